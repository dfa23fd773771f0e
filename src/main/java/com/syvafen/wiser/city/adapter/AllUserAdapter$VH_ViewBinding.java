/*
 * Wires the five view fields of an AllUserAdapter.VH to the matching views inside one row and
 * later releases them. The constructor looks up each view by id under the given root and stores it
 * on the holder. unbind clears those fields and then its own reference, so it may run only once
 * per binding.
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
import com.syvafen.wiser.city.view.RoundImageView;

public class AllUserAdapter$VH_ViewBinding<T extends AllUserAdapter.VH> implements Unbinder {
  protected T target;

  @UiThread
  public AllUserAdapter$VH_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is optional: if the row layout lacks the id, the field stays null instead of
    // failing, which matches the nullable fields on the holder.
    target.riv = Utils.findOptionalViewAsType(source, R.id.item_alluser_iv, "field 'riv'", RoundImageView.class);
    target.img = Utils.findOptionalViewAsType(source, R.id.item_alluser_isonline, "field 'img'", ImageView.class);
    target.name = Utils.findOptionalViewAsType(source, R.id.item_alluser_name, "field 'name'", TextView.class);
    target.details = Utils.findOptionalViewAsType(source, R.id.item_alluser_details, "field 'details'", TextView.class);
    target.all_item = Utils.findOptionalViewAsType(source, R.id.all_item, "field 'all_item'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.riv = null;
    target.img = null;
    target.name = null;
    target.details = null;
    target.all_item = null;

    this.target = null;
  }
}
