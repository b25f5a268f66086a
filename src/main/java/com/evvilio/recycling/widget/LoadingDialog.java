/*
 * A non-cancelable progress dialog with no title and a transparent window background; setMessage
 * changes its text. The back key still closes it, because onKeyDown dismisses it directly.
 */
package com.evvilio.recycling.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.evvilio.recycling.R;

public class LoadingDialog extends Dialog{

    private Context context;
    private TextView mProgressMessage;

    public LoadingDialog(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Window features must be requested before setContentView, so these two calls cannot swap
        // order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A ColorDrawable created without a color is fully transparent, leaving only the layout's
        // own drawing visible.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        setCancelable(false);
        setContentView(R.layout.progress_dialog);
        mProgressMessage = (TextView) findViewById(R.id.txt_progress);
    }

    public void setMessage(String message) {
        mProgressMessage.setText(message);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses the dialog here even though setCancelable(false) was called, since that
        // setting only stops cancellation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
