/*
 * UI helpers that work from the application context supplied by MyApplication: one reused toast,
 * resource strings, dp-to-px conversion, screen width and trimmed text from fields.
 */
package com.evvilio.recycling.util;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evvilio.recycling.app.MyApplication;

/**
 * <p>类描述：处理与界面相关的事情
 */
public class UiUtils {


    private static Toast toast;

    public static Context getContext() {
        return MyApplication.getContext();
    }

    /**
     * Toast
     */
    public static void showToast(String str) {
        // One Toast is kept, so a new message replaces the text being shown instead of queuing
        // another toast.
        if (toast == null) {
            toast = Toast.makeText(UiUtils.getContext(), str, Toast.LENGTH_SHORT);
        }
        toast.setText(str);
        toast.show();
    }

    /**
     * 获取资源里的String
     */
    public static String getString(int id) {
        return getContext().getResources().getString(id);
    }

    /**
     * dp转换成px
     */
    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel, e.g. 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp
                * getContext().getResources().getDisplayMetrics().density + 0.5);
    }

    /**
     * 获取屏幕的宽
     */
    public static int getScreenWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static String getEditTextValue(EditText editText) {
        // A null view gives null; otherwise the text comes back with leading and trailing
        // whitespace removed.
        if (editText == null || editText.getText().toString() == null) {
            return null;
        }
        return editText.getText().toString().trim();
    }

    public static String getTextViewValue(TextView textView) {
        if (textView == null || textView.getText().toString() == null) {
            return null;
        }
        return textView.getText().toString().trim();
    }
}
