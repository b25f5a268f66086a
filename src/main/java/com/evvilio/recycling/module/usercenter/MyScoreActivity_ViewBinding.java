/*
 * Assigns MyScoreActivity's five text-view fields from the inflated layout in the Butter Knife
 * binding style, and sets them back to null in unbind. A missing id fails at bind time.
 */
package com.evvilio.recycling.module.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvilio.recycling.R;

public class MyScoreActivity_ViewBinding implements Unbinder {
  private MyScoreActivity target;

  /**
   * Only fields are bound here; the screen has no click bindings.
   */
  public MyScoreActivity_ViewBinding(MyScoreActivity target, View source) {
    this.target = target;

    target.tvScoreComplex = Utils.findRequiredViewAsType(source, R.id.tvScoreComplex, "field 'tvScoreComplex'", TextView.class);
    target.tvComplexLabel = Utils.findRequiredViewAsType(source, R.id.tvComplexLabel, "field 'tvComplexLabel'", TextView.class);
    target.tvScoreResponse = Utils.findRequiredViewAsType(source, R.id.tvScoreResponse, "field 'tvScoreResponse'", TextView.class);
    target.tvScoreService = Utils.findRequiredViewAsType(source, R.id.tvScoreService, "field 'tvScoreService'", TextView.class);
    target.tvScorePricing = Utils.findRequiredViewAsType(source, R.id.tvScorePricing, "field 'tvScorePricing'", TextView.class);
  }

  @Override
  public void unbind() {
    MyScoreActivity target = this.target;
    // unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a later call fails the check above.
    this.target = null;

    target.tvScoreComplex = null;
    target.tvComplexLabel = null;
    target.tvScoreResponse = null;
    target.tvScoreService = null;
    target.tvScorePricing = null;
  }
}
