/*
 * Connects the eight view fields of a HomeAdapter.VH holder to the views in one inflated row, and
 * later clears them. Every lookup is required, so a row layout that lacks any of these ids, or
 * holds a view of the wrong type, fails as soon as the holder is built. unbind nulls each field
 * and the stored target.
 */
package com.syvafen.wiser.city.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvafen.wiser.city.R;
import com.jaeger.ninegridimageview.NineGridImageView;

public class HomeAdapter$VH_ViewBinding<T extends HomeAdapter.VH> implements Unbinder {
  protected T target;

  @UiThread
  public HomeAdapter$VH_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException carrying the quoted field text when
    // the id is missing, instead of leaving the field null.
    target.itemFriendIv = Utils.findRequiredViewAsType(source, R.id.item_friend_iv, "field 'itemFriendIv'", ImageView.class);
    target.itemFriendTvname = Utils.findRequiredViewAsType(source, R.id.item_friend_tvname, "field 'itemFriendTvname'", TextView.class);
    target.itemFriendTvtime = Utils.findRequiredViewAsType(source, R.id.item_friend_tvtime, "field 'itemFriendTvtime'", TextView.class);
    target.itemFriendGv = Utils.findRequiredViewAsType(source, R.id.item_friend_gv, "field 'itemFriendGv'", NineGridImageView.class);
    target.itemFriendFenxiang = Utils.findRequiredViewAsType(source, R.id.item_friend_fenxiang, "field 'itemFriendFenxiang'", TextView.class);
    target.itemFriendCbox = Utils.findRequiredViewAsType(source, R.id.item_friend_cbox, "field 'itemFriendCbox'", CheckBox.class);
    target.itemFriendLiuyan = Utils.findRequiredViewAsType(source, R.id.item_friend_liuyan, "field 'itemFriendLiuyan'", TextView.class);
    target.friendLayout = Utils.findRequiredViewAsType(source, R.id.friend_layout, "field 'friendLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target was cleared at the end of the first unbind, so calling it a second time throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemFriendIv = null;
    target.itemFriendTvname = null;
    target.itemFriendTvtime = null;
    target.itemFriendGv = null;
    target.itemFriendFenxiang = null;
    target.itemFriendCbox = null;
    target.itemFriendLiuyan = null;
    target.friendLayout = null;

    // Clearing the holder reference is what makes this binding single-use.
    this.target = null;
  }
}
