/*
 * Keeps one SecondActivity in target between construction and unbind. The constructor stores seven
 * views found by id in source, among them three right-hand header icons, the list and its
 * pull-to-refresh layout. unbind nulls the same seven fields and then target. A lookup fails at
 * once if an id is missing or names a view of another class.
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

/**
 * Binds the views of SecondActivity's layout to its fields, and clears them again in unbind.
 */
public class SecondActivity_ViewBinding<T extends SecondActivity> implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public SecondActivity_ViewBinding(T target, View source) {
    this.target = target;

    // These header ids belong to the header with icons on the right, unlike the common_noright ids
    // that other screens bind.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.common_icon_back, "field 'ivBack'", ImageView.class);
    target.ivSeach = Utils.findRequiredViewAsType(source, R.id.common_icon_right, "field 'ivSeach'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.common_icon_right2, "field 'ivAdd'", ImageView.class);
    target.ivShow = Utils.findRequiredViewAsType(source, R.id.common_icon_right3, "field 'ivShow'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_icon_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.bgaRefreshLayout = Utils.findRequiredViewAsType(source, R.id.BGARefreshLayout, "field 'bgaRefreshLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, when the fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivSeach = null;
    target.ivAdd = null;
    target.ivShow = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.bgaRefreshLayout = null;

    this.target = null;
  }
}
