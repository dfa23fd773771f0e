/*
 * Looks up the four annotated views of UserDetailsActivity in a source view and assigns them to
 * its fields, and clears them again on unbind.
 */
package com.syvafen.wiser.city.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.syvafen.wiser.city.R;

public class UserDetailsActivity_ViewBinding<T extends UserDetailsActivity> implements Unbinder {
  /**
   * Kept so unbind can null the same fields; set to null afterwards to mark the binding as
   * cleared.
   */
  protected T target;

  @UiThread
  public UserDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type makes this throw; the quoted text names the field
    // in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.common_back, "field 'ivBack'", ImageView.class);
    target.lahei = Utils.findRequiredViewAsType(source, R.id.common_right, "field 'lahei'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.bgaRefreshLayout = Utils.findRequiredViewAsType(source, R.id.BGARefreshLayout, "field 'bgaRefreshLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.lahei = null;
    target.recyclerView = null;
    target.bgaRefreshLayout = null;

    this.target = null;
  }
}
