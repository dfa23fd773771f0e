/*
 * Generated binder that fills PostLiveActivity's annotated view fields from a layout and clears
 * them again. The constructor looks up each view by id and assigns it to the matching field of
 * target; unbind sets the same fields to null and drops target.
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

/**
 * 自动生成的ButterKnife框架代码 勿改
 */

public class PostLiveActivity_ViewBinding<T extends PostLiveActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PostLiveActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong view type. The quoted
    // text names the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.common_noright_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_noright_title, "field 'tvTitle'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.postlive_iv_add, "field 'ivAdd'", ImageView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.postlive_area, "field 'tvArea'", TextView.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.postlive_ettitle, "field 'etTitle'", EditText.class);
    target.etMiaoshu = Utils.findRequiredViewAsType(source, R.id.postlive_mianshu, "field 'etMiaoshu'", EditText.class);
    target.etLianXi = Utils.findRequiredViewAsType(source, R.id.postlive_etlianxi, "field 'etLianXi'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.postlive_etmobile, "field 'etMobile'", EditText.class);
    target.mgv = Utils.findRequiredViewAsType(source, R.id.postlive_gv, "field 'mgv'", MyGridView.class);
    target.btnPost = Utils.findRequiredViewAsType(source, R.id.postlive_btnpost, "field 'btnPost'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.ivAdd = null;
    target.tvArea = null;
    target.etTitle = null;
    target.etMiaoshu = null;
    target.etLianXi = null;
    target.etMobile = null;
    target.mgv = null;
    target.btnPost = null;

    // Clearing target marks the binding as spent, which the null check above relies on.
    this.target = null;
  }
}
