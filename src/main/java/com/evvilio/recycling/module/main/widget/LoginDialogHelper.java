/*
 * Shows the ask-to-log-in dialog through one shared instance. Each getInstance call stores the
 * activity it is given, and show uses the activity from the latest call. So getInstance must be
 * called with the current activity right before show. Confirming opens the login screen through
 * LoginActivity.skipLogin; cancelling does nothing.
 */
package com.evvilio.recycling.module.main.widget;

import android.app.Activity;

import com.evvilio.recycling.R;
import com.evvilio.recycling.module.login.LoginActivity;
import com.evvilio.recycling.util.DialogHelper;

/**
 * Asks a visitor to log in before a step that needs an account; confirm opens the login screen.
 */
public class LoginDialogHelper {

    /**
     * The single instance is created on first use and is never reset, so it keeps the last
     * activity until the next getInstance call.
     */
    private static LoginDialogHelper instance;

    private Activity activity;

    public static synchronized LoginDialogHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new LoginDialogHelper();
        }
        // The activity is replaced on every call, even when the instance already exists.
        instance.activity = activity;
        return instance;
    }

    public void show() {
        // Copied to a local so that confirm opens login from the activity the dialog was shown on,
        // even if a later getInstance call changes the field.
        final Activity current = activity;
        DialogHelper.show(current, null, null, null, current.getString(R.string.please_login_first),
                new DialogHelper.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        LoginActivity.skipLogin(current);
                    }
                }, new DialogHelper.CancelListener() {
                    // Cancel is left empty, so dismissing the dialog simply keeps the user where
                    // they are.
                    @Override
                    public void onCancel() {
                    }
                }, true);
    }
}
