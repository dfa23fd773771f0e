/*
 * Connects the fields of LiveServiceAdapter.ViewHolder to the views of one inflated service row,
 * and later clears them. The constructor looks up each view in source by its id and stores it in
 * the holder. unbind nulls those fields and drops the holder, so it can run only once per binding;
 * a second call finds target null and throws.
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

public class LiveServiceAdapter$ViewHolder_ViewBinding<T extends LiveServiceAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LiveServiceAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findOptionalViewAsType leaves a field null when source has no view with that id, matching
    // the @Nullable fields. The quoted text names the field in the error raised when a view has
    // the wrong type.
    target.iv = Utils.findOptionalViewAsType(source, R.id.item_live_iv, "field 'iv'", ImageView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.item_live_title, "field 'tvTitle'", TextView.class);
    target.tvSecond = Utils.findOptionalViewAsType(source, R.id.item_live_second, "field 'tvSecond'", TextView.class);
    target.tvPrice = Utils.findOptionalViewAsType(source, R.id.item_live_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findOptionalViewAsType(source, R.id.item_live_time, "field 'tvTime'", TextView.class);
    target.tvStatus = Utils.findOptionalViewAsType(source, R.id.item_live_status, "field 'tvStatus'", TextView.class);
    target.layout = Utils.findOptionalViewAsType(source, R.id.live_layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;
    target.tvTitle = null;
    target.tvSecond = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.tvStatus = null;
    target.layout = null;

    // Clearing target last is what lets the null check above catch a repeated unbind.
    this.target = null;
  }
}
