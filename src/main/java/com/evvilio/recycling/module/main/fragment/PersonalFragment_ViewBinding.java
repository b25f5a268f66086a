/*
 * Connects PersonalFragment to its inflated layout. The constructor looks up each view by id and
 * assigns the fragment's @BindView fields; for every id in widgetClick's @OnClick list it also
 * attaches a listener that forwards the click to target.widgetClick. A reference to each clicked
 * view is kept here so unbind can detach those listeners later. unbind clears the target, nulls
 * every bound field, removes the listeners and drops the view references, after which the
 * fragment's view fields must not be used.
 */
package com.evvilio.recycling.module.main.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.evvilio.recycling.R;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null marks a binding that has already been
   * released.
   */
  private PersonalFragment target;

  /**
   * These twenty fields exist only so unbind can remove the click listeners; llAddress and tvScore
   * also have fragment fields, while the rest are click-only.
   */
  private View llAddressView;
  private View tvScoreView;
  private View tvMoreScoreView;
  private View tvMoreMyOrdersView;
  private View rlWaitingReceiveView;
  private View rlWaitingHomeView;
  private View rlWaitingAppraiseView;
  private View rlCanceledView;
  private View tvMoreDismantlingView;
  private View rlDisDeliveryView;
  private View rlDisArrivedView;
  private View rlDisWarehousingView;
  private View rlDisPayedView;
  private View llUpgradeView;
  private View llAboutView;
  private View llUpdateView;
  private View llExitView;
  private View fabView;
  private View rlInfoDetailView;
  private View llNoticeView;

  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    // Views with no click handling are assigned straight to the fragment's fields from source.
    target.swpRoot = Utils.findRequiredViewAsType(source, R.id.swpRoot, "field 'swpRoot'", SwipeRefreshLayout.class);
    target.rivAvatar = Utils.findRequiredViewAsType(source, R.id.rivAvatar, "field 'rivAvatar'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAccountType = Utils.findRequiredViewAsType(source, R.id.tvAccountType, "field 'tvAccountType'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);
    target.tvAppScore = Utils.findRequiredViewAsType(source, R.id.tvAppScore, "field 'tvAppScore'", TextView.class);
    // view is reused for each clickable id: looked up, stored in its matching field, then given a
    // listener.
    View view;
    // llAddress is both a bound field and a click target, so the looked-up view is assigned to the
    // fragment as a LinearLayout and also gets a listener.
    view = Utils.findRequiredView(source, R.id.llAddress, "field 'llAddress' and method 'widgetClick'");
    target.llAddress = Utils.castView(view, R.id.llAddress, "field 'llAddress'", LinearLayout.class);
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards to the same widgetClick, which picks the action from v.getId().
        target.widgetClick(v);
      }
    });
    // tvScore, like llAddress, is both bound and clickable; tvMoreScore further down is click-only
    // and reaches the same openPoints branch.
    view = Utils.findRequiredView(source, R.id.tvScore, "field 'tvScore' and method 'widgetClick'");
    target.tvScore = Utils.castView(view, R.id.tvScore, "field 'tvScore'", TextView.class);
    tvScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    target.tvWaitingReceiveCount = Utils.findRequiredViewAsType(source, R.id.tvWaitingReceiveCount, "field 'tvWaitingReceiveCount'", TextView.class);
    // Field name and id differ here: tvAssignedCount receives R.id.tvWaitingHomeCount, and
    // tvReceivedCount and tvDisRefusedCount below follow the same pattern, so renaming either side
    // must keep these pairs together.
    target.tvAssignedCount = Utils.findRequiredViewAsType(source, R.id.tvWaitingHomeCount, "field 'tvAssignedCount'", TextView.class);
    target.tvReceivedCount = Utils.findRequiredViewAsType(source, R.id.tvWaitingAppraiseCount, "field 'tvReceivedCount'", TextView.class);
    target.tvCanceledCount = Utils.findRequiredViewAsType(source, R.id.tvCanceledCount, "field 'tvCanceledCount'", TextView.class);
    target.llDismantlingInfo = Utils.findRequiredViewAsType(source, R.id.llDismantlingInfo, "field 'llDismantlingInfo'", LinearLayout.class);
    target.tvDisDeliveryCount = Utils.findRequiredViewAsType(source, R.id.tvDisDeliveryCount, "field 'tvDisDeliveryCount'", TextView.class);
    target.tvDisArrivedCount = Utils.findRequiredViewAsType(source, R.id.tvDisArrivedCount, "field 'tvDisArrivedCount'", TextView.class);
    target.tvDisRefusedCount = Utils.findRequiredViewAsType(source, R.id.tvDisWarehousingCount, "field 'tvDisRefusedCount'", TextView.class);
    target.tvDisPayedCount = Utils.findRequiredViewAsType(source, R.id.tvDisPayedCount, "field 'tvDisPayedCount'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.tvUpgradeStatus = Utils.findRequiredViewAsType(source, R.id.tvUpgradeStatus, "field 'tvUpgradeStatus'", TextView.class);
    // From here on the ids are click-only: no fragment field is set, only the stored view and its
    // listener.
    view = Utils.findRequiredView(source, R.id.tvMoreScore, "method 'widgetClick'");
    tvMoreScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMoreMyOrders, "method 'widgetClick'");
    tvMoreMyOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlWaitingReceive, "method 'widgetClick'");
    rlWaitingReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlWaitingHome, "method 'widgetClick'");
    rlWaitingHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlWaitingAppraise, "method 'widgetClick'");
    rlWaitingAppraiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCanceled, "method 'widgetClick'");
    rlCanceledView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMoreDismantling, "method 'widgetClick'");
    tvMoreDismantlingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlDisDelivery, "method 'widgetClick'");
    rlDisDeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlDisArrived, "method 'widgetClick'");
    rlDisArrivedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlDisWarehousing, "method 'widgetClick'");
    rlDisWarehousingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlDisPayed, "method 'widgetClick'");
    rlDisPayedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    // llUpgrade leads to openUpgrade, whose result depends on the last loaded user center
    // response.
    view = Utils.findRequiredView(source, R.id.llUpgrade, "method 'widgetClick'");
    llUpgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llAbout, "method 'widgetClick'");
    llAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llUpdate, "method 'widgetClick'");
    llUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    // llExit leads to logout, which clears UserInfo and restarts at the login screen.
    view = Utils.findRequiredView(source, R.id.llExit, "method 'widgetClick'");
    llExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    // fab reaches the coming-soon toast in widgetClick.
    view = Utils.findRequiredView(source, R.id.fab, "method 'widgetClick'");
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlInfoDetail, "method 'widgetClick'");
    rlInfoDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llNotice, "method 'widgetClick'");
    llNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalFragment target = this.target;
    // A second call returns here because target was already cleared.
    if (target == null) {
      return;
    }
    // Cleared before the fields are released, so the early return above stops any repeated call.
    this.target = null;

    // release the bound views of the fragment
    target.swpRoot = null;
    // From here until a new binding is made, the fragment's view fields are null.
    target.rivAvatar = null;
    target.tvName = null;
    target.tvAccountType = null;
    target.tvLevel = null;
    target.tvAppScore = null;
    target.llAddress = null;
    target.tvScore = null;
    target.tvWaitingReceiveCount = null;
    target.tvAssignedCount = null;
    target.tvReceivedCount = null;
    target.tvCanceledCount = null;
    target.llDismantlingInfo = null;
    target.tvDisDeliveryCount = null;
    target.tvDisArrivedCount = null;
    target.tvDisRefusedCount = null;
    target.tvDisPayedCount = null;
    target.tvVersion = null;
    target.tvUpgradeStatus = null;

    // detach the click listeners
    llAddressView.setOnClickListener(null);
    // Each listener is removed before its reference is dropped, so the view no longer calls back
    // into the fragment.
    llAddressView = null;
    tvScoreView.setOnClickListener(null);
    tvScoreView = null;
    tvMoreScoreView.setOnClickListener(null);
    tvMoreScoreView = null;
    tvMoreMyOrdersView.setOnClickListener(null);
    tvMoreMyOrdersView = null;
    rlWaitingReceiveView.setOnClickListener(null);
    rlWaitingReceiveView = null;
    rlWaitingHomeView.setOnClickListener(null);
    rlWaitingHomeView = null;
    rlWaitingAppraiseView.setOnClickListener(null);
    rlWaitingAppraiseView = null;
    rlCanceledView.setOnClickListener(null);
    rlCanceledView = null;
    tvMoreDismantlingView.setOnClickListener(null);
    tvMoreDismantlingView = null;
    rlDisDeliveryView.setOnClickListener(null);
    rlDisDeliveryView = null;
    rlDisArrivedView.setOnClickListener(null);
    rlDisArrivedView = null;
    rlDisWarehousingView.setOnClickListener(null);
    rlDisWarehousingView = null;
    rlDisPayedView.setOnClickListener(null);
    rlDisPayedView = null;
    llUpgradeView.setOnClickListener(null);
    llUpgradeView = null;
    llAboutView.setOnClickListener(null);
    llAboutView = null;
    llUpdateView.setOnClickListener(null);
    llUpdateView = null;
    llExitView.setOnClickListener(null);
    llExitView = null;
    fabView.setOnClickListener(null);
    fabView = null;
    rlInfoDetailView.setOnClickListener(null);
    rlInfoDetailView = null;
    // This is the last of the twenty click targets; a new @OnClick id needs a view field, a
    // listener in the constructor and a matching detach here.
    llNoticeView.setOnClickListener(null);
    llNoticeView = null;
  }
}
