/*
 * Binds the four view fields of CircleMoreActivity from a root view by id and clears them again in
 * unbind. A second unbind throws because the target is cleared last.
 */
package com.syvafen.wiser.city.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cpic.team.basetools.view.MyGridView;
import com.syvafen.wiser.city.R;

public class CircleMoreActivity_ViewBinding<T extends CircleMoreActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CircleMoreActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.commonNorightBack = Utils.findRequiredViewAsType(source, R.id.common_noright_back, "field 'commonNorightBack'", ImageView.class);
    target.commonNorightTitle = Utils.findRequiredViewAsType(source, R.id.common_noright_title, "field 'commonNorightTitle'", TextView.class);
    target.commonNorightRight = Utils.findRequiredViewAsType(source, R.id.common_noright_right, "field 'commonNorightRight'", ImageView.class);
    // The grid is requested as MyGridView, so the id must point to a view of that class in the
    // layout, or binding throws.
    target.mgv = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mgv'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast when unbind has already run for this binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonNorightBack = null;
    target.commonNorightTitle = null;
    target.commonNorightRight = null;
    target.mgv = null;

    this.target = null;
  }
}
