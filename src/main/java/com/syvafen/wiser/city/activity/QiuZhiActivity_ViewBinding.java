/*
 * Connects the layout views of a QiuZhiActivity to its annotated fields and clears them again. The
 * constructor looks up each view by id under the given root and assigns it to the matching target
 * field. unbind nulls those fields and drops the target, so a second unbind call fails.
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

public class QiuZhiActivity_ViewBinding<T extends QiuZhiActivity> implements Unbinder {
  protected T target;

  @UiThread
  public QiuZhiActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // quoted field name appears in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.bgaRefreshLayout = Utils.findRequiredViewAsType(source, R.id.BGARefreshLayout, "field 'bgaRefreshLayout'", BGARefreshLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.common_icon_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_icon_title, "field 'tvTitle'", TextView.class);
    target.ivSeach = Utils.findRequiredViewAsType(source, R.id.common_icon_right, "field 'ivSeach'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.common_icon_right2, "field 'ivAdd'", ImageView.class);
    target.ivShow = Utils.findRequiredViewAsType(source, R.id.common_icon_right3, "field 'ivShow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of the first unbind, so this rejects any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.bgaRefreshLayout = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivSeach = null;
    target.ivAdd = null;
    target.ivShow = null;

    this.target = null;
  }
}
