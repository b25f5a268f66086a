package com.evvilio.recycling.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.evvilio.recycling.R;
import com.evvilio.recycling.util.ViewFinder;

/**
 * A confirm dialog on the dialog_warning layout: a message, cancel and confirm. Only one is kept,
 * so the screen that showed it can dismiss it through getInstance again.
 */
public class DialogBuilder {

    private static DialogBuilder instance;

    private Context context;
    private AlertDialog dialog;
    private TextView tvWarning;
    private TextView tvConfirm;

    public static synchronized DialogBuilder getInstance(Context context) {
        if (instance == null) {
            instance = new DialogBuilder();
        }
        instance.context = context;
        return instance;
    }

    /**
     * Builds a new dialog in place of the one before, which is closed first; cancel closes it.
     */
    public DialogBuilder create() {
        dismiss();
        View view = View.inflate(context, R.layout.dialog_warning, null);
        tvWarning = ViewFinder.findView(view, R.id.tvWarning);
        tvConfirm = ViewFinder.findView(view, R.id.tvConfirm);
        TextView tvCancel = ViewFinder.findView(view, R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog = new AlertDialog.Builder(context, R.style.CusDialogStyle).setView(view).setCancelable(true).create();
        return this;
    }

    public DialogBuilder setMessage(String message) {
        tvWarning.setText(message);
        return this;
    }

    /**
     * The listener decides whether the dialog closes on confirm.
     */
    public DialogBuilder setConfirmListener(View.OnClickListener listener) {
        tvConfirm.setOnClickListener(listener);
        return this;
    }

    public void show() {
        dialog.show();
        // Transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
