/*
 * A bottom popup with three gender choices that dims the activity window while shown and reports
 * the tapped choice as a number to one listener. The binding class routes clicks on tvMale,
 * tvFemale and tvUnknown to functions, which dismisses the popup before calling the listener. Both
 * show methods lower the window alpha to getDimAlpha, 0.5, and dismiss puts it back to 1, so every
 * way of closing restores the window.
 */
package com.evvilio.recycling.module.usercenter.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BasePopupWindow;

public class GenderPopWinow extends BasePopupWindow {
    private Activity activity;
    private OnGenderSelectedListener listener;

    @BindView(R.id.tvMale)
    protected TextView tvMale;
    @BindView(R.id.tvFemale)
    protected TextView tvFemale;
    @BindView(R.id.tvUnknown)
    protected TextView tvUnknown;

    public GenderPopWinow(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    // male is 1, female 2, unknown -1
    @OnClick({R.id.tvMale, R.id.tvFemale, R.id.tvUnknown})
    public void functions(View view) {
        // Dismiss runs before the listener is called, so the window alpha is already back to 1
        // when the listener starts; a listener must be set through setListener first, since it is
        // called without a null check.
        switch (view.getId()) {
            case R.id.tvMale:
                dismiss();
                listener.onGenderSelected(1);
                break;
            case R.id.tvFemale:
                dismiss();
                listener.onGenderSelected(2);
                break;
            case R.id.tvUnknown:
                dismiss();
                listener.onGenderSelected(-1);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_gender_bottom;
    }

    @Override
    protected void initView() {

    }

    @Override
    public float getDimAlpha() {
        return 0.5f;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(getActivity(), 1f);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setWindowAlpha(getActivity(), getDimAlpha());
    }

    @Override
    public void showAsDropDown(View parent, int xOffset, int yOffset,
                               int gravity) {
        super.showAsDropDown(parent, xOffset, yOffset, gravity);
        setWindowAlpha(getActivity(), getDimAlpha());
    }

    /**
     * Returns this, so the listener can be set in the same expression that creates the popup.
     */
    public GenderPopWinow setListener(OnGenderSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public static interface OnGenderSelectedListener {
        void onGenderSelected(int gender);
    }

}
