/*
 * Binds the login screen's views for ButterKnife. The constructor looks up each of the eight views
 * by id in the source view and stores it, cast to its type, into the matching field of the
 * LoginActivity. unbind clears those fields and the held target, so it works once per binding and
 * throws on a second call.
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

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to mark the bindings as cleared.
   */
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with the given type, and the quoted field name appears
    // in the error when it does not.
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.activity_login_et_name, "field 'et_mobile'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.activity_login_et_pwd, "field 'et_password'", EditText.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.activity_login_btn_login, "field 'btn_login'", Button.class);
    target.tv_register = Utils.findRequiredViewAsType(source, R.id.activity_login_tv_register, "field 'tv_register'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'tvTitle'", TextView.class);
    target.tv_forgot = Utils.findRequiredViewAsType(source, R.id.common_right, "field 'tv_forgot'", TextView.class);
    target.tv_other = Utils.findRequiredViewAsType(source, R.id.login_ivother, "field 'tv_other'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.common_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_mobile = null;
    target.et_password = null;
    target.btn_login = null;
    target.tv_register = null;
    target.tvTitle = null;
    target.tv_forgot = null;
    target.tv_other = null;
    target.ivBack = null;

    this.target = null;
  }
}
