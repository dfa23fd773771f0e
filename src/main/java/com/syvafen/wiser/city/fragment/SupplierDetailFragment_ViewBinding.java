/*
 * Stores the ListView with id listView on a SupplierDetailFragment and nulls it in unbind. Both
 * steps run on the UI thread, and a binding can be cleared only once.
 */
package com.syvafen.wiser.city.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvafen.wiser.city.R;

/**
 * Binds the views of SupplierDetailFragment's layout to its fields, and clears them again in unbind.
 */
public class SupplierDetailFragment_ViewBinding<T extends SupplierDetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SupplierDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at once if listView is missing under source or is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached with a null target only when unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
