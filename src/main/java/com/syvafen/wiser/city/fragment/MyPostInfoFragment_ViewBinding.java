/*
 * Stores the ListView with id mypost_lv on a MyPostInfoFragment and clears that field in unbind.
 * This runs on the UI thread, and each binding can be unbound once.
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
 * Binds the views of MyPostInfoFragment's layout to its fields, and clears them again in unbind.
 */
public class MyPostInfoFragment_ViewBinding<T extends MyPostInfoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyPostInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if mypost_lv is missing under source or is not a ListView.
    target.lv = Utils.findRequiredViewAsType(source, R.id.mypost_lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat unbind meets the null target left by the first and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv = null;

    this.target = null;
  }
}
