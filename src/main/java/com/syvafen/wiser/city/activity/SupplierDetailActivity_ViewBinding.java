/*
 * Connects SupplierDetailActivity's view fields to its layout: the constructor looks up each view
 * by id in source, casts it to the field's type and assigns it, and unbind later clears those same
 * fields. Utils.findRequiredViewAsType fails, naming the quoted field, when a view is missing or
 * of another type, so every id must exist in the inflated layout.
 */
package com.syvafen.wiser.city.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvafen.wiser.city.R;

public class SupplierDetailActivity_ViewBinding<T extends SupplierDetailActivity> implements Unbinder {
  /**
   * Kept until unbind; setting it to null marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public SupplierDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.commonIconBack = Utils.findRequiredViewAsType(source, R.id.common_icon_back, "field 'commonIconBack'", ImageView.class);
    target.lastButton = Utils.findRequiredViewAsType(source, R.id.radioButton_good, "field 'lastButton'", RadioButton.class);
    target.radioButtonDetail = Utils.findRequiredViewAsType(source, R.id.radioButton_detail, "field 'radioButtonDetail'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.homeLayout = Utils.findRequiredViewAsType(source, R.id.home_layout, "field 'homeLayout'", RelativeLayout.class);
    target.goodsdetailsFramelayout = Utils.findRequiredViewAsType(source, R.id.goodsdetails_framelayout, "field 'goodsdetailsFramelayout'", FrameLayout.class);
    target.buy = Utils.findRequiredViewAsType(source, R.id.buy, "field 'buy'", RelativeLayout.class);
    target.buyLayout = Utils.findRequiredViewAsType(source, R.id.buy_layout, "field 'buyLayout'", LinearLayout.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field the constructor set, so the activity no longer references these views.
    target.commonIconBack = null;
    target.lastButton = null;
    target.radioButtonDetail = null;
    target.radioGroup = null;
    target.homeLayout = null;
    target.goodsdetailsFramelayout = null;
    target.buy = null;
    target.buyLayout = null;
    target.main = null;
    target.discount = null;
    target.share = null;

    this.target = null;
  }
}
