/*
 * Connects RecommendActivity to its layout: it finds the referrer input and the three buttons by
 * id and assigns them to the activity's fields. It sends clicks on the contacts, submit and ignore
 * buttons to the shared widgetClick handler through debouncing listeners. unbind reverses all of
 * it once.
 */
package com.evvilio.recycling.module.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;
import com.evvilio.recycling.widget.CusEditText;

public class RecommendActivity_ViewBinding implements Unbinder {
    private RecommendActivity target;

    /**
     * The three clickable views are kept so unbind can remove their listeners after the activity's
     * fields are nulled.
     */
    private View bookView;
    private View submitView;
    private View ignoreView;

    @UiThread
    public RecommendActivity_ViewBinding(final RecommendActivity target, View source) {
        this.target = target;


        // The input is only looked up and cast, with no click listener, because it is not listed
        // in the activity's click handler.
        target.cetReferrer = Utils.findRequiredViewAsType(source, R.id.cetReferrer,"field 'cetReferrer'",CusEditText.class);
        View view = Utils.findRequiredView(source, R.id.tvBook, "field 'tvBook' and method 'widgetClick'");
        target.tvBook = Utils.castView(view, R.id.tvBook, "field 'tvBook'", TextView.class);
        bookView = view;
        // The three listeners all forward to the same widgetClick method, which tells the buttons
        // apart by view id.
        bookView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.widgetClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'widgetClick'");
        target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
        submitView = view;
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.widgetClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvIgnore, "field 'tvIgnore' and method 'widgetClick'");
        target.tvIgnore = Utils.castView(view, R.id.tvIgnore, "field 'tvIgnore'", TextView.class);
        ignoreView = view;
        ignoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.widgetClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        RecommendActivity target = this.target;
        // Calling unbind twice throws, because the first call nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cetReferrer = null;
        target.tvBook = null;
        target.tvSubmit = null;
        target.tvIgnore = null;

        // Clearing the listeners drops the anonymous classes that hold a reference to the
        // activity.
        bookView.setOnClickListener(null);
        bookView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        ignoreView.setOnClickListener(null);
        ignoreView = null;
    }
}
