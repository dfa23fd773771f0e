/*
 * Connects RegisterActivity's eight @BindView fields to its layout. The constructor finds each
 * view by id in source, checks its type and stores it on the target, and unbind clears them again.
 * findRequiredViewAsType throws when an id is absent or belongs to another view type, so
 * activity_register must provide all eight.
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

import com.syvafen.wiser.city.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.common_noright_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_noright_title, "field 'tvTitle'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.activity_login_et_name, "field 'name'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.getcode = Utils.findRequiredViewAsType(source, R.id.activity_forget_tv_getcode, "field 'getcode'", TextView.class);
    target.newPwd = Utils.findRequiredViewAsType(source, R.id.newPwd, "field 'newPwd'", EditText.class);
    target.againPwd = Utils.findRequiredViewAsType(source, R.id.againPwd, "field 'againPwd'", EditText.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.activity_login_btn_login, "field 'login'", Button.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.name = null;
    target.code = null;
    target.getcode = null;
    target.newPwd = null;
    target.againPwd = null;
    target.login = null;

    // Dropping the reference marks this binding as used up, which is what the null check above
    // relies on.
    this.target = null;
  }
}
