/*
 * Attaches the six view fields of a CarAdapter.ViewHolder to views found by id in one row: start,
 * end, time, status tag, details text and the clickable row layout. It detaches them again on
 * unbind. Binding happens once in the constructor. unbind nulls every field and then its own
 * target, so a second call throws IllegalStateException.
 */
package com.syvafen.wiser.city.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvafen.wiser.city.R;

public class CarAdapter$ViewHolder_ViewBinding<T extends CarAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CarAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup is optional: if the row lacks this id the field stays null, and the quoted field
    // name only labels the error raised when the view has another type.
    target.tvStart = Utils.findOptionalViewAsType(source, R.id.item_car_start, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findOptionalViewAsType(source, R.id.item_car_end, "field 'tvEnd'", TextView.class);
    target.tvTime = Utils.findOptionalViewAsType(source, R.id.item_car_time, "field 'tvTime'", TextView.class);
    target.tvTis = Utils.findOptionalViewAsType(source, R.id.item_car_status, "field 'tvTis'", TextView.class);
    target.tvDetails = Utils.findOptionalViewAsType(source, R.id.item_car_details, "field 'tvDetails'", TextView.class);
    target.layout = Utils.findOptionalViewAsType(source, R.id.car_layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvStart = null;
    target.tvEnd = null;
    target.tvTime = null;
    target.tvTis = null;
    target.tvDetails = null;
    target.layout = null;

    this.target = null;
  }
}
