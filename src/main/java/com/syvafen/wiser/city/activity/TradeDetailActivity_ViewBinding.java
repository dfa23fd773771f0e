/*
 * Holds one TradeDetailActivity in target from construction to unbind. The constructor stores
 * twelve views found by id in source, from the header's back, title and right icons through the
 * amounts, the rating bar and the button. unbind nulls the same twelve fields before clearing
 * target. Any id missing from source, or whose view is of another class than its field, stops the
 * binding with an IllegalStateException naming the quoted field.
 */
package com.syvafen.wiser.city.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvafen.wiser.city.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Binds the views of TradeDetailActivity's layout to its fields, and clears them again in unbind.
 */
public class TradeDetailActivity_ViewBinding<T extends TradeDetailActivity> implements Unbinder {
  /**
   * The bound activity, or null after unbind; the null is what makes a second unbind throw.
   */
  protected T target;

  @UiThread
  public TradeDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.commonNorightBack = Utils.findRequiredViewAsType(source, R.id.common_noright_back, "field 'commonNorightBack'", ImageView.class);
    target.commonNorightTitle = Utils.findRequiredViewAsType(source, R.id.common_noright_title, "field 'commonNorightTitle'", TextView.class);
    target.commonNorightRight = Utils.findRequiredViewAsType(source, R.id.common_noright_right, "field 'commonNorightRight'", ImageView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.integral = Utils.findRequiredViewAsType(source, R.id.integral, "field 'integral'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.cutMoney = Utils.findRequiredViewAsType(source, R.id.cut_money, "field 'cutMoney'", TextView.class);
    // The layout must use MaterialRatingBar under this id, or the typed lookup throws.
    target.rating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rating'", MaterialRatingBar.class);
    target.btnE = Utils.findRequiredViewAsType(source, R.id.btn_e, "field 'btnE'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind lands here, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonNorightBack = null;
    target.commonNorightTitle = null;
    target.commonNorightRight = null;
    target.logo = null;
    target.name = null;
    target.total = null;
    target.time = null;
    target.integral = null;
    target.money = null;
    target.cutMoney = null;
    target.rating = null;
    target.btnE = null;

    // Cleared only after every field, so the activity keeps no view references from this binding.
    this.target = null;
  }
}
