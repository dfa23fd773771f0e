/*
 * Wires the seven views of BangDingActivity from a source view tree into its fields and clears
 * them on unbind. It resolves the no-right title bar and, for each account, a clickable
 * LinearLayout row with its name TextView. Each lookup is required and typed. unbind nulls every
 * field, then the target, so a second call throws.
 */
package com.syvafen.wiser.city.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvafen.wiser.city.R;

public class BangDingActivity_ViewBinding<T extends BangDingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BangDingActivity_ViewBinding(T target, View source) {
    // The target is kept so unbind can null the fields set below.
    this.target = target;

    target.commonNorightBack = Utils.findRequiredViewAsType(source, R.id.common_noright_back, "field 'commonNorightBack'", ImageView.class);
    target.commonNorightTitle = Utils.findRequiredViewAsType(source, R.id.common_noright_title, "field 'commonNorightTitle'", TextView.class);
    target.commonNorightRight = Utils.findRequiredViewAsType(source, R.id.common_noright_right, "field 'commonNorightRight'", ImageView.class);
    target.aliName = Utils.findRequiredViewAsType(source, R.id.ali_name, "field 'aliName'", TextView.class);
    // ali and wx are the rows that receive click listeners, so they are bound as LinearLayout, not
    // as their text views.
    target.ali = Utils.findRequiredViewAsType(source, R.id.ali, "field 'ali'", LinearLayout.class);
    target.wxName = Utils.findRequiredViewAsType(source, R.id.wx_name, "field 'wxName'", TextView.class);
    target.wx = Utils.findRequiredViewAsType(source, R.id.wx, "field 'wx'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonNorightBack = null;
    target.commonNorightTitle = null;
    target.commonNorightRight = null;
    target.aliName = null;
    target.ali = null;
    target.wxName = null;
    target.wx = null;

    this.target = null;
  }
}
