/*
 * Binds StatementDetailActivity's root layout and RecyclerView from the source view; unbind sets
 * both fields back to null and throws IllegalStateException if called a second time.
 */
package com.evvilio.recycling.module.statements;

import android.view.View;
import android.widget.LinearLayout;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;

public class StatementDetailActivity_ViewBinding implements Unbinder {
	private StatementDetailActivity target;

	public StatementDetailActivity_ViewBinding(StatementDetailActivity target, View source) {
		this.target = target;

		target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
		target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		StatementDetailActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Clearing target first makes a repeated unbind fail fast.
		this.target = null;

		target.llRoot = null;
		target.rvData = null;
	}
}
