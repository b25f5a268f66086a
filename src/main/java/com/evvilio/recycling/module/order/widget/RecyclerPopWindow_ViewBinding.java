package com.evvilio.recycling.module.order.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;
import com.evvilio.recycling.widget.CusEditText;

/**
 * Binds the popup's list and search box and routes the search icon to widgetClick.
 */
public class RecyclerPopWindow_ViewBinding implements Unbinder {
    private RecyclerPopWindow target;

    private View viewIvSearch;

    @UiThread
    public RecyclerPopWindow_ViewBinding(final RecyclerPopWindow target, View source) {
        this.target = target;

        View view;
        target.mMerchantRecy = Utils.findRequiredViewAsType(source, R.id.recy_merchant, "field 'mMerchantRecy'", RecyclerView.class);
        target.mCetKeysEdt = Utils.findRequiredViewAsType(source, R.id.cetKeys, "field 'mCetKeysEdt'", CusEditText.class);
        // Only the search icon is clickable here; widgetClick switches on its id, so a new
        // clickable id needs a new case there too.
        view = Utils.findRequiredView(source, R.id.ivSearch, "method 'widgetClick'");
        viewIvSearch = view;
        // Debouncing drops a fast second tap, avoiding two overlapping first-page reloads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecyclerPopWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMerchantRecy = null;
        target.mCetKeysEdt = null;

        viewIvSearch.setOnClickListener(null);
        viewIvSearch = null;
    }
}
