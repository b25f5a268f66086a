/*
 * Makes a tap on a RecyclerView row's whole item view report that view and its adapter position to
 * an optional OnItemClickListener.
 */
package com.evvilio.recycling.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evvilio.recycling.listener.OnItemClickListener;

public class ItemClickViewHolder extends RecyclerView.ViewHolder {
    public ItemClickViewHolder(View itemView, final OnItemClickListener listener) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time, so it follows moves; it can be
                    // RecyclerView.NO_POSITION once the item is removed.
                    listener.onItemClick(v, getAdapterPosition());
                }
            }
        });
    }
}
