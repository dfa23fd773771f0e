/*
 * The constructor stores the activity in target and fills four fields through ButterKnife's Utils
 * lookups. unbind empties those fields and then target, and throws if target is already null, so
 * each binding can be released only once.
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
 * Binds the views of MyLiuYanActivity's layout to its fields, and clears them again in unbind.
 */
public class MyLiuYanActivity_ViewBinding<T extends MyLiuYanActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyLiuYanActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing from
    // source or the view has another type.
    target.commonNorightBack = Utils.findRequiredViewAsType(source, R.id.common_noright_back, "field 'commonNorightBack'", ImageView.class);
    target.commonNorightTitle = Utils.findRequiredViewAsType(source, R.id.common_noright_title, "field 'commonNorightTitle'", TextView.class);
    // The list id is spelled recycleView, and the refresh layout id is BGARefreshLayout, so the
    // layout has to use exactly those names.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.bgaRefreshLayout = Utils.findRequiredViewAsType(source, R.id.BGARefreshLayout, "field 'bgaRefreshLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonNorightBack = null;
    target.commonNorightTitle = null;
    target.recyclerView = null;
    target.bgaRefreshLayout = null;

    this.target = null;
  }
}
