/*
 * Binds DateChooseActivity's views. Each required view is found in the source view and stored in
 * the activity's field, and clicks on the start label, end label and confirm button all go through
 * debouncing listeners to widgetClick. unbind clears the fields and detaches the listeners.
 */
package com.evvilio.recycling.module.statements;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;
import com.evvilio.recycling.module.order.widget.EasyPickerView;

public class DateChooseActivity_ViewBinding implements Unbinder {
	private DateChooseActivity target;

	/**
	 * The clickable views are kept so unbind can remove their listeners.
	 */
	private View startView;

	private View endView;

	private View confirmView;

	public DateChooseActivity_ViewBinding(final DateChooseActivity target, View source) {
		this.target = target;

		View view;
		startView = Utils.findRequiredView(source, R.id.tvStart, "field 'tvStart' and method 'widgetClick'");
		target.tvStart = Utils.castView(startView, R.id.tvStart, "field 'tvStart'", TextView.class);
		startView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.widgetClick(v);
			}
		});
		endView = Utils.findRequiredView(source, R.id.tvEnd, "field 'tvEnd' and method 'widgetClick'");
		target.tvEnd = Utils.castView(endView, R.id.tvEnd, "field 'tvEnd'", TextView.class);
		endView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.widgetClick(v);
			}
		});
		target.vDividerStart = Utils.findRequiredView(source, R.id.vDividerStart, "field 'vDividerStart'");
		target.vDividerEnd = Utils.findRequiredView(source, R.id.vDividerEnd, "field 'vDividerEnd'");
		target.epvYear = Utils.findRequiredViewAsType(source, R.id.epvYear, "field 'epvYear'", EasyPickerView.class);
		target.epvMonth = Utils.findRequiredViewAsType(source, R.id.epvMonth, "field 'epvMonth'", EasyPickerView.class);
		target.epvDay = Utils.findRequiredViewAsType(source, R.id.epvDay, "field 'epvDay'", EasyPickerView.class);
		// Confirm has no field in the activity; only its listener is bound.
		view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'widgetClick'");
		confirmView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.widgetClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		// target is nulled before anything else is cleared, so a second unbind throws instead of
		// clearing again.
		DateChooseActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.tvStart = null;
		target.tvEnd = null;
		target.vDividerStart = null;
		target.vDividerEnd = null;
		target.epvYear = null;
		target.epvMonth = null;
		target.epvDay = null;

		// Each listener is removed and its view reference dropped.
		startView.setOnClickListener(null);
		startView = null;
		endView.setOnClickListener(null);
		endView = null;
		confirmView.setOnClickListener(null);
		confirmView = null;
	}
}
