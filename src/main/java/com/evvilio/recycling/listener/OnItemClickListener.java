/*
 * Callback for a click on a list item, with that item's position.
 */
package com.evvilio.recycling.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View itemView, int position);
}
