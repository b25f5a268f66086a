package com.evvilio.recycling.module.order.fragment;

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

  private View tvHomeDateView;

  private View rlUploadView;

  private View rlAddressView;

  private View tvCreateView;

  @UiThread
  public OrderCreateHomeFragment_ViewBinding(final OrderCreateHomeFragment target, View source) {
    this.target = target;

    View view;
    target.root = Utils.a(source, R.id.root, "field 'root'", ScrollView.class);
    target.tvNameInfo = Utils.a(source, R.id.tvNameInfo, "field 'tvNameInfo'", TextView.class);
    target.tvAddress = Utils.a(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    // tvHomeDate is both a bound field and a click target, so the view is fetched once and then
    // cast to its type.
    view = Utils.findRequiredView(source, R.id.tvHomeDate, "field 'tvHomeDate' and method 'widgetClick'");
    target.tvHomeDate = Utils.b(view, R.id.tvHomeDate, "field 'tvHomeDate'", TextView.class);
    tvHomeDateView = view;
    // The debouncing listener drops clicks that come too quickly after one another, on top of the
    // fast-click check in widgetClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clickView) {
        target.widgetClick(clickView);
      }
    });
    target.mllRecyclings = Utils.a(source, R.id.mllRecyclings, "field 'mllRecyclings'", MyListView.class);
    target.swEmergency = Utils.a(source, R.id.swEmergency, "field 'swEmergency'", Switch.class);
    target.swDisassemble = Utils.a(source, R.id.swDisassemble, "field 'swDisassemble'", Switch.class);
    target.wllPhotos = Utils.a(source, R.id.wllPhotos, "field 'wllPhotos'", WarpLinearLayout.class);
    target.etComment = Utils.a(source, R.id.etComment, "field 'etComment'", EditText.class);
    target.tvCommentLength = Utils.a(source, R.id.tvCommentLength, "field 'tvCommentLength'", TextView.class);
    target.tvGoodsCount = Utils.a(source, R.id.tvGoodsCount, "field 'tvGoodsCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlUpload, "field 'rlUpload' and method 'widgetClick'");
    target.rlUpload = Utils.b(view, R.id.rlUpload, "field 'rlUpload'", RelativeLayout.class);
    rlUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clickView) {
        target.widgetClick(clickView);
      }
    });
    target.tvPhotoCount = Utils.a(source, R.id.tvPhotoCount, "field 'tvPhotoCount'", TextView.class);
    // rlAddress and tvCreate have click handlers only and no field, so the view is stored here
    // without being assigned to the target.
    view = Utils.findRequiredView(source, R.id.rlAddress, "method 'widgetClick'");
    rlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clickView) {
        target.widgetClick(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCreate, "method 'widgetClick'");
    tvCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View clickView) {
        target.widgetClick(clickView);
      }
    });
  }
}
