/*
 * Holds one SupplierSearchActivity in target from construction to unbind. The constructor stores
 * five views found by id in source: the search text field, the back icon, a layout, a RecyclerView
 * and a ListView. unbind nulls those fields and target in turn. A missing id or a view of another
 * class stops the binding with an IllegalStateException.
 */
package com.syvafen.wiser.city.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvafen.wiser.city.R;

/**
 * Binds the views of SupplierSearchActivity's layout to its fields, and clears them again in unbind.
 */
public class SupplierSearchActivity_ViewBinding<T extends SupplierSearchActivity> implements Unbinder {
  /**
   * Null once unbind has run; a later unbind throws.
   */
  protected T target;

  @UiThread
  public SupplierSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.upSearchTitle = Utils.findRequiredViewAsType(source, R.id.up_search_title, "field 'upSearchTitle'", EditText.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.homeLayout = Utils.findRequiredViewAsType(source, R.id.home_layout, "field 'homeLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The screen binds both a RecyclerView and a ListView, each under its own id.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.upSearchTitle = null;
    target.back = null;
    target.homeLayout = null;
    target.recyclerView = null;
    target.listView = null;

    // Dropped after the fields, so the null check above catches any later call.
    this.target = null;
  }
}
