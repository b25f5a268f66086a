package com.evvilio.recycling.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvilio.recycling.R;
import com.evvilio.recycling.util.UiUtils;
import com.evvilio.recycling.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's screens: sets the layout (under a title bar when isToolbarEnabled), binds the
 * views, calls initView then initData, registers with EventBus when useEventBus, and runs the
 * runtime permission request that permissions and permissionHints describe.
 */
public abstract class BaseSupportActivity extends SupportActivity {

    private static final int PERMISSION_REQUEST_CODE = 0x51;

    /**
     * Permissions that checkPermissions asks for, and the hint shown for each one refused.
     */
    protected String[] permissions;
    protected String[] permissionHints;

    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvRight;
    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isToolbarEnabled()) {
            setContentView(R.layout.activity_base_toolbar);
            getLayoutInflater().inflate(getLayoutId(), (ViewGroup) findViewById(R.id.flContent), true);
            tvBack = (TextView) findViewById(R.id.tvBack);
            tvTitle = (TextView) findViewById(R.id.tvTitle);
            tvRight = (TextView) findViewById(R.id.tvRight);
            tvTitle.setText(getTitle());
        } else {
            setContentView(getLayoutId());
        }
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(isFitsSystemWindows());
        ButterKnife.bind(this);
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        hideProgress();
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * Whether the layout is shown under the title bar (back button, title, right text).
     */
    protected boolean isToolbarEnabled() {
        return false;
    }

    protected boolean isFitsSystemWindows() {
        return true;
    }

    /**
     * Whether the screen's @Subscribe methods are registered with EventBus while it lives.
     */
    protected boolean useEventBus() {
        return false;
    }

    /**
     * Swipe-back is not provided by the Fragmentation stand-in; the hook stays for the screens
     * that state it.
     */
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Shows the title bar's back button, which goes back like the system Back.
     */
    protected void initToolbar() {
        if (tvBack != null) {
            tvBack.setVisibility(View.VISIBLE);
            tvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    protected void setBackClickListener(View.OnClickListener listener) {
        initToolbar();
        if (tvBack != null) {
            tvBack.setOnClickListener(listener);
        }
    }

    protected void setToolbarRightText(String text, View.OnClickListener listener) {
        if (tvRight != null) {
            tvRight.setText(text);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setOnClickListener(listener);
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * The page that a FragmentPagerAdapter put on the given pager at this position, as the
     * fragment manager restores it after a recreation; null when there is none yet.
     */
    protected Fragment findPagerPage(int pagerId, int position) {
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
    }

    public void close() {
        finish();
    }

    public void showProgress() {
        showProgress(null);
    }

    public void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        if (message != null) {
            progressDialog.setMessage(message);
        }
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static void hideInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Asks for the permissions not yet granted; onPermissionSuccess runs once all are granted,
     * onPermissionFail when any is refused.
     */
    protected void checkPermissions() {
        List<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        if (needed.isEmpty()) {
            onPermissionSuccess();
        } else {
            ActivityCompat.requestPermissions(this, needed.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                showPermissionHint(permissions[i]);
                onPermissionFail();
                return;
            }
        }
        onPermissionSuccess();
    }

    private void showPermissionHint(String permission) {
        for (int i = 0; this.permissions != null && i < this.permissions.length; i++) {
            if (this.permissions[i].equals(permission) && permissionHints != null && i < permissionHints.length) {
                UiUtils.showToast(permissionHints[i]);
            }
        }
    }

    public void onPermissionSuccess() {
    }

    public void onPermissionFail() {
    }
}
