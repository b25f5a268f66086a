/*
 * Shows the about-us screen. Default text appears at once and is replaced when the contact info
 * request succeeds. The loaded info is kept in aboutUsInfo so that tapping the phone number can
 * dial it. Until a response arrives, or when the response carried no data, the tap does nothing.
 */
package com.evvilio.recycling.module.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseSupportActivity;
import com.evvilio.recycling.request.callback.DialogObserver;
import com.evvilio.recycling.request.callback.ResultCallback;
import com.evvilio.recycling.request.config.ApiManager;
import com.evvilio.recycling.util.CommonUtils;
import com.evvilio.recycling.model.response.ResAboutUsInfo;

public class AboutUsActivity extends BaseSupportActivity {
    @BindView(R.id.tvSubject)
    protected TextView tvSubject;
    @BindView(R.id.tvDes)
    protected TextView tvDes;
    @BindView(R.id.tvPhone)
    protected TextView tvPhone;
    @BindView(R.id.tvAddress)
    protected TextView tvAddress;

    /**
     * Last info received from the server; null until a response arrives or when the response
     * carried no data.
     */
    private ResAboutUsInfo aboutUsInfo;

    private void callPhone() {
        if (this.aboutUsInfo == null) return;
        String phone = aboutUsInfo.getPhone();
        // A blank number is not dialled, so the tap is ignored.
        if (CommonUtils.isBlank(phone)) return;

        CommonUtils.dialPhone(this, phone);
    }

    private void showInfo(ResAboutUsInfo info) {
        this.aboutUsInfo = info;

        // Null data falls back to the default texts. Null fields become empty strings, so nothing
        // from the default view lingers. For example, a blank name puts the app name into the
        // introduction instead.
        if (info != null) {
            String name = info.getName();
            if (CommonUtils.isBlank(name)) {
                name = getString(R.string.app_name);
            }
            tvSubject.setText(getString(R.string.app_introduction, name));
            tvDes.setText(info.getDesc() == null ? "" : info.getDesc());
            tvPhone.setText(info.getPhone() == null ? "" : info.getPhone());
            tvAddress.setText(info.getAddress() == null ? "" : info.getAddress());
        } else {
            showDefaultInfo();
        }
    }

    private void loadAboutUs() {
        ApiManager.getInstance().subscribe(ApiManager.getInstance().getUserApi().getContactUs(),
                new DialogObserver<>(new ResultCallback<ResAboutUsInfo>() {
                    @Override
                    protected void showError(Throwable ex) {
                        // Only delegates to the base class; on failure the default info shown in
                        // onCreate stays on screen.
                        super.showError(ex);
                    }

                    @Override
                    protected void onSuccess(ResAboutUsInfo data) {
                        AboutUsActivity.this.showInfo(data);
                    }
                }, getContext()));
    }

    private void showDefaultInfo() {
        String appName = getString(R.string.app_name);

        tvSubject.setText(getString(R.string.app_introduction, appName));
        tvDes.setText("");
        tvPhone.setText("");
        tvAddress.setText("");
    }

    public static void showAboutUs(Context context) {
        CommonUtils.startActivity(context, AboutUsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.about_us));

        initToolbar();

        // Defaults are shown before the request starts, so the texts are filled while the response
        // is pending.
        showDefaultInfo();

        loadAboutUs();
    }

    @OnClick(R.id.tvPhone)
    protected void widgetClick(View view) {
        // Only tvPhone is wired to this handler.
        switch (view.getId()) {
            case R.id.tvPhone:
                callPhone();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
