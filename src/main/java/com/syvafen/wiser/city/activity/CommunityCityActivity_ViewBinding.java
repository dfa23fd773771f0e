/*
 * ButterKnife view binding for CommunityCityActivity: three header views and a ListView are looked
 * up under source and stored in the activity, then cleared by unbind together with the target
 * reference.
 */
package com.syvafen.wiser.city.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvafen.wiser.city.R;

/**
 * Binds the views of CommunityCityActivity's layout to its fields, and clears them again in unbind.
 */
public class CommunityCityActivity_ViewBinding<T extends CommunityCityActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommunityCityActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.commonNorightBack = Utils.findRequiredViewAsType(source, R.id.common_noright_back, "field 'commonNorightBack'", ImageView.class);
    target.commonNorightTitle = Utils.findRequiredViewAsType(source, R.id.common_noright_title, "field 'commonNorightTitle'", TextView.class);
    target.commonNorightRight = Utils.findRequiredViewAsType(source, R.id.common_noright_right, "field 'commonNorightRight'", ImageView.class);
    // The id listView must resolve to a ListView or a subclass of it; any other type makes the
    // lookup throw rather than bind.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonNorightBack = null;
    target.commonNorightTitle = null;
    target.commonNorightRight = null;
    target.listView = null;

    // After this the binding holds no reference to the activity.
    this.target = null;
  }
}
