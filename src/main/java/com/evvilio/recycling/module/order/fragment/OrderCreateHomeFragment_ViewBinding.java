/*
 * Butter Knife view binding for OrderCreateHomeFragment. The constructor looks up each required
 * view by id, assigns it to the matching fragment field, and routes clicks on tvHomeDate,
 * rlUpload, rlAddress and tvCreate to widgetClick through DebouncingOnClickListener. Those four
 * clickable views are also kept in this object so unbind can detach their listeners. unbind then
 * nulls the fragment's fields and these references, and can run only once.
 */
package com.evvilio.recycling.module.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evvilio.recycling.R;
import com.evvilio.recycling.widget.MyListView;
import com.evvilio.recycling.widget.WarpLinearLayout;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class OrderCreateHomeFragment_ViewBinding implements Unbinder {
  private OrderCreateHomeFragment target;

  /**
   * The four clickable views are held here so unbind can remove their listeners; rlAddress and
   * tvCreate have no field on the fragment, so these are their only references.
   */
  private View tvHomeDateView;

  private View rlUploadView;

  private View rlAddressView;

  private View tvCreateView;

  @UiThread
  public OrderCreateHomeFragment_ViewBinding(final OrderCreateHomeFragment target, View source) {
    this.target = target;

    // Reused as a scratch reference for each view that gets a click listener.
    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ScrollView.class);
    target.tvNameInfo = Utils.findRequiredViewAsType(source, R.id.tvNameInfo, "field 'tvNameInfo'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    // The description names both the field and the method, so a missing id reports both uses in
    // its failure message.
    view = Utils.findRequiredView(source, R.id.tvHomeDate, "field 'tvHomeDate' and method 'widgetClick'");
    target.tvHomeDate = Utils.castView(view, R.id.tvHomeDate, "field 'tvHomeDate'", TextView.class);
    tvHomeDateView = view;
    // DebouncingOnClickListener drops a click that follows another too closely; widgetClick also
    // applies its own DoubleClickChecker guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.widgetClick(clickView);
      }
    });
    target.mllRecyclings = Utils.findRequiredViewAsType(source, R.id.mllRecyclings, "field 'mllRecyclings'", MyListView.class);
    target.swEmergency = Utils.findRequiredViewAsType(source, R.id.swEmergency, "field 'swEmergency'", Switch.class);
    target.swDisassemble = Utils.findRequiredViewAsType(source, R.id.swDisassemble, "field 'swDisassemble'", Switch.class);
    target.wllPhotos = Utils.findRequiredViewAsType(source, R.id.wllPhotos, "field 'wllPhotos'", WarpLinearLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'etComment'", EditText.class);
    target.tvCommentLength = Utils.findRequiredViewAsType(source, R.id.tvCommentLength, "field 'tvCommentLength'", TextView.class);
    target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tvGoodsCount, "field 'tvGoodsCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlUpload, "field 'rlUpload' and method 'widgetClick'");
    target.rlUpload = Utils.castView(view, R.id.rlUpload, "field 'rlUpload'", RelativeLayout.class);
    rlUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.widgetClick(clickView);
      }
    });
    target.tvPhotoCount = Utils.findRequiredViewAsType(source, R.id.tvPhotoCount, "field 'tvPhotoCount'", TextView.class);
    // Bound only for the click method, so the fragment gets no field for this view.
    view = Utils.findRequiredView(source, R.id.rlAddress, "method 'widgetClick'");
    rlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.widgetClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCreate, "method 'widgetClick'");
    tvCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.widgetClick(clickView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCreateHomeFragment target = this.target;
    // target is nulled on the first call, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.tvNameInfo = null;
    target.tvAddress = null;
    target.tvHomeDate = null;
    target.mllRecyclings = null;
    target.swEmergency = null;
    target.swDisassemble = null;
    target.wllPhotos = null;
    target.etComment = null;
    target.tvCommentLength = null;
    target.tvGoodsCount = null;
    target.rlUpload = null;
    target.tvPhotoCount = null;

    // The anonymous listeners capture the fragment, so clearing them stops the views from keeping
    // it reachable after unbinding.
    tvHomeDateView.setOnClickListener(null);
    tvHomeDateView = null;
    rlUploadView.setOnClickListener(null);
    rlUploadView = null;
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    tvCreateView.setOnClickListener(null);
    tvCreateView = null;
  }
}
