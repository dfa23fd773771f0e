/*
 * Connects the fields of HouseAdapter.ViewHolder to the views of one inflated house row, and later
 * clears them. The constructor looks up each view in source by its id and stores it in the holder.
 * unbind nulls those fields and drops the holder, so it can run only once per binding; a second
 * call finds target null and throws.
 */
package com.syvafen.wiser.city.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvafen.wiser.city.R;

public class HouseAdapter$ViewHolder_ViewBinding<T extends HouseAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HouseAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findOptionalViewAsType leaves a field null when source has no view with that id, which is
    // why every holder field is @Nullable. The quoted text names the field in the error raised
    // when a view has the wrong type.
    target.iv = Utils.findOptionalViewAsType(source, R.id.item_house_iv, "field 'iv'", ImageView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.item_house_title, "field 'tvTitle'", TextView.class);
    target.tvSecond = Utils.findOptionalViewAsType(source, R.id.item_house_second, "field 'tvSecond'", TextView.class);
    target.tvTis = Utils.findOptionalViewAsType(source, R.id.item_house_status, "field 'tvTis'", TextView.class);
    target.tvPrice = Utils.findOptionalViewAsType(source, R.id.item_house_price, "field 'tvPrice'", TextView.class);
    target.tvAddr = Utils.findOptionalViewAsType(source, R.id.item_house_addr, "field 'tvAddr'", TextView.class);
    target.layout = Utils.findOptionalViewAsType(source, R.id.house_layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;
    target.tvTitle = null;
    target.tvSecond = null;
    target.tvTis = null;
    target.tvPrice = null;
    target.tvAddr = null;
    target.layout = null;

    // Clearing target last is what lets the null check above catch a repeated unbind.
    this.target = null;
  }
}
