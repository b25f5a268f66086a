/*
 * Binds FeedbackActivity's text field and photo group and routes submit taps to widgetClick. The
 * submit view is bound only for its listener and is not stored on the activity. unbind clears both
 * fields and the listener, and throws IllegalStateException if called a second time.
 */
package com.evvilio.recycling.module.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;
import com.evvilio.recycling.widget.WarpLinearLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    private View submitView;

    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        View view;
        target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
        target.wllPhotos = Utils.findRequiredViewAsType(source, R.id.wllPhotos, "field 'wllPhotos'", WarpLinearLayout.class);
        // The description string appears in the error thrown when the layout has no tvSubmit.
        view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'widgetClick'");
        this.submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etContent = null;
        target.wllPhotos = null;

        // Removing the listener drops the view's reference to the anonymous listener, which holds
        // the activity.
        this.submitView.setOnClickListener(null);
        this.submitView = null;
    }
}
