/*
 * Binds StatementsActivity's date label and total label and routes clicks on the date row to
 * widgetClick through a debouncing listener. The base binding's constructor runs first for the
 * views the list base class uses.
 */
package com.evvilio.recycling.module.statements;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;
import com.evvilio.recycling.base.refresh.BaseRecySupportActivity_ViewBinding;

public class StatementsActivity_ViewBinding extends BaseRecySupportActivity_ViewBinding {
	private StatementsActivity target;

	private View dateView;

	public StatementsActivity_ViewBinding(final StatementsActivity target, View source) {
		// The base class's bindings are set up before this class's own.
		super(target, source);

		this.target = target;

		target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
		target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
		dateView = Utils.findRequiredView(source, R.id.llDate, "method 'widgetClick'");
		dateView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.widgetClick(v);
			}
		});
	}
}
