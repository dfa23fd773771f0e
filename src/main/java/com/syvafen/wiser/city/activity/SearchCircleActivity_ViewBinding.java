/*
 * Binds SearchCircleActivity's four view fields to the views with matching ids under the given
 * root, and construction fails if any view is missing or of the wrong type. unbind clears those
 * fields and the target, and it may run only once: a second call throws IllegalStateException
 * because target is already null.
 */
package com.syvafen.wiser.city.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.syvafen.wiser.city.R;

public class SearchCircleActivity_ViewBinding<T extends SearchCircleActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchCircleActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.et = Utils.findRequiredViewAsType(source, R.id.search_etinform, "field 'et'", EditText.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.search_tvcancel, "field 'cancel'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.bgaRefreshLayout = Utils.findRequiredViewAsType(source, R.id.BGARefreshLayout, "field 'bgaRefreshLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et = null;
    target.cancel = null;
    target.recycleView = null;
    target.bgaRefreshLayout = null;

    this.target = null;
  }
}
