/*
 * Callback for a click on a single view.
 */
package com.evvilio.recycling.listener;

import android.view.View;

public interface OnViewClickListener  {

    void onViewClick(View view);
}
