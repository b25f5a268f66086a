/*
 * A bottom popup for choosing a time in one of two ways: tap one of four preset rows, or switch to
 * a panel of four scrolling pickers (month, day, hour, minute) and confirm. Either way the result
 * goes to the DateSelectListener as one string. Each show dims the activity to the 0.5 alpha from
 * getDimAlpha and resets to the preset panel, and dismiss restores full opacity. The selected*
 * fields are shared by the picker scroll callbacks, setCurrentDateTime and submitSelection, so the
 * text labels and the submitted string always read the most recent of these writers. The days list
 * is resized in place whenever the month changes.
 */
package com.evvilio.recycling.module.order.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BasePopupWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePopWinow extends BasePopupWindow {

    @BindView(R.id.ivBack)
    protected ImageView ivBack;
    @BindView(R.id.tvConfirm)
    protected TextView tvConfirm;
    @BindView(R.id.llDef)
    protected LinearLayout llDef;
    @BindView(R.id.ivWeekday)
    protected ImageView ivWeekday;
    @BindView(R.id.ivClock)
    protected ImageView ivClock;
    @BindView(R.id.ivWeekend)
    protected ImageView ivWeekend;
    @BindView(R.id.ivContact)
    protected ImageView ivContact;
    @BindView(R.id.ivDiy)
    protected ImageView ivDiy;
    @BindView(R.id.llDIY)
    protected LinearLayout llDIY;

    /**
     * Receives the chosen text; while it is null, neither a preset tap nor confirm dismisses the
     * popup or reports anything.
     */
    private DateSelectListener listener;
    /**
     * Order matters: positions 0 to 3 match the preset indices in widgetClick, and position 4
     * (ivDiy) is the one submitSelection(4) marks on confirm.
     */
    private List<ImageView> optionIcons;
    /**
     * Backing lists for the four pickers; days is later grown or trimmed by the month callback and
     * handed back to epvDay, so its size always follows the last finished month scroll.
     */
    private ArrayList<String> months;
    private ArrayList<String> days;
    private ArrayList<String> hours;
    private ArrayList<String> minutes;

    @BindView(R.id.tvDate)
    protected TextView tvDate;
    @BindView(R.id.tvTime)
    protected TextView tvTime;
    @BindView(R.id.epvMonth)
    protected EasyPickerView epvMonth;
    @BindView(R.id.epvDay)
    protected EasyPickerView epvDay;
    @BindView(R.id.epvHour)
    protected EasyPickerView epvHour;
    @BindView(R.id.epvMinute)
    protected EasyPickerView epvMinute;

    /**
     * Current picker values as shown in tvDate and tvTime and as submitted; they stay null until
     * setCurrentDateTime runs or a picker finishes a scroll.
     */
    private String selectedMonth;
    private String selectedDay;
    private String selectedHour;
    private String selectedMinute;

    public DatePopWinow(Activity context) {
        super(context);
    }


    @Override
    public void dismiss() {

        super.dismiss();

        // Undoes the dimming applied in the show overrides; it runs after super.dismiss, so it
        // also runs when selecting closes the popup.
        setWindowAlpha(getActivity(), 1.0f);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        setWindowAlpha(getActivity(), getDimAlpha());
        // Every show starts on the preset panel, even if the picker panel was open when the popup
        // was last closed.
        setDefaultPanel(true);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);

        setWindowAlpha(getActivity(), getDimAlpha());
        // Same dim-and-reset as showAtLocation, for anchored display.
        setDefaultPanel(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_home_date_bottom;
    }

    @Override
    protected void initView() {
        // Icons are added in preset-index order so index i in onOptionSelected and submitSelection
        // hides or shows the matching row's marker.
        optionIcons = new ArrayList<>();
        optionIcons.add(ivWeekday);
        optionIcons.add(ivClock);
        optionIcons.add(ivWeekend);
        optionIcons.add(ivContact);
        optionIcons.add(ivDiy);

        initPopup();
    }

    private void initPopup() {
        hours = new ArrayList<String>();
        minutes = new ArrayList<String>();
        months = new ArrayList<String>();
        days = new ArrayList<String>();

        // Values are zero-padded to two digits, e.g. 5 becomes "05"; months and days start at 1,
        // hours and minutes at 0, so a month's picker index is its value minus one.
        for (int i = 1; i <= 12; i++) {
            String month = i < 10 ? "0" + i : String.valueOf(i);
            months.add(month);
        }

        for (int i = 1; i <= 31; i++) {
            String day = i < 10 ? "0" + i : String.valueOf(i);
            days.add(day);
        }

        for (int i = 0; i <= 23; i++) {
            String hour = i < 10 ? "0" + i : String.valueOf(i);
            hours.add(hour);
        }

        for (int i = 0; i <= 59; i++) {
            String minute = i < 10 ? "0" + i : String.valueOf(i);
            minutes.add(minute);
        }
        epvMonth.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int position) {

            }

            @Override
            public void onScrollFinished(int position) {
                // Ignores positions outside the list, so a stale index from the picker cannot
                // cause an out-of-range get.
                if (position >= 0 && position < months.size()) {
                    selectedMonth = months.get(position);
                    // last day of the selected month decides how many days the day picker offers
                    Calendar cal = Calendar.getInstance();
                    // Finds the month's length in the current year: e.g. position 1 (February) in
                    // a non-leap year goes to Feb 1, then Mar 1, then back one day to Feb 28, so
                    // maxDays is 28.
                    cal.set(Calendar.MONTH, position);
                    cal.set(Calendar.DAY_OF_MONTH, 1);
                    cal.add(Calendar.MONTH, 1);
                    cal.add(Calendar.DAY_OF_MONTH, -1);
                    int maxDays = cal.get(Calendar.DAY_OF_MONTH);
                    // Growing back, e.g. from 28 to 31, appends "29", "30", "31"; these are all
                    // two digits, so they match the padded entries.
                    if (days.size() < maxDays) {
                        for (int i = days.size() + 1; i <= maxDays; i++) {
                            days.add(String.valueOf(i));
                        }
                        epvDay.updateDataList(days);
                    } else if (days.size() > maxDays) {
                        // Trims from the end, e.g. 31 days to 30 removes only "31", so the
                        // remaining entries keep their indices.
                        int extraDays = days.size() - maxDays;
                        for (int i = 0; i < extraDays; i++) {
                            days.remove(days.size() - 1);
                        }
                        epvDay.updateDataList(days);
                        // The day follows the day picker, which moves to the new last day when
                        // its day was trimmed.
                        selectedDay = days.get(epvDay.getCurIndex());
                    }
                    // If the day list did not change size, selectedDay keeps its earlier value and
                    // only the month part of the label changes.
                    String date = selectedMonth + "-" + selectedDay;
                    tvDate.setText(getActivity().getResources().getString(R.string.choose_date, date));
                }
            }
        });
        epvDay.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int position) {

            }

            @Override
            public void onScrollFinished(int position) {
                if (position >= 0 && position < days.size()) {
                    // Only the day changes here, so the label reuses selectedMonth from the month
                    // picker or setCurrentDateTime.
                    selectedDay = days.get(position);
                    String date = selectedMonth + "-" + selectedDay;
                    tvDate.setText(getActivity().getResources().getString(R.string.choose_date, date));
                }
            }
        });
        epvHour.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int position) {

            }

            @Override
            public void onScrollFinished(int position) {
                if (position >= 0 && position < hours.size()) {
                    selectedHour = hours.get(position);
                    // The hour and minute pickers each rebuild the full time label, so a finished
                    // scroll on either keeps the other's last value.
                    String time = selectedHour + ":" + selectedMinute;
                    tvTime.setText(getActivity().getResources().getString(R.string.choose_time,time));
                }
            }
        });
        epvMinute.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int position) {

            }

            @Override
            public void onScrollFinished(int position) {
                if (position >= 0 && position < minutes.size()) {
                    selectedMinute = minutes.get(position);
                    String time = selectedHour + ":" + selectedMinute;
                    tvTime.setText(getActivity().getResources().getString(R.string.choose_time,time));
                }
            }
        });
        // Data is set after the listeners are attached, so any scroll callback that setting data
        // triggers already sees the filled lists.
        epvMonth.setDataList(months);
        epvDay.setDataList(days);
        epvHour.setDataList(hours);
        epvMinute.setDataList(minutes);
    }

    /**
     * Seeds both the pickers and the selected fields from the device clock. Calendar.MONTH is
     * zero-based and matches the month index directly, while the day is one-based and needs minus
     * one, e.g. the 15th moves epvDay to index 14. Hour and minute values equal their indices.
     */
    private void setCurrentDateTime() {
        Calendar calendar = Calendar.getInstance();
        selectedHour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        selectedMinute = String.valueOf(calendar.get(Calendar.MINUTE));
        selectedMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        selectedDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

        int curHour = calendar.get(Calendar.HOUR_OF_DAY);
        int curMinute = calendar.get(Calendar.MINUTE);
        int curMonth = calendar.get(Calendar.MONTH);
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);

        epvMonth.moveTo(curMonth);
        epvDay.moveTo(curDay - 1);
        epvHour.moveTo(curHour);
        epvMinute.moveTo(curMinute);

        String date = selectedMonth + "-" + selectedDay;
        String time = selectedHour + ":" + selectedMinute;
        tvDate.setText(getActivity().getString(R.string.choose_date, date));
        tvTime.setText(getActivity().getString(R.string.choose_time, time));

    }

    /**
     * true shows the preset list and hides the back button, confirm button and picker panel; false
     * does the reverse and resets the pickers to the current time on every entry.
     */
    private void setDefaultPanel(boolean needDefault) {
        ivBack.setVisibility(needDefault ? View.GONE : View.VISIBLE);
        tvConfirm.setVisibility(needDefault ? View.GONE : View.VISIBLE);
        llDef.setVisibility(needDefault ? View.VISIBLE : View.GONE);
        llDIY.setVisibility(needDefault ? View.GONE : View.VISIBLE);
        if (!needDefault) {
            setCurrentDateTime();
        }
    }

    public DatePopWinow setOnDateSelectedListener(DateSelectListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public float getDimAlpha() {
        return 0.5f;
    }

    /**
     * Back returns to the presets without reporting. Confirm submits the pickers and marks icon 4.
     * The four preset rows map to indices 0 to 3. The custom row only switches panels.
     */
    @OnClick({R.id.ivBack, R.id.tvConfirm, R.id.llWeekday, R.id.llClock, R.id.llWeekend, R.id.llContack, R.id.llDiy})
    public void widgetClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.ivBack:
                setDefaultPanel(true);
                break;
            //提交
            case R.id.tvConfirm:
                submitSelection(4);
                break;
            //周间上门
            case R.id.llWeekday:
                onOptionSelected(0);
                break;
            //17点后
            case R.id.llClock:
                onOptionSelected(1);
                break;
            //周末上门
            case R.id.llWeekend:
                onOptionSelected(2);
                break;
            //电话联系
            case R.id.llContack:
                onOptionSelected(3);
                break;
            //自定义时间
            case R.id.llDiy:
                setDefaultPanel(false);
                break;
            default:
                break;
        }
    }

    /**
     * Marks only the tapped row's icon, then dismisses and reports that preset's text. The marker
     * stays set for the next show because nothing resets the icons.
     */
    private void onOptionSelected(int index) {
        String option = getOptionText(index);
        if (optionIcons != null && optionIcons.size() != 0) {
            for (int i = 0; i < optionIcons.size(); i++) {
                ImageView icon = optionIcons.get(i);
                icon.setVisibility(i == index ? View.VISIBLE : View.GONE);
            }
        }
        if (option != null && listener != null) {
            dismiss();
            listener.onDateSelected(option);
        }
    }

    /**
     * Maps preset indices 0 to 3 to their string resources; every other index, including 4, falls
     * to the diy text.
     */
    private String getOptionText(int index) {
        String text;
        switch (index) {
            case 0:
                text = getActivity().getString(R.string.weekday);
                break;
            case 1:
                text = getActivity().getString(R.string.after_seventeen_clock);
                break;
            case 2:
                text = getActivity().getString(R.string.weekend);
                break;
            case 3:
                text = getActivity().getString(R.string.contact_with_phone);
                break;
            default:
                text = getActivity().getString(R.string.diy);
        }
        return text;
    }

    /**
     * Builds "month-day hour:minute" from the current selections; with padded picker values, month
     * "03", day "15", hour "09" and minute "30" give "03-15 09:30". The popup is dismissed before
     * the listener runs.
     */
    private void submitSelection(int index) {
        String date = selectedMonth + "-" + selectedDay;
        String time = selectedHour + ":" + selectedMinute;
        date = date + " " + time;
        if (optionIcons != null && optionIcons.size() != 0) {
            for (int i = 0; i < optionIcons.size(); i++) {
                ImageView icon = optionIcons.get(i);
                icon.setVisibility(i == index ? View.VISIBLE : View.GONE);
            }
        }

        if (listener != null) {
            dismiss();
            listener.onDateSelected(date);
        }
    }

    /**
     * Callback for both paths: a preset's display text or the built date-time string from confirm.
     */
    public interface DateSelectListener {
        void onDateSelected(String text);
    }
}
