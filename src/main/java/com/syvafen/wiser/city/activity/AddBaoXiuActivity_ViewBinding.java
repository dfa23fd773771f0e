/*
 * ButterKnife view binding for AddBaoXiuActivity: the constructor looks up four views under the
 * given root and writes them into the activity's fields, and unbind nulls them so the activity
 * stops holding the views.
 */
package com.syvafen.wiser.city.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvafen.wiser.city.R;

/**
 * Binds the views of AddBaoXiuActivity's layout to its fields, and clears them again in unbind.
 */
public class AddBaoXiuActivity_ViewBinding<T extends AddBaoXiuActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddBaoXiuActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or belongs to a view of another
    // type; the quoted text names the field in that error.
    target.commonBack = Utils.findRequiredViewAsType(source, R.id.common_back, "field 'commonBack'", ImageView.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.commonRight = Utils.findRequiredViewAsType(source, R.id.common_right, "field 'commonRight'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonBack = null;
    target.commonTitle = null;
    target.commonRight = null;
    target.content = null;

    this.target = null;
  }
}
