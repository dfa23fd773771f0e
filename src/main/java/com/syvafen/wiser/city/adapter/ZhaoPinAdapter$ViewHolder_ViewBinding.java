/*
 * Binds the nine view fields of a ZhaoPinAdapter.ViewHolder to the views under one row view, and
 * later clears them. Every lookup here is optional, so any id missing from the layout leaves its
 * field null instead of throwing. unbind nulls each field and then the holder reference, which
 * makes a second call fail.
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

public class ZhaoPinAdapter$ViewHolder_ViewBinding<T extends ZhaoPinAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being filled. It is null once unbind has run, and the guard in unbind checks for that.
   */
  protected T target;

  @UiThread
  public ZhaoPinAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.item_qiu_title, "field 'tvTitle'", TextView.class);
    target.tvTis = Utils.findOptionalViewAsType(source, R.id.item_qiu_status, "field 'tvTis'", TextView.class);
    target.tvPrice = Utils.findOptionalViewAsType(source, R.id.item_qiu_price, "field 'tvPrice'", TextView.class);
    target.tvSecond = Utils.findOptionalViewAsType(source, R.id.item_qiu_second, "field 'tvSecond'", TextView.class);
    target.tvTime = Utils.findOptionalViewAsType(source, R.id.item_qiu_time, "field 'tvTime'", TextView.class);
    target.tvArea = Utils.findOptionalViewAsType(source, R.id.item_qiu_area, "field 'tvArea'", TextView.class);
    target.layout = Utils.findOptionalViewAsType(source, R.id.qiu_layout, "field 'layout'", LinearLayout.class);
    target.iv = Utils.findOptionalViewAsType(source, R.id.item_qiu_iv, "field 'iv'", ImageView.class);
    // The tag view is looked up under tagqiu and becomes the holder's tag field.
    target.tag = Utils.findOptionalViewAsType(source, R.id.tagqiu, "field 'tag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvTis = null;
    target.tvPrice = null;
    target.tvSecond = null;
    target.tvTime = null;
    target.tvArea = null;
    target.layout = null;
    target.iv = null;
    target.tag = null;

    // Dropping the reference last is what lets the earlier check reject a repeated unbind.
    this.target = null;
  }
}
