/*
 * Callback that hands a View to whoever implements it.
 */
package com.evvilio.recycling.listener;

import android.view.View;

public interface OnViewCallback {
    void onView(View v);
}
