/*
 * Binds and releases the nine view fields of MoreHomeListActivity: three header views, plus three
 * name/grid pairs whose grids use the MyGridView type. The constructor resolves each id within
 * source and assigns the cast view to target. unbind nulls each of those fields and then its own
 * target reference, so any later unbind fails.
 */
package com.syvafen.wiser.city.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cpic.team.basetools.view.MyGridView;
import com.syvafen.wiser.city.R;

public class MoreHomeListActivity_ViewBinding<T extends MoreHomeListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MoreHomeListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from source or the view cannot be cast to the
    // requested class; the quoted field name identifies the field in that error.
    target.commonNorightBack = Utils.findRequiredViewAsType(source, R.id.common_noright_back, "field 'commonNorightBack'", ImageView.class);
    target.commonNorightTitle = Utils.findRequiredViewAsType(source, R.id.common_noright_title, "field 'commonNorightTitle'", TextView.class);
    target.commonNorightRight = Utils.findRequiredViewAsType(source, R.id.common_noright_right, "field 'commonNorightRight'", ImageView.class);
    target.name1 = Utils.findRequiredViewAsType(source, R.id.name1, "field 'name1'", TextView.class);
    // Requested as MyGridView, so the view with this id in the layout must be that class or a
    // subclass of it.
    target.gridview1 = Utils.findRequiredViewAsType(source, R.id.gridview1, "field 'gridview1'", MyGridView.class);
    target.name2 = Utils.findRequiredViewAsType(source, R.id.name2, "field 'name2'", TextView.class);
    target.gridview2 = Utils.findRequiredViewAsType(source, R.id.gridview2, "field 'gridview2'", MyGridView.class);
    target.name3 = Utils.findRequiredViewAsType(source, R.id.name3, "field 'name3'", TextView.class);
    target.gridview3 = Utils.findRequiredViewAsType(source, R.id.gridview3, "field 'gridview3'", MyGridView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, because after the first call target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonNorightBack = null;
    target.commonNorightTitle = null;
    target.commonNorightRight = null;
    target.name1 = null;
    target.gridview1 = null;
    target.name2 = null;
    target.gridview2 = null;
    target.name3 = null;
    target.gridview3 = null;

    // Cleared after the fields so that the check above catches a repeat call.
    this.target = null;
  }
}
