/*
 * Binds an OrderCreatePersonActivity's views into its fields and sends seven clickable views to
 * its one widgetClick handler, and unbind undoes all of it. The constructor looks up every view by
 * id in source, and it fails at once if a required view is missing or has the wrong type. It keeps
 * a reference to each clickable view only so that unbind can later detach that view's listener.
 * unbind may run once: it clears target first, so a second call throws.
 */
package com.evvilio.recycling.module.order;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;
import com.evvilio.recycling.widget.MyListView;
import com.evvilio.recycling.widget.WarpLinearLayout;

public class OrderCreatePersonActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
     */
    private OrderCreatePersonActivity target;

    /**
     * These view fields exist only so unbind can remove listeners; none of them is read anywhere
     * else.
     */
    private View viewTvEmptyDis;
    private View viewTvRecyclingInfo;
    private View viewTvRecyclingAddress;
    private View viewBack;
    private View viewRlUpload;
    private View viewLlRecyclingCall;
    private View viewTvCreate;

    public OrderCreatePersonActivity_ViewBinding(final OrderCreatePersonActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted text names the field in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.mllRecyclings = Utils.findRequiredViewAsType(source, R.id.mllRecyclings, "field 'mllRecyclings'", MyListView.class);
        target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tvGoodsCount, "field 'tvGoodsCount'", TextView.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'etComment'", EditText.class);
        target.tvCommentLength = Utils.findRequiredViewAsType(source, R.id.tvCommentLength, "field 'tvCommentLength'", TextView.class);
        target.tvPhotoCount = Utils.findRequiredViewAsType(source, R.id.tvPhotoCount, "field 'tvPhotoCount'", TextView.class);
        target.wllPhotos = Utils.findRequiredViewAsType(source, R.id.wllPhotos, "field 'wllPhotos'", WarpLinearLayout.class);
        target.mRootLine = Utils.findRequiredViewAsType(source, R.id.line_root, "field 'mRootLine'", LinearLayout.class);
        // A view that is both a field and a click target is found once as a plain View, then
        // castView checks its type for the field, and the same object gets the listener.
        view = Utils.findRequiredView(source, R.id.tvEmptyDis, "field 'tvEmptyDis' and method 'widgetClick'");
        target.tvEmptyDis = Utils.castView(view, R.id.tvEmptyDis, "field 'tvEmptyDis'", TextView.class);
        viewTvEmptyDis = view;
        // Every click listener here calls the same target.widgetClick, so that method must tell
        // the views apart by their ids; the debouncing base class filters rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        // The field name differs from its layout id (llRecycling), so renaming the id in the
        // layout breaks this lookup at runtime.
        target.llDisLayout = Utils.findRequiredViewAsType(source, R.id.llRecycling, "field 'llDisLayout'", LinearLayout.class);
        // tvDisInfo is bound from the tvRecyclingInfo id and tvDisAddress from tvRecyclingAddress,
        // so field names and ids do not match.
        view = Utils.findRequiredView(source, R.id.tvRecyclingInfo, "field 'tvDisInfo' and method 'widgetClick'");
        target.tvDisInfo = Utils.castView(view, R.id.tvRecyclingInfo, "field 'tvDisInfo'", TextView.class);
        viewTvRecyclingInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRecyclingAddress, "field 'tvDisAddress' and method 'widgetClick'");
        target.tvDisAddress = Utils.castView(view, R.id.tvRecyclingAddress, "field 'tvDisAddress'", TextView.class);
        viewTvRecyclingAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        // back, rlUpload, llRecyclingCall and tvCreate have no field in the activity; they are
        // looked up only to attach the click listener.
        view = Utils.findRequiredView(source, R.id.back, "method 'widgetClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlUpload, "method 'widgetClick'");
        viewRlUpload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llRecyclingCall, "method 'widgetClick'");
        viewLlRecyclingCall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.widgetClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCreate, "method 'widgetClick'");
        viewTvCreate = view;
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
        OrderCreatePersonActivity target = this.target;
        // Guards against a double unbind, which would otherwise null the fields of an activity
        // that has already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views, so they cannot be used
        // after unbind.
        target.title = null;
        target.mllRecyclings = null;
        target.tvGoodsCount = null;
        target.etComment = null;
        target.tvCommentLength = null;
        target.tvPhotoCount = null;
        target.wllPhotos = null;
        target.mRootLine = null;
        target.tvEmptyDis = null;
        target.llDisLayout = null;
        target.tvDisInfo = null;
        target.tvDisAddress = null;

        // Removing each listener releases the anonymous listener, which holds the final target
        // reference.
        viewTvEmptyDis.setOnClickListener(null);
        viewTvEmptyDis = null;
        viewTvRecyclingInfo.setOnClickListener(null);
        viewTvRecyclingInfo = null;
        viewTvRecyclingAddress.setOnClickListener(null);
        viewTvRecyclingAddress = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewRlUpload.setOnClickListener(null);
        viewRlUpload = null;
        viewLlRecyclingCall.setOnClickListener(null);
        viewLlRecyclingCall = null;
        viewTvCreate.setOnClickListener(null);
        viewTvCreate = null;
    }
}
