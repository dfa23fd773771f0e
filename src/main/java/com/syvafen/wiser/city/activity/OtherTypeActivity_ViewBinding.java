/*
 * Connects OtherTypeActivity's annotated view fields to the views in a layout and later clears
 * them. The constructor looks up each view by id in source and assigns it to the target's field.
 * unbind sets those fields and the stored target back to null.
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

public class OtherTypeActivity_ViewBinding<T extends OtherTypeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OtherTypeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views.
    target.recyclerView = null;
    target.bgaRefreshLayout = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivSeach = null;
    target.ivAdd = null;
    target.ivShow = null;

    // Clearing target marks these bindings as released for the check above.
    this.target = null;
  }
}
