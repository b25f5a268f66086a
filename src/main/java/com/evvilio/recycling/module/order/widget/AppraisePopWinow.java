/*
 * Collects a rating for three categories, response, service and price, each shown as a row of five
 * checkboxes, plus a comment whose length is shown against 50. Tapping the nth row of a category
 * checks boxes 1 to n and clears the rest, so each category acts as a star rating. Showing the
 * popup dims the host window and resets every box and the comment; dismissing restores full alpha.
 * The finish button runs validate to turn each row into a count, then dismisses and passes the
 * three counts and the comment to the listener. Cancel only dismisses.
 */
package com.evvilio.recycling.module.order.widget;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BasePopupWindow;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class AppraisePopWinow extends BasePopupWindow {

    @OnClick({R.id.tvCancel, R.id.tvFinished})
    public void widgetClick(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.tvFinished:
                // validate must run before submitAppraise because it fills the count fields that
                // submitAppraise sends. Dismissing first is fine: reset runs only on show, so the
                // comment text is still intact when it is read.
                if (validate()) {
                    dismiss();
                    submitAppraise();
                }
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Passes full opacity back to the host window, undoing the dim applied when the popup was
        // shown.
        setWindowAlpha(getActivity(), 1.0f);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setWindowAlpha(getActivity(), getDimAlpha());
        // Every showing starts from cleared boxes and an empty comment, so a reopened popup does
        // not carry over the previous rating.
        reset();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        setWindowAlpha(getActivity(), getDimAlpha());
        // Applies the same dim and reset as showAtLocation, for the anchored form.
        reset();
    }

    @BindView(R.id.rlResponse2)
    protected RelativeLayout rlResponse2;
    @BindView(R.id.rlResponse3)
    protected RelativeLayout rlResponse3;
    @BindView(R.id.rlResponse4)
    protected RelativeLayout rlResponse4;
    @BindView(R.id.rlResponse5)
    protected RelativeLayout rlResponse5;
    @BindView(R.id.cbResponse1)
    protected CheckBox cbResponse1;
    @BindView(R.id.cbResponse2)
    protected CheckBox cbResponse2;
    @BindView(R.id.cbResponse3)
    protected CheckBox cbResponse3;
    @BindView(R.id.cbResponse4)
    protected CheckBox cbResponse4;
    @BindView(R.id.cbResponse5)
    protected CheckBox cbResponse5;
    @BindView(R.id.rlService1)
    protected RelativeLayout rlService1;
    @BindView(R.id.rlService2)
    protected RelativeLayout rlService2;
    @BindView(R.id.rlService3)
    protected RelativeLayout rlService3;
    @BindView(R.id.rlService4)
    protected RelativeLayout rlService4;
    @BindView(R.id.rlService5)
    protected RelativeLayout rlService5;
    @BindView(R.id.cbService1)
    protected CheckBox cbService1;
    @BindView(R.id.cbService2)
    protected CheckBox cbService2;
    @BindView(R.id.cbService3)
    protected CheckBox cbService3;
    @BindView(R.id.cbService4)
    protected CheckBox cbService4;
    @BindView(R.id.cbService5)
    protected CheckBox cbService5;
    @BindView(R.id.rlPrice1)
    protected RelativeLayout rlPrice1;
    @BindView(R.id.rlPrice2)
    protected RelativeLayout rlPrice2;
    @BindView(R.id.rlPrice3)
    protected RelativeLayout rlPrice3;
    @BindView(R.id.rlPrice4)
    protected RelativeLayout rlPrice4;
    @BindView(R.id.rlPrice5)
    protected RelativeLayout rlPrice5;
    @BindView(R.id.cbPrice1)
    protected CheckBox cbPrice1;
    @BindView(R.id.cbPrice2)
    protected CheckBox cbPrice2;
    @BindView(R.id.cbPrice3)
    protected CheckBox cbPrice3;
    @BindView(R.id.cbPrice4)
    protected CheckBox cbPrice4;
    @BindView(R.id.cbPrice5)
    protected CheckBox cbPrice5;

    @BindView(R.id.etAppraise)
    protected EditText etAppraise;
    @BindView(R.id.tvCount)
    protected TextView tvCount;
    @BindView(R.id.rlResponse1)
    protected RelativeLayout rlResponse1;


    private Activity activity;
    /**
     * Lists are kept in parallel per category: row i of a layouts list checks up to box i of the
     * matching boxes list, so both lists must keep the same order and length.
     */
    private List<RelativeLayout> responseLayouts;
    private List<RelativeLayout> serviceLayouts;
    private List<RelativeLayout> priceLayouts;

    private List<CheckBox> responseBoxes;
    private List<CheckBox> serviceBoxes;
    private List<CheckBox> priceBoxes;

    public AppraisePopWinow(Activity context) {
        super(context);
        activity = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_appraise_bottom;
    }

    @Override
    public float getDimAlpha() {
        return 0.5f;
    }

    @Override
    protected void initView() {

        // The lists are filled after the views are bound, in 1 to 5 order; that order defines the
        // rating value.
        responseLayouts = new ArrayList<>();
        serviceLayouts = new ArrayList<>();
        priceLayouts = new ArrayList<>();
        responseBoxes = new ArrayList<>();
        serviceBoxes = new ArrayList<>();
        priceBoxes = new ArrayList<>();

        responseLayouts.add(rlResponse1);
        responseLayouts.add(rlResponse2);
        responseLayouts.add(rlResponse3);
        responseLayouts.add(rlResponse4);
        responseLayouts.add(rlResponse5);
        responseBoxes.add(cbResponse1);
        responseBoxes.add(cbResponse2);
        responseBoxes.add(cbResponse3);
        responseBoxes.add(cbResponse4);
        responseBoxes.add(cbResponse5);
        serviceLayouts.add(rlService1);
        serviceLayouts.add(rlService2);
        serviceLayouts.add(rlService3);
        serviceLayouts.add(rlService4);
        serviceLayouts.add(rlService5);
        serviceBoxes.add(cbService1);
        serviceBoxes.add(cbService2);
        serviceBoxes.add(cbService3);
        serviceBoxes.add(cbService4);
        serviceBoxes.add(cbService5);
        priceLayouts.add(rlPrice1);
        priceLayouts.add(rlPrice2);
        priceLayouts.add(rlPrice3);
        priceLayouts.add(rlPrice4);
        priceLayouts.add(rlPrice5);
        priceBoxes.add(cbPrice1);
        priceBoxes.add(cbPrice2);
        priceBoxes.add(cbPrice3);
        priceBoxes.add(cbPrice4);
        priceBoxes.add(cbPrice5);

        bindOptions(responseLayouts, responseBoxes);
        bindOptions(serviceLayouts, serviceBoxes);
        bindOptions(priceLayouts, priceBoxes);
        etAppraise.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int length = 0;
                // Blank text counts as zero. Otherwise every character counts, including spaces,
                // so "good job" shows 8/50.
                if (! CommonUtils.isBlank(text)) {
                    length = text.length();
                }
                tvCount.setText(length + "/50");
            }
        });

    }

    private void bindOptions (final List<RelativeLayout> layouts, final List<CheckBox> boxes) {
        for (int index = 0; index < layouts.size(); index++) {
            RelativeLayout row = layouts.get(index);
            // The row position is stored in the view's tag because the loop variable is not
            // effectively final and cannot be captured by the anonymous listener.
            row.setTag(index);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Falls back to the first row if the tag is missing or is not an Integer.
                    int index = 0;
                    try {
                        index = (int) view.getTag();
                    } catch (Exception e) {

                    }
                    // Example: tapping the third row (tag 2) checks boxes 0, 1 and 2, and the next
                    // loop clears boxes 3 and 4, giving a rating of 3.
                    for (int position = 0; position <= index; position++) {
                        boxes.get(position).setChecked(true);
                    }
                    for (int position = index + 1; position < boxes.size(); position++) {
                        boxes.get(position).setChecked(false);
                    }
                }
            });
        }

    }

    private OnAppraiseSubmitListener listener;

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public AppraisePopWinow setOnAppraiseSubmitListener(OnAppraiseSubmitListener listener) {
        this.listener = listener;
        return this;
    }

    private void submitAppraise() {
        // The counts sent are the ones computed by the most recent validate.
        String comment = UiUtils.getEditTextValue(etAppraise);
        if (listener != null) {
            listener.onSubmit(responseCount, serviceCount, priceCount, comment);
        }
    }

    /**
     * 恢复默认选项
     */
    private void reset () {
        // Clears every box in all three categories and empties the comment. Both show methods call
        // this.
        for (int index = 0; index < responseBoxes.size(); index++) {
            responseBoxes.get(index).setChecked(false);
        }
        for (int index = 0; index < serviceBoxes.size(); index++) {
            serviceBoxes.get(index).setChecked(false);
        }
        for (int index = 0; index < priceBoxes.size(); index++) {
            priceBoxes.get(index).setChecked(false);
        }
        etAppraise.setText(null);
    }

    private int responseCount = 0, serviceCount = 0, priceCount = 0;

    /**
     * 验证选项是否全部选择
     */
    private boolean validate () {
        // Counts are zeroed first so a failed earlier attempt does not carry into this one.
        responseCount = 0;
        serviceCount = 0;
        priceCount = 0;
        // Each count is the number of consecutive checked boxes from the first. Counting stops at
        // the first unchecked box, so the pattern checked, checked, unchecked, checked gives 2.
        for (int index = 0; index < responseBoxes.size(); index++) {
            if (! responseBoxes.get(index).isChecked()) {
                break;
            } else {
                responseCount += 1;
            }
        }
        for (int index = 0; index < serviceBoxes.size(); index++) {
            if (! serviceBoxes.get(index).isChecked()) {
                break;
            } else {
                serviceCount += 1;
            }
        }
        for (int index = 0; index < priceBoxes.size(); index++) {
            if (! priceBoxes.get(index).isChecked()) {
                break;
            } else {
                priceCount += 1;
            }
        }

        // A category whose first box is unchecked counts 0. Any zero shows a toast and keeps the
        // popup open.
        if (responseCount == 0 || serviceCount == 0 || priceCount == 0) {
            UiUtils.showToast(
                    activity.getString(R.string.appraise_is_not_finished));
            return false;
        }
        return true;
    }

    public interface OnAppraiseSubmitListener {
        /**
         * When called from the finish button, each count lies between 1 and 5.
         */
        void onSubmit(int responseCount, int serviceCount, int priceCount, String comment);
    }

}
