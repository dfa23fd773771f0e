/*
 * Looks up thirteen views in the given source view by resource id, casts each one to its declared
 * type and stores it in the matching field of a FriendCircleDetailsActivity. unbind later sets
 * those same fields back to null. The constructor runs on the UI thread once the layout holding
 * these ids has been inflated, and unbind can succeed only once per binding.
 */
package com.syvafen.wiser.city.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cpic.team.basetools.view.MyListView;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.view.RoundImageView;
import com.jaeger.ninegridimageview.NineGridImageView;

public class FriendCircleDetailsActivity_ViewBinding<T extends FriendCircleDetailsActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; a null value marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public FriendCircleDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from source or the view is
    // not of the given class. A layout that drops one of these ids therefore fails here instead of
    // leaving a null field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.frienddetails_tvname, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.frienddetails_tvcontent, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.frienddetails_tvtime, "field 'tvTime'", TextView.class);
    target.cbox = Utils.findRequiredViewAsType(source, R.id.frienddetails_cbox, "field 'cbox'", CheckBox.class);
    target.tvliuyan = Utils.findRequiredViewAsType(source, R.id.frienddetails_liuyan, "field 'tvliuyan'", TextView.class);
    target.tvfenxiang = Utils.findRequiredViewAsType(source, R.id.frienddetails_fenxiang, "field 'tvfenxiang'", TextView.class);
    target.tvupcount = Utils.findRequiredViewAsType(source, R.id.frienddetails_upcount, "field 'tvupcount'", TextView.class);
    target.riv = Utils.findRequiredViewAsType(source, R.id.frienddetails_iv, "field 'riv'", RoundImageView.class);
    target.iconGrid = Utils.findRequiredViewAsType(source, R.id.frienddetails_gv, "field 'iconGrid'", NineGridImageView.class);
    // The title, back and right views use the common_noright ids rather than the frienddetails
    // ones, so the inflated layout must contain both sets.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_noright_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.common_noright_back, "field 'ivBack'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.common_noright_right, "field 'ivRight'", ImageView.class);
    target.mlv = Utils.findRequiredViewAsType(source, R.id.frienddetails_mlv, "field 'mlv'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvContent = null;
    target.tvTime = null;
    target.cbox = null;
    target.tvliuyan = null;
    target.tvfenxiang = null;
    target.tvupcount = null;
    target.riv = null;
    target.iconGrid = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.ivRight = null;
    target.mlv = null;

    // Dropping the reference releases the activity and arms the check above.
    this.target = null;
  }
}
