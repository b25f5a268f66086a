/*
 * Base RecyclerView adapter that keeps the caller's list and serves the item count and items from
 * it, holding a click listener and a shared month-day hour:minute formatter for subclasses.
 */
package com.evvilio.recycling.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.evvilio.recycling.listener.OnItemClickListener;
import com.evvilio.recycling.util.ItemClickViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 带有点击item事件的RecyclerView的adapter
 */
public abstract class BaseRecyclerAdapter<T, V extends ItemClickViewHolder> extends RecyclerView.Adapter<V> {

    protected final Context context;
    protected final List<T> data;
    protected LayoutInflater inflater;
    protected OnItemClickListener itemClickListener;

    protected SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());


    public BaseRecyclerAdapter(Context context, List<T> data) {
        this.context = context;
        // Stored by reference: changes to the caller's list change getItemCount, but the adapter
        // still has to be notified of them.
        this.data = data;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public T getItem(int pos) {
        return data.get(pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int pos) {
        // Ids are positions, so an item's id changes when items before it are inserted or removed.
        return pos;
    }
}
