/*
 * Lets the user pick a start date and an end date on three scroll pickers (year, month, day) and
 * hands both back to the caller as year-month-day text. initData copies the incoming dates into
 * two StringBuilders, then setupDefaults fills the picker lists and selects the start label, which
 * moves the pickers onto that date or onto today. Tapping a label switches which builder and label
 * the pickers write to. The scroll-finished callbacks keep the day list fitted to the month and
 * rewrite the selected date. Confirm requires both labels to be non-blank and returns them under
 * the same keys used for input.
 */
package com.evvilio.recycling.module.statements;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.DateUtils;
import com.evvilio.recycling.util.UiUtils;
import com.evvilio.recycling.module.order.widget.EasyPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 类描述：选择默认时间
 */
public class DateChooseActivity extends BaseSupportActivity {
	/**
	 * Extra keys used both for the dates passed in and for the dates returned in the result
	 * bundle.
	 */
	public static String START = "start";
	public static String END = "end";

	/**
	 * Key under which initData reads chooseType, which falls back to CHOOSE_FOR_DEFAULT when the
	 * extra is absent.
	 */
	public static String CHOOSE_TYPE = "chooseType";
	public static final int CHOOSE_FOR_DEFAULT = 1;
	/**
	 * Each picker's current index points into yearList, monthList or dayList respectively.
	 */
	@BindView(R.id.epvMonth)
	protected EasyPickerView epvMonth;
	@BindView(R.id.epvYear)
	protected EasyPickerView epvYear;
	@BindView(R.id.epvDay)
	protected EasyPickerView epvDay;

	@BindView(R.id.tvStart)
	protected TextView tvStart;
	@BindView(R.id.tvEnd)
	protected TextView tvEnd;

	@BindView(R.id.vDividerStart)
	protected View vDividerStart;

	@BindView(R.id.vDividerEnd)
	protected View vDividerEnd;

	/**
	 * Hold the intent values on entry, and the label texts when the result is returned.
	 */
	private String startDate, endDate;

	/**
	 * Current text for each target; selectTarget reads them to reposition the pickers, and
	 * updateSelectedDate and initDefaultDate overwrite them.
	 */
	private StringBuilder startDateBuilder, endDateBuilder;

	/**
	 * Picker data: index 0 of yearList is 1990, so a year's index is year minus 1990; month and
	 * day indexes are the value minus one. dayList is resized in place to match the chosen month.
	 */
	private ArrayList<String> yearList, monthList, dayList;
	/**
	 * 1 means the start label and 2 the end label; -1 before the first selectTarget, in which case
	 * updateSelectedDate writes nothing.
	 */
	private int selectedTarget = -1;
	private int chooseType;

	/**
	 * Colours the chosen label and its divider with the main colour and the other pair light gray,
	 * then moves the pickers onto that target's current date.
	 */
	private void selectTarget(int target) {
		selectedTarget = target;

		tvStart.setTextColor(target == 1
				? getResources().getColor(R.color.main_color)
				: getResources().getColor(R.color.text_gray_light));
		vDividerStart.setBackgroundColor(target == 1
				? getResources().getColor(R.color.main_color)
				: getResources().getColor(R.color.text_gray_light));

		tvEnd.setTextColor(target == 2
				? getResources().getColor(R.color.main_color)
				: getResources().getColor(R.color.text_gray_light));
		vDividerEnd.setBackgroundColor(target == 2
				? getResources().getColor(R.color.main_color)
				: getResources().getColor(R.color.text_gray_light));
		// prepareDefaultDate falls back to today when the builder is empty, so the first tap on an
		// empty end label fills it with today's date.
		if (selectedTarget == 1) {
			prepareDefaultDate(true, startDateBuilder.toString());
		} else {
			prepareDefaultDate(false, endDateBuilder.toString());
		}
	}

	/**
	 * Request code 848 is the one StatementsActivity.onActivityResult matches; start and end may
	 * be blank, and initData checks for that.
	 */
	public static void showDateChooseForResult(Activity activity, String start, String end) {
		Bundle bundle = new Bundle();
		bundle.putString(DateChooseActivity.START, start);
		bundle.putString(DateChooseActivity.END, end);

		Intent intent = new Intent(activity, DateChooseActivity.class);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 848);
	}

	/**
	 * Reads the label texts rather than the builders, and reuses the launching intent, so its
	 * other extras go back to the caller too.
	 */
	private void returnResult() {
		startDate = UiUtils.getTextViewValue(tvStart);
		endDate = UiUtils.getTextViewValue(tvEnd);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			bundle = new Bundle();
		}
		bundle.putString(START, startDate);
		bundle.putString(END, endDate);

		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		close();
	}

	private void initPickers() {
        yearList = new ArrayList<>();
        monthList = new ArrayList<>();
        dayList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Runs from 1990 up to the current year, so the last entry is this year.
        for (int index = 1990; index <= year; index++) {
            yearList.add(String.valueOf(index));
        }

        for (int index = 1; index <= 12; index++) {
            monthList.add(String.valueOf(index));
        }

        // Starts with 31 days; the month callback trims or extends the list once a month settles.
        for (int index = 1; index <= 31; index++) {
            dayList.add(String.valueOf(index));
        }

        epvYear.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollFinished(int curIndex) {
                if (curIndex >= 0 && curIndex < yearList.size()) {
                    // Settles the month again, which fits the day list to this year and rebuilds
                    // the date.
                    epvMonth.moveTo(epvMonth.getCurIndex());
                }
            }

            @Override
            public void onScrollChanged(int scrollIndex) {

            }
        });

        epvMonth.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollFinished(int curIndex) {
                Log.e("wsq", "epvMonth.onScrollFinished.curIndex:" + curIndex);
                if (curIndex >= 0 && curIndex < monthList.size()) {
                    // Last day of the chosen month: first day of the next month, minus one day.
                    // For index 1 (February) in a non-leap year this gives 28. The year is taken
                    // from the year picker.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, Integer.parseInt(yearList.get(epvYear.getCurIndex())));
                    calendar.set(Calendar.MONTH, curIndex);
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.add(Calendar.MONTH, 1);
                    calendar.add(Calendar.DAY_OF_MONTH, -1);//下个月第一天提前一天
                    int maxDay = calendar.get(Calendar.DATE);
                    // The day list is grown or trimmed in place so it always holds 1..maxDay;
                    // updateDataList is called only when the size changed.
                    if (dayList.size() < maxDay) {//当前天数小于月份天数，在集合后面补充天数
                        for (int day = dayList.size() + 1; day <= maxDay; day++) {
                            dayList.add(String.valueOf(day));
                        }
                        epvDay.updateDataList(dayList);
                    } else if (dayList.size() > maxDay) {//当前天数大于月份天数，先移除多余部分，再更新数据
                        int removeCount = dayList.size() - maxDay;
                        for (int i = 0; i < removeCount; i++) {
                            dayList.remove(dayList.size() - 1);
                        }
                        epvDay.updateDataList(dayList);
                    }
                    // Rebuilt after the day list fits the month, so a day it lacks becomes its last.
                    updateSelectedDate();
                }
            }

            @Override
            public void onScrollChanged(int scrollIndex) {

            }
        });

        epvDay.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollFinished(int curIndex) {
                // Only an index inside dayList is accepted before the date is rebuilt.
                if (curIndex >= 0 && curIndex < dayList.size()) {
                    updateSelectedDate();
                }
            }

            @Override
            public void onScrollChanged(int scrollIndex) {

            }
        });

		// Listeners are attached before the lists are set, so the pickers report from their first
		// scroll.
		epvYear.setDataList(yearList);
		epvMonth.setDataList(monthList);
		epvDay.setDataList(dayList);


	}

	/**
	 * initPickers must run first, because selectTarget moves the pickers and indexes into the
	 * lists.
	 */
	private void setupDefaults() {
		initPickers();
		selectTarget(1);
		// selectTarget(1) writes only the start label, so an end date that was passed in is shown
		// here.
		if (!CommonUtils.isBlank(endDateBuilder.toString())) {
			tvEnd.setText(endDateBuilder);
		}
	}

	/**
	 * Both checks always run, so two toasts appear when both labels are blank; the result is false
	 * if either label is blank.
	 */
	private boolean validateInput() {
		String start = UiUtils.getTextViewValue(tvStart);
		boolean valid = true;
		if (CommonUtils.isBlank(start)) {
			valid = false;
			UiUtils.showToast(getString(R.string.choose_start_date));
		}

		String endValue = UiUtils.getTextViewValue(tvEnd);
		if (CommonUtils.isBlank(endValue)) {
			valid = false;
			UiUtils.showToast(getString(R.string.choose_end_date));
		}

		return valid;
	}

	/**
	 * Uses the given text when it has the shape of four digits, a month and a day separated by
	 * hyphens, e.g. 2023-3-7 or 2023-03-07; anything else, such as 2023/03/07, becomes today.
	 */
	private void prepareDefaultDate(boolean isStart, String defaultDate) {
        String date;
        if (CommonUtils.isBlank(defaultDate)) {
            // formatDate is given seconds, hence the division of the millisecond time by 1000.
            date = DateUtils.formatDate(DateUtils.DATE_FORMAT, (Calendar.getInstance().getTimeInMillis()) / 1000L);
        } else {
            if (defaultDate.matches("\\d{4}-[0-1]?\\d-[0-3]?\\d")) {
                date = defaultDate;
            } else {
                date = DateUtils.formatDate(DateUtils.DATE_FORMAT, (Calendar.getInstance().getTimeInMillis()) / 1000L);
            }
        }
        initDefaultDate(isStart, date);
	}

    /**
     * Builds the date from the three picker indexes, with no zero padding: indexes 33, 2 and 6
     * give 2023-3-7.
     */
    private void updateSelectedDate() {
        String curYear = yearList.get(epvYear.getCurIndex());
        String curMonth = monthList.get(epvMonth.getCurIndex());
        String curDay = dayList.get(epvDay.getCurIndex());
        Log.e("wsq", "epvYear.getCurIndex():" + epvYear.getCurIndex() + " epvMonth.getCurIndex():" + epvMonth.getCurIndex() + " epvDay.getCurIndex():" + epvDay.getCurIndex() + "/n curYear:" + curYear + " curMonth:" + curMonth + " curDay:" + curDay);
        switch (selectedTarget) {
            case 1:
                startDateBuilder.delete(0, startDateBuilder.length());
                startDateBuilder.append(curYear).append("-")
                        .append(curMonth).append("-")
                        .append(curDay);
                tvStart.setText(startDateBuilder.toString());
                break;
            case 2:
                endDateBuilder.delete(0, endDateBuilder.length());
                endDateBuilder.append(curYear).append("-")
                        .append(curMonth).append("-")
                        .append(curDay);
                tvEnd.setText(endDateBuilder.toString());
                break;
        }
    }

	@Override
	protected int getLayoutId() {
		return R.layout.activity_date_choose;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	/**
	 * Builders are created before setupDefaults because selectTarget reads them.
	 */
	@Override
	protected void initData() {
		super.initData();
		if (getIntent() != null) {
			startDate = getIntent().getStringExtra(START);
			endDate = getIntent().getStringExtra(END);
			chooseType = getIntent().getIntExtra(CHOOSE_TYPE, CHOOSE_FOR_DEFAULT);
		}
		setTitle(getResources().getString(R.string.choose_time_simple));

		initToolbar();

		startDateBuilder = new StringBuilder();
		endDateBuilder = new StringBuilder();

		if (!CommonUtils.isBlank(startDate))
			startDateBuilder.append(startDate);
		if (!CommonUtils.isBlank(endDate))
			endDateBuilder.append(endDate);

		setupDefaults();
	}

	/**
	 * Parses the date with DateUtils.DATE_FORMAT; if parsing yields null, the calendar stays at
	 * now. It moves each picker to its index and writes the label from the calendar values; for
	 * 2023-3-7 the indexes are 33, 2 and 6.
	 */
	public void initDefaultDate(boolean isStartTime, String defaultDate) {
        String year = null, month = null, day = null;
        if (!CommonUtils.isBlank(defaultDate)) {
            Date date = DateUtils.parseDate(DateUtils.DATE_FORMAT, defaultDate);
            Calendar calendar = Calendar.getInstance();
            if (date != null) {
                calendar.setTime(date);
            }
            year = String.valueOf(calendar.get(Calendar.YEAR));
            month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
            day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            // Year index is the offset from the first list entry (1990).
            int indexYear = calendar.get(Calendar.YEAR) - Integer.parseInt(yearList.get(0));
            // Calendar.MONTH is already zero-based, which matches monthList.
            int indexMonth = calendar.get(Calendar.MONTH);
            int indexDay = calendar.get(Calendar.DATE) - 1;
            epvYear.moveTo(indexYear);
            epvMonth.moveTo(indexMonth);
            epvDay.moveTo(indexDay);
        }
        // Reached only when defaultDate is blank: the pickers are not moved, and the label becomes
        // the last listed year, month 1 and day 1.
        if (CommonUtils.isBlank(year)) {
            year = yearList.get(yearList.size() - 1);
        }
        if (CommonUtils.isBlank(month)) {
            month = monthList.get(0);
        }
        if (CommonUtils.isBlank(day)) {
            day = dayList.get(0);
        }
        if (isStartTime) {
            startDateBuilder.delete(0, startDateBuilder.length());
            startDateBuilder.append(year).append("-")
                    .append(month).append("-")
                    .append(day);
            tvStart.setText(startDateBuilder.toString());
        } else {
            endDateBuilder.delete(0, endDateBuilder.length());
            endDateBuilder.append(year).append("-")
                    .append(month).append("-")
                    .append(day);
            tvEnd.setText(endDateBuilder.toString());
        }
	}

	/**
	 * The view binding sends clicks here; confirm returns a result only when validateInput passes.
	 */
	@OnClick({R.id.tvStart, R.id.tvEnd, R.id.tvConfirm})
	protected void widgetClick(View view) {
		switch (view.getId()) {
			case R.id.tvStart:
				selectTarget(1);
				break;
			case R.id.tvEnd:
				selectTarget(2);
				break;
			case R.id.tvConfirm:
				if (validateInput()) {
					returnResult();
				}
				break;
		}
	}


}
