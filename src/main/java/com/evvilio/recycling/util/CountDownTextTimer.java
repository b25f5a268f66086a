/*
 * Counts down and writes the remaining time into a TextView on each tick, as HH:mm:ss in mode 0 or
 * as whole seconds with "s" in mode 1, keeping that view disabled while running. onTick sets
 * tickStarted, and onFinish reads and clears it to restore the get-code-again text and re-enable
 * the view before calling the optional finish listener. isTicking reports the same flag.
 */
package com.evvilio.recycling.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.evvilio.recycling.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * @describe 倒计时
 */
public class CountDownTextTimer extends CountDownTimer {
    private TextView textView;
    private TextView enabledView;
    private Context context;
    /**
     * Formats the remaining milliseconds as a time of day, so in UTC 3,725,000 ms shows "01:02:05"
     * and spans of 24 hours or more wrap around.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    private int mode;
    private boolean tickStarted = false;

	private OnFinishListener listener;

	public interface OnFinishListener {
		void onFinish();
	}

	public CountDownTextTimer(Context context, long millisInFuture,
							  long countDownInterval, TextView textView, int mode) {
		super(millisInFuture, countDownInterval);
		this.textView = textView;
		this.context = context;
		this.mode = mode;
        // Only mode 0 switches to UTC; the default zone would shift the shown hour by its offset.
        if (mode == 0) {
            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
	}

	@Override
    public void onFinish() {
		// When no tick has run, the text view is left as it is; the listener below is called in
		// every case.
		if (enabledView == null) {
			if (tickStarted) {
				textView.setText(context.getString(R.string.get_code_again));
				textView.setEnabled(true);
				tickStarted = false;
			}
		} else {
			if (!enabledView.isEnabled()) {
				enabledView.setEnabled(true);
			}
		}

		if (listener != null) {
			listener.onFinish();
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (textView != null) {
			if(textView.isEnabled()) {
				textView.setEnabled(false);
			}
		}
        String time = null;
        switch (mode) {
            case 0:
                Date resultDate = new Date(millisUntilFinished);

                // formatted time string
                time = timeFormat.format(resultDate);
                break;
            case 1:
                // Integer division truncates, so 59,999 ms shows "59s"; any other mode value
                // leaves time null.
                time = (millisUntilFinished / 1000) + "s";
                break;
        }
		tickStarted = true;
		textView.setText(time);
	}

	public boolean isTicking() {
		return tickStarted;
	}

	public void setOnFinishListener(OnFinishListener listener) {
		this.listener = listener;
	}
}
