/*
 * Holds one WuyeNoticeActivity in target from construction to unbind. The constructor stores the
 * list, the header's back icon and title, and the pull-to-refresh layout found by id in source.
 * unbind nulls those four fields and then target. A missing id or a view of another class stops
 * the binding with an exception naming the field.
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
 * Binds the views of WuyeNoticeActivity's layout to its fields, and clears them again in unbind.
 */
public class WuyeNoticeActivity_ViewBinding<T extends WuyeNoticeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WuyeNoticeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The layout's id is recycleView, while the field is recyclerView; the lookup goes by the id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.common_noright_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_noright_title, "field 'tvTitle'", TextView.class);
    target.bgaRefreshLayout = Utils.findRequiredViewAsType(source, R.id.BGARefreshLayout, "field 'bgaRefreshLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, after target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.bgaRefreshLayout = null;

    // Dropped after the fields, so the check above catches any later call.
    this.target = null;
  }
}
