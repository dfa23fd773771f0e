/*
 * Connects the fields of SecondAdapter.ViewHolder to views in an item layout: the constructor
 * looks up each id inside source and assigns the view, cast to the field's type. unbind sets every
 * field and the stored target back to null. The lookups are optional, so an id missing from the
 * layout leaves its field null, and the quoted field names only label errors.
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

public class SecondAdapter$ViewHolder_ViewBinding<T extends SecondAdapter.ViewHolder> implements Unbinder {
  /**
   * Kept until unbind; a null value marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public SecondAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // An optional lookup returns null when the id is absent from source, which matches the
    // @Nullable fields in the holder.
    target.iv = Utils.findOptionalViewAsType(source, R.id.item_second_iv, "field 'iv'", ImageView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.item_second_title, "field 'tvTitle'", TextView.class);
    target.tvSecond = Utils.findOptionalViewAsType(source, R.id.item_second_second, "field 'tvSecond'", TextView.class);
    target.tvTis = Utils.findOptionalViewAsType(source, R.id.item_second_status, "field 'tvTis'", TextView.class);
    target.tvPrice = Utils.findOptionalViewAsType(source, R.id.item_second_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findOptionalViewAsType(source, R.id.item_second_time, "field 'tvTime'", TextView.class);
    target.layout = Utils.findOptionalViewAsType(source, R.id.second_layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once; a second call throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;
    target.tvTitle = null;
    target.tvSecond = null;
    target.tvTis = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.layout = null;

    this.target = null;
  }
}
