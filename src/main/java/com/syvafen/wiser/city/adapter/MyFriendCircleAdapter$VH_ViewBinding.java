/*
 * Binds the views of one MyFriendCircleAdapter.VH row. The constructor looks up each view in the
 * inflated row by resource id and writes it into the matching holder field. unbind clears those
 * fields again. The holder is kept in target between the two calls, and unbind may run only once.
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

public class MyFriendCircleAdapter$VH_ViewBinding<T extends MyFriendCircleAdapter.VH> implements Unbinder {
  protected T target;

  @UiThread
  public MyFriendCircleAdapter$VH_ViewBinding(T target, View source) {
    this.target = target;

    // Optional lookups leave the field null when the id is absent from the layout, instead of
    // failing.
    target.tvName = Utils.findOptionalViewAsType(source, R.id.item_friend_tvname, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findOptionalViewAsType(source, R.id.item_friend_tvcontent, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findOptionalViewAsType(source, R.id.item_friend_tvtime, "field 'tvTime'", TextView.class);
    target.cbox = Utils.findOptionalViewAsType(source, R.id.item_friend_cbox, "field 'cbox'", CheckBox.class);
    // This is the only required lookup: if item_lin_zan is missing or has another type, the
    // constructor throws. This matches the absence of @Nullable on LinZan.
    target.LinZan = Utils.findRequiredViewAsType(source, R.id.item_lin_zan, "field 'LinZan'", LinearLayout.class);
    target.tvliuyan = Utils.findOptionalViewAsType(source, R.id.item_friend_liuyan, "field 'tvliuyan'", TextView.class);
    target.tvfengxiang = Utils.findOptionalViewAsType(source, R.id.item_friend_fenxiang, "field 'tvfengxiang'", TextView.class);
    target.iv = Utils.findOptionalViewAsType(source, R.id.item_friend_iv, "field 'iv'", RoundImageView.class);
    target.tvdel = Utils.findOptionalViewAsType(source, R.id.item_friend_tvdel, "field 'tvdel'", TextView.class);
    target.layout = Utils.findOptionalViewAsType(source, R.id.friend_layout, "field 'layout'", LinearLayout.class);
    target.iconGrid = Utils.findOptionalViewAsType(source, R.id.item_friend_gv, "field 'iconGrid'", NineGridImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvContent = null;
    target.tvTime = null;
    target.cbox = null;
    target.LinZan = null;
    target.tvliuyan = null;
    target.tvfengxiang = null;
    target.iv = null;
    target.tvdel = null;
    target.layout = null;
    target.iconGrid = null;

    // Dropping the holder reference marks the binding as spent and lets the row be released.
    this.target = null;
  }
}
