/*
 * Connects the activity's view fields to views in a source layout by their ids, then clears them
 * again. The constructor looks up each of the thirteen fields with findRequiredViewAsType, which
 * fails if a view is missing or has the wrong type. unbind sets every one of those fields back to
 * null and releases the target.
 */
package com.syvafen.wiser.city.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cpic.team.basetools.view.MyGridView;
import com.syvafen.wiser.city.R;

public class PostSecondActivity_ViewBinding<T extends PostSecondActivity> implements Unbinder {
  protected T target;

  /**
   * Every bound view field is assigned here, so all thirteen ids must be present in the layout.
   */
  @UiThread
  public PostSecondActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.common_noright_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_noright_title, "field 'tvTitle'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.postsecond_iv_add, "field 'ivAdd'", ImageView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.postsecond_area, "field 'tvArea'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.postsecond_type, "field 'tvType'", TextView.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.postsecond_etprice, "field 'etPrice'", EditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.postsecond_ettitle, "field 'etTitle'", EditText.class);
    target.etMiaoshu = Utils.findRequiredViewAsType(source, R.id.postsecond_mianshu, "field 'etMiaoshu'", EditText.class);
    target.etLianXi = Utils.findRequiredViewAsType(source, R.id.postsecond_etlianxi, "field 'etLianXi'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.postsecond_etmobile, "field 'etMobile'", EditText.class);
    target.mgv = Utils.findRequiredViewAsType(source, R.id.postsecond_gv, "field 'mgv'", MyGridView.class);
    target.btnPost = Utils.findRequiredViewAsType(source, R.id.postsecond_btnpost, "field 'btnPost'", Button.class);
    target.tvShoujia = Utils.findRequiredViewAsType(source, R.id.postsecond_tvshoujia, "field 'tvShoujia'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws an exception here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.ivAdd = null;
    target.tvArea = null;
    target.tvType = null;
    target.etPrice = null;
    target.etTitle = null;
    target.etMiaoshu = null;
    target.etLianXi = null;
    target.etMobile = null;
    target.mgv = null;
    target.btnPost = null;
    target.tvShoujia = null;

    // Clearing the target lets the activity be garbage-collected and marks this binding as already
    // unbound.
    this.target = null;
  }
}
