/*
 * Connects the view fields of a FriendCircleAdapter.VH holder to the matching views inside one
 * inflated row, and later clears them. The constructor looks up each id under source and casts the
 * view to the field's type. unbind then nulls every field and the stored target, so each binding
 * can be released once.
 */
package com.syvafen.wiser.city.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.view.RoundImageView;
import com.jaeger.ninegridimageview.NineGridImageView;

public class FriendCircleAdapter$VH_ViewBinding<T extends FriendCircleAdapter.VH> implements Unbinder {
  protected T target;

  @UiThread
  public FriendCircleAdapter$VH_ViewBinding(T target, View source) {
    this.target = target;

    // findOptionalViewAsType leaves the field null when the id is absent from the row, so holder
    // code must cope with a null view for every field here except LinZan.
    target.tvName = Utils.findOptionalViewAsType(source, R.id.item_friend_tvname, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findOptionalViewAsType(source, R.id.item_friend_tvcontent, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findOptionalViewAsType(source, R.id.item_friend_tvtime, "field 'tvTime'", TextView.class);
    target.cbox = Utils.findOptionalViewAsType(source, R.id.item_friend_cbox, "field 'cbox'", CheckBox.class);
    // LinZan is the only required lookup: if item_lin_zan is missing or not a LinearLayout,
    // ButterKnife throws an IllegalStateException whose message uses the "field 'LinZan'" text.
    target.LinZan = Utils.findRequiredViewAsType(source, R.id.item_lin_zan, "field 'LinZan'", LinearLayout.class);
    target.tvliuyan = Utils.findOptionalViewAsType(source, R.id.item_friend_liuyan, "field 'tvliuyan'", TextView.class);
    target.tvfengxiang = Utils.findOptionalViewAsType(source, R.id.item_friend_fenxiang, "field 'tvfengxiang'", TextView.class);
    target.iv = Utils.findOptionalViewAsType(source, R.id.item_friend_iv, "field 'iv'", RoundImageView.class);
    target.layout = Utils.findOptionalViewAsType(source, R.id.friend_layout, "field 'layout'", LinearLayout.class);
    target.iconGrid = Utils.findOptionalViewAsType(source, R.id.item_friend_gv, "field 'iconGrid'", NineGridImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this check after the target has been cleared below, so it throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvContent = null;
    target.tvTime = null;
    target.cbox = null;
    target.LinZan = null;
    target.tvliuyan = null;
    target.tvfengxiang = null;
    target.iv = null;
    target.layout = null;
    target.iconGrid = null;

    // Dropping the holder reference is what marks this binding as spent.
    this.target = null;
  }
}
