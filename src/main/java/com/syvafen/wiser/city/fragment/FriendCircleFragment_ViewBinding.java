/*
 * Binds the four views FriendCircleFragment needs. The constructor finds each view by id in source
 * and assigns it to the target's field; findRequiredViewAsType fails when a view is missing or has
 * the wrong type. unbind sets those fields and the stored target to null, so a second call throws
 * IllegalStateException.
 */
package com.syvafen.wiser.city.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvafen.wiser.city.R;

public class FriendCircleFragment_ViewBinding<T extends FriendCircleFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FriendCircleFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.common_noright_back, "field 'ivBack'", ImageView.class);
    target.ivSeach = Utils.findRequiredViewAsType(source, R.id.common_icon_right, "field 'ivSeach'", ImageView.class);
    target.rGroup = Utils.findRequiredViewAsType(source, R.id.friend_rgroup, "field 'rGroup'", RadioGroup.class);
    // lastButton starts on the first button, matching the page shown first.
    target.lastButton = Utils.findRequiredViewAsType(source, R.id.friend_rbtn01, "field 'lastButton'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivSeach = null;
    target.rGroup = null;
    target.lastButton = null;

    this.target = null;
  }
}
