/*
 * Binds the views of MyInfoActivity's layout to the activity's fields and clears them again. The
 * constructor keeps the activity in target and looks up each of the nine views by id in source
 * through ButterKnife's Utils, casting each one to its field's type. unbind nulls the same nine
 * fields and then target, so it must come after the constructor and can run only once.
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

public class MyInfoActivity_ViewBinding<T extends MyInfoActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public MyInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // absent from source or the view has another type, so a layout missing any of these ids fails
    // here rather than later.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.common_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'tvTitle'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.common_right, "field 'tvSave'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.myinfo_avatar, "field 'ivAvatar'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.myinfo_name, "field 'etName'", EditText.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.myinfo_gender, "field 'tvGender'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.myinfo_mobile, "field 'tvMobile'", TextView.class);
    target.tvPwd = Utils.findRequiredViewAsType(source, R.id.myinfo_pwd, "field 'tvPwd'", TextView.class);
    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.myinfo_logout, "field 'btnLogout'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvSave = null;
    target.ivAvatar = null;
    target.etName = null;
    target.tvGender = null;
    target.tvMobile = null;
    target.tvPwd = null;
    target.btnLogout = null;

    this.target = null;
  }
}
