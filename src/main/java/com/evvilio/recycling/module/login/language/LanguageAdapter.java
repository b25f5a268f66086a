/*
 * Renders a list of Language entries, each row showing the language name and a check icon that is
 * visible only for entries whose isSelected() is true. onCreateViewHolder and onBindViewHolder
 * hand off to the typed create and bind methods, which use the inflater, item click listener and
 * getItem supplied by BaseRecyclerAdapter. The holder looks up its two views once, so each bind
 * only sets text and visibility.
 */
package com.evvilio.recycling.module.login.language;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvilio.recycling.R;
import com.evvilio.recycling.base.BaseRecyclerAdapter;
import com.evvilio.recycling.listener.OnItemClickListener;
import com.evvilio.recycling.model.local.Language;
import com.evvilio.recycling.util.ItemClickViewHolder;
import com.evvilio.recycling.util.ViewFinder;

import java.util.List;

public class LanguageAdapter extends BaseRecyclerAdapter {

    public LanguageAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLanguageViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a LanguageViewHolder.
        bindLanguageViewHolder((LanguageViewHolder) holder, position);
    }

    public LanguageViewHolder createLanguageViewHolder(ViewGroup parent, int viewType) {
        return new LanguageViewHolder(inflater.inflate(R.layout.item_language, parent, false), itemClickListener);
    }

    public void bindLanguageViewHolder(LanguageViewHolder holder, int position) {
        // The list is raw, so every element must be a Language or this cast throws
        // ClassCastException.
        Language entity = (Language) getItem(position);
        holder.nameText.setText(entity.getName());
        // Both branches set visibility because holders are recycled; a row last bound to the
        // selected language would otherwise keep its icon.
        if (entity.isSelected()) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }
    }

    /**
     * ViewHolder
     */
    class LanguageViewHolder extends ItemClickViewHolder {
        private TextView nameText;
        private ImageView selectedIcon;

        public LanguageViewHolder(View itemView, OnItemClickListener mItemClickListener) {
            super(itemView, mItemClickListener);
            nameText = ViewFinder.getOrCacheView(itemView, R.id.name);
            selectedIcon = ViewFinder.getOrCacheView(itemView, R.id.selected);
        }
    }

}
