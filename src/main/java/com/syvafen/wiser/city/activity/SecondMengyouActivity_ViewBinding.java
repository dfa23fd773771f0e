/*
 * Holds one SecondMengyouActivity in target from construction to unbind. The constructor stores
 * the list, its pull-to-refresh layout, and the header's back icon and title. unbind nulls those
 * four fields and target, so a second call throws.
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

/**
 * Binds the views of SecondMengyouActivity's layout to its fields, and clears them again in unbind.
 */
public class SecondMengyouActivity_ViewBinding<T extends SecondMengyouActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SecondMengyouActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The string names the field in the exception thrown when the id is missing or names a view of
    // another class.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.bgaRefreshLayout = Utils.findRequiredViewAsType(source, R.id.BGARefreshLayout, "field 'bgaRefreshLayout'", BGARefreshLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.common_noright_back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.common_noright_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;
    target.bgaRefreshLayout = null;
    target.back = null;
    target.title = null;

    // Cleared after the fields, so the check above catches any later unbind.
    this.target = null;
  }
}
