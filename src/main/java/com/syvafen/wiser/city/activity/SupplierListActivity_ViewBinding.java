/*
 * Binds SupplierListActivity's view fields to the views of an inflated layout and later releases
 * them, in the ButterKnife binder form. The constructor looks up each of twelve views by id under
 * source and stores it on the target. unbind sets the same twelve fields back to null and drops
 * the target, so it can succeed only once for each binder that is built.
 */
package com.syvafen.wiser.city.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.syvafen.wiser.city.R;

public class SupplierListActivity_ViewBinding<T extends SupplierListActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind runs; unbind checks for null here to refuse a second
   * call.
   */
  protected T target;

  @UiThread
  public SupplierListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the quoted field if source has no view with
    // that id, or has one of another type. The layout must therefore contain all twelve ids, or
    // construction fails partway.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.upSearchTitle = Utils.findRequiredViewAsType(source, R.id.up_search_title, "field 'upSearchTitle'", TextView.class);
    target.chat = Utils.findRequiredViewAsType(source, R.id.chat, "field 'chat'", TextView.class);
    target.homeLayout = Utils.findRequiredViewAsType(source, R.id.home_layout, "field 'homeLayout'", RelativeLayout.class);
    target.cboxType = Utils.findRequiredViewAsType(source, R.id.cbox_type, "field 'cboxType'", CheckBox.class);
    target.cboxArea = Utils.findRequiredViewAsType(source, R.id.cbox_area, "field 'cboxArea'", CheckBox.class);
    target.cboxZhineng = Utils.findRequiredViewAsType(source, R.id.cbox_zhineng, "field 'cboxZhineng'", CheckBox.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.bgaRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bgaRefreshLayout, "field 'bgaRefreshLayout'", BGARefreshLayout.class);
    // colorView is bound as a plain View, so no type check or cast applies to it.
    target.colorView = Utils.findRequiredView(source, R.id.colorView, "field 'colorView'");
    target.dis = Utils.findRequiredViewAsType(source, R.id.dis, "field 'dis'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind lands here, because the first one set the target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity holding onto the views after teardown, so any use of
    // these fields after unbind will hit null.
    target.back = null;
    target.upSearchTitle = null;
    target.chat = null;
    target.homeLayout = null;
    target.cboxType = null;
    target.cboxArea = null;
    target.cboxZhineng = null;
    target.layout = null;
    target.recyclerView = null;
    target.bgaRefreshLayout = null;
    target.colorView = null;
    target.dis = null;

    this.target = null;
  }
}
