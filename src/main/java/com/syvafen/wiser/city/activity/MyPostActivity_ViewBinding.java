/*
 * Binds MyPostActivity's four view fields from a source view by id, and findRequiredViewAsType
 * fails at once if a view is missing or has another type. unbind clears those fields and the
 * stored target; a second unbind throws IllegalStateException.
 */
package com.syvafen.wiser.city.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvafen.wiser.city.R;

public class MyPostActivity_ViewBinding<T extends MyPostActivity> implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  protected T target;

  @UiThread
  public MyPostActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.common_noright_back, "field 'ivBack'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.common_icon_right, "field 'ivAdd'", ImageView.class);
    target.rGroup = Utils.findRequiredViewAsType(source, R.id.mypost_rgroup, "field 'rGroup'", RadioGroup.class);
    target.lastButton = Utils.findRequiredViewAsType(source, R.id.mypost_rbtn01, "field 'lastButton'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivAdd = null;
    target.rGroup = null;
    target.lastButton = null;

    this.target = null;
  }
}
