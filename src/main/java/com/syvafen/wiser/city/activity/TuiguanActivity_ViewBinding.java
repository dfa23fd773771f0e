/*
 * Holds one TuiguanActivity in target from construction to unbind. The constructor stores seven
 * views found by id in source: the header's back, right and title views, then name, code, the
 * Xcode image and invite. unbind nulls the same seven fields and then target, so a repeated call
 * throws. A missing id or a view of another class fails at binding time.
 */
package com.syvafen.wiser.city.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvafen.wiser.city.R;

/**
 * Binds the views of TuiguanActivity's layout to its fields, and clears them again in unbind.
 */
public class TuiguanActivity_ViewBinding<T extends TuiguanActivity> implements Unbinder {
  /**
   * Null after unbind; this marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public TuiguanActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.commonBack = Utils.findRequiredViewAsType(source, R.id.common_back, "field 'commonBack'", ImageView.class);
    target.commonRight = Utils.findRequiredViewAsType(source, R.id.common_right, "field 'commonRight'", TextView.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    // Xcode is an ImageView while code is a TextView, so each id must match its own view class.
    target.Xcode = Utils.findRequiredViewAsType(source, R.id.Xcode, "field 'Xcode'", ImageView.class);
    target.invite = Utils.findRequiredViewAsType(source, R.id.invite, "field 'invite'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind from running over fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonBack = null;
    target.commonRight = null;
    target.commonTitle = null;
    target.name = null;
    target.code = null;
    target.Xcode = null;
    target.invite = null;

    this.target = null;
  }
}
