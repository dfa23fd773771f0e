/*
 * Binds SearchUserActivity's search box and cancel text to the views with matching ids under the
 * given root, and throws if either is missing or of the wrong type. unbind nulls both fields and
 * the target, and throws IllegalStateException if it is called again.
 */
package com.syvafen.wiser.city.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvafen.wiser.city.R;

public class SearchUserActivity_ViewBinding<T extends SearchUserActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchUserActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etInfo = Utils.findRequiredViewAsType(source, R.id.search_etinform, "field 'etInfo'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.search_tvcancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etInfo = null;
    target.tvCancel = null;

    this.target = null;
  }
}
