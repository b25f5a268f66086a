/*
 * Connects the views of OrderCreateSelfFragment's layout to the fragment: the constructor looks up
 * each id in the source view, writes 26 of them into the fragment's fields, and wires twelve
 * clickable views to its widgetClick method. Each click listener is a ButterKnife
 * DebouncingOnClickListener, which filters rapid repeated clicks before forwarding the tapped
 * view. Three of the clickable views, tvBook, tvCreate and rlAddress, get a listener but no field.
 * unbind reverses all of this once: it clears the fragment's fields, removes the listeners and
 * drops its own references, and a second call throws.
 */
package com.evvilio.recycling.module.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;
import com.evvilio.recycling.widget.CusEditText;
import com.evvilio.recycling.widget.MyListView;
import com.evvilio.recycling.widget.WarpLinearLayout;

public class OrderCreateSelfFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here is how unbind detects that the
   * bindings were already cleared.
   */
  private OrderCreateSelfFragment target;

  /**
   * This and the following View fields hold the twelve clickable views only so unbind can remove
   * their listeners; they are separate from the fragment's own fields.
   */
  private View tvTabDisView;

  private View tvTabRecyclingView;

  private View tvEmptyDisView;

  private View llDisCallView;

  private View llDisGuideView;

  private View rlRecyclerInfoView;

  private View llRecyclingCallView;

  private View llRecyclingGuideView;

  private View rlUploadView;

  private View tvBookView;

  private View tvCreateView;

  private View rlAddressView;

  @UiThread
  public OrderCreateSelfFragment_ViewBinding(final OrderCreateSelfFragment target, View source) {
    this.target = target;

    // One scratch variable is reused for each clickable view so it can be both cast into a field
    // and kept for unbind.
    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ScrollView.class);
    // Views that are both a field and a click target are looked up untyped first, then cast,
    // because the listener needs the plain view and the fragment needs the typed one.
    view = Utils.findRequiredView(source, R.id.tvTabDis, "field 'tvTabDis' and method 'widgetClick'");
    target.tvTabDis = Utils.castView(view, R.id.tvTabDis, "field 'tvTabDis'", TextView.class);
    tvTabDisView = view;
    // The listener passes the clicked view, so widgetClick must tell the twelve targets apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTabRecycling, "field 'tvTabRecycling' and method 'widgetClick'");
    target.tvTabRecycling = Utils.castView(view, R.id.tvTabRecycling, "field 'tvTabRecycling'", TextView.class);
    tvTabRecyclingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    // Plain field bindings such as this one are looked up and cast in one step and get no
    // listener.
    target.tvTabDisW = Utils.findRequiredViewAsType(source, R.id.tvTabDisW, "field 'tvTabDisW'", TextView.class);
    target.tvTabRecyclingW = Utils.findRequiredViewAsType(source, R.id.tvTabRecyclingW, "field 'tvTabRecyclingW'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvEmptyDis, "field 'tvEmptyDis' and method 'widgetClick'");
    target.tvEmptyDis = Utils.castView(view, R.id.tvEmptyDis, "field 'tvEmptyDis'", TextView.class);
    tvEmptyDisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    target.llDisLayout = Utils.findRequiredViewAsType(source, R.id.llDisLayout, "field 'llDisLayout'", LinearLayout.class);
    target.tvDisInfo = Utils.findRequiredViewAsType(source, R.id.tvDisInfo, "field 'tvDisInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llDisCall, "field 'llDisCall' and method 'widgetClick'");
    target.llDisCall = Utils.castView(view, R.id.llDisCall, "field 'llDisCall'", LinearLayout.class);
    llDisCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    target.tvDisAddress = Utils.findRequiredViewAsType(source, R.id.tvDisAddress, "field 'tvDisAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llDisGuide, "field 'llDisGuide' and method 'widgetClick'");
    target.llDisGuide = Utils.castView(view, R.id.llDisGuide, "field 'llDisGuide'", LinearLayout.class);
    llDisGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    target.tvWorkTime = Utils.findRequiredViewAsType(source, R.id.tvWorkTime, "field 'tvWorkTime'", TextView.class);
    target.llRecycling = Utils.findRequiredViewAsType(source, R.id.llRecycling, "field 'llRecycling'", LinearLayout.class);
    // The phone entry is the app's own CusEditText, so the layout must declare that class for the
    // cast to succeed.
    target.cetRecyclingPhone = Utils.findRequiredViewAsType(source, R.id.cetRecyclingPhone, "field 'cetRecyclingPhone'", CusEditText.class);
    view = Utils.findRequiredView(source, R.id.rlRecyclerInfo, "field 'rlRecyclerInfo' and method 'widgetClick'");
    target.rlRecyclerInfo = Utils.castView(view, R.id.rlRecyclerInfo, "field 'rlRecyclerInfo'", RelativeLayout.class);
    rlRecyclerInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    target.tvRecyclingInfo = Utils.findRequiredViewAsType(source, R.id.tvRecyclingInfo, "field 'tvRecyclingInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llRecyclingCall, "field 'llRecyclingCall' and method 'widgetClick'");
    target.llRecyclingCall = Utils.castView(view, R.id.llRecyclingCall, "field 'llRecyclingCall'", LinearLayout.class);
    llRecyclingCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    target.tvRecyclingAddress = Utils.findRequiredViewAsType(source, R.id.tvRecyclingAddress, "field 'tvRecyclingAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llRecyclingGuide, "field 'llRecyclingGuide' and method 'widgetClick'");
    target.llRecyclingGuide = Utils.castView(view, R.id.llRecyclingGuide, "field 'llRecyclingGuide'", LinearLayout.class);
    llRecyclingGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    // The list and photo containers are likewise custom widget classes, cast the same way.
    target.mllRecyclings = Utils.findRequiredViewAsType(source, R.id.mllRecyclings, "field 'mllRecyclings'", MyListView.class);
    target.wllPhotos = Utils.findRequiredViewAsType(source, R.id.wllPhotos, "field 'wllPhotos'", WarpLinearLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'etComment'", EditText.class);
    target.tvCommentLength = Utils.findRequiredViewAsType(source, R.id.tvCommentLength, "field 'tvCommentLength'", TextView.class);
    target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tvGoodsCount, "field 'tvGoodsCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlUpload, "field 'rlUpload' and method 'widgetClick'");
    target.rlUpload = Utils.castView(view, R.id.rlUpload, "field 'rlUpload'", RelativeLayout.class);
    rlUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    target.tvPhotoCount = Utils.findRequiredViewAsType(source, R.id.tvPhotoCount, "field 'tvPhotoCount'", TextView.class);
    // From here on, three views are found only to receive clicks; no fragment field refers to
    // them.
    view = Utils.findRequiredView(source, R.id.tvBook, "method 'widgetClick'");
    tvBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCreate, "method 'widgetClick'");
    tvCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.widgetClick(p0);
      }
    });
    // rlAddress is the last click target; like tvBook and tvCreate its clicks still reach
    // widgetClick even though the fragment never holds the view.
    view = Utils.findRequiredView(source, R.id.rlAddress, "method 'widgetClick'");
    rlAddressView = view;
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
    // The target is read into a local and the field nulled first, so a second unbind hits the null
    // check and throws instead of clearing twice.
    OrderCreateSelfFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor filled is set back to null so the fragment holds no views after
    // its layout is gone.
    target.root = null;
    target.tvTabDis = null;
    target.tvTabRecycling = null;
    target.tvTabDisW = null;
    target.tvTabRecyclingW = null;
    target.tvEmptyDis = null;
    target.llDisLayout = null;
    target.tvDisInfo = null;
    target.llDisCall = null;
    target.tvDisAddress = null;
    target.llDisGuide = null;
    target.tvWorkTime = null;
    target.llRecycling = null;
    target.cetRecyclingPhone = null;
    target.rlRecyclerInfo = null;
    target.tvRecyclingInfo = null;
    target.llRecyclingCall = null;
    target.tvRecyclingAddress = null;
    target.llRecyclingGuide = null;
    target.mllRecyclings = null;
    target.wllPhotos = null;
    target.etComment = null;
    target.tvCommentLength = null;
    target.tvGoodsCount = null;
    target.rlUpload = null;
    target.tvPhotoCount = null;

    // Listeners are removed before each reference is dropped, so the views no longer call back
    // into the fragment through this binder.
    tvTabDisView.setOnClickListener(null);
    tvTabDisView = null;
    tvTabRecyclingView.setOnClickListener(null);
    tvTabRecyclingView = null;
    tvEmptyDisView.setOnClickListener(null);
    tvEmptyDisView = null;
    llDisCallView.setOnClickListener(null);
    llDisCallView = null;
    llDisGuideView.setOnClickListener(null);
    llDisGuideView = null;
    rlRecyclerInfoView.setOnClickListener(null);
    rlRecyclerInfoView = null;
    llRecyclingCallView.setOnClickListener(null);
    llRecyclingCallView = null;
    llRecyclingGuideView.setOnClickListener(null);
    llRecyclingGuideView = null;
    rlUploadView.setOnClickListener(null);
    rlUploadView = null;
    tvBookView.setOnClickListener(null);
    tvBookView = null;
    tvCreateView.setOnClickListener(null);
    tvCreateView = null;
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
  }
}
