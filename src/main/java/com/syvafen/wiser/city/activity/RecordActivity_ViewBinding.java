/*
 * Connects RecordActivity's @BindView fields to its layout. The constructor looks up each of the
 * five views by id in source, casts it to the field's type and stores it on the target; unbind
 * sets them all to null and drops the target. findRequiredViewAsType throws if a view is missing
 * or has the wrong type, so the layout must contain every id. A second unbind throws
 * IllegalStateException because target is already null.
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

public class RecordActivity_ViewBinding<T extends RecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.commonNorightBack = Utils.findRequiredViewAsType(source, R.id.common_noright_back, "field 'commonNorightBack'", ImageView.class);
    target.commonNorightTitle = Utils.findRequiredViewAsType(source, R.id.common_noright_title, "field 'commonNorightTitle'", TextView.class);
    target.day = Utils.findRequiredViewAsType(source, R.id.day, "field 'day'", TextView.class);
    target.pintiai = Utils.findRequiredViewAsType(source, R.id.pintiai, "field 'pintiai'", LinearLayout.class);
    target.wuye = Utils.findRequiredViewAsType(source, R.id.wuye, "field 'wuye'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonNorightBack = null;
    target.commonNorightTitle = null;
    target.day = null;
    target.pintiai = null;
    target.wuye = null;

    this.target = null;
  }
}
