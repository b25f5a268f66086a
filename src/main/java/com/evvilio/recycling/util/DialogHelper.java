/*
 * Builds and shows an AlertDialog with an optional title, an optional message and up to two
 * buttons, and keeps the last created dialog in a static field. A button is added only when its
 * listener is non-null. Its label falls back to the confirm or cancel string resource when no text
 * is given. Each button dismisses the dialog and clears the static field before calling its
 * listener.
 */
package com.evvilio.recycling.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.evvilio.recycling.R;

public class DialogHelper {

    /**
     * Replaced on every show call; an earlier dialog stays on screen but is no longer referenced
     * here.
     */
    private static AlertDialog dialog;

    public static void show(final Context context,
                            String confirmText,
                            String cancelText,
                            String title,
                            String msg,
                            final ConfirmListener confirmListener,
                            final CancelListener cancelListener,
                            boolean cancelable) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert);

        if (!TextUtils.isEmpty(msg)) {
            builder.setMessage(msg);
        }

        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        if (confirmListener != null) {
            // Example: a null or empty confirmText shows the confirm resource string, while
            // "Delete" shows Delete.
            String confirm = context.getString(R.string.confirm);
            if (!TextUtils.isEmpty(confirmText)) {
                confirm = confirmText;
            }
            builder.setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Dismisses the dialog whose button was pressed, then clears the static
                    // reference, so the Context is not held past the dialog's life.
                    dialog.dismiss();
                    DialogHelper.dialog = null;
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                }
            });
        }

        if (cancelListener != null) {
            String cancelTxt = context.getString(R.string.cancel);
            if (!TextUtils.isEmpty(cancelText)) {
                cancelTxt = cancelText;
            }
            builder.setNegativeButton(cancelTxt, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    DialogHelper.dialog = null;
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                }
            });
        }

        // When false, back press and outside touches do not close the dialog; with no listeners
        // there is then no way for the user to close it.
        builder.setCancelable(cancelable);

        dialog = builder.create();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void showConfirm(final Context context,
                                   String confirmText,
                                   String title,
                                   String message,
                                   final ConfirmListener listener,
                                   boolean cancelable) {
        // The CancelListener passed on is null, so show adds no negative button and the dialog has
        // only the confirm button.
        String cancelTxt = context.getString(R.string.cancel);
        show(context, confirmText, cancelTxt, title, message, listener, null, cancelable);
    }

    /**
     * Called after the dialog is dismissed and the static reference is cleared.
     */
    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Called after the dialog is dismissed and the static reference is cleared.
     */
    public interface CancelListener {
        void onCancel();
    }
}
