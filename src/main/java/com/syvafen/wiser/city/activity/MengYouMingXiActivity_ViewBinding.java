/*
 * ButterKnife view binding for MengYouMingXiActivity: nine views are stored in the activity, among
 * them a CircleImageView, a RecyclerView and a BGARefreshLayout, and unbind clears them and the
 * target.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the views of MengYouMingXiActivity's layout to its fields, and clears them again in unbind.
 */
public class MengYouMingXiActivity_ViewBinding<T extends MengYouMingXiActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MengYouMingXiActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The field names say noright, but the ids are common_back and common_title; the common_right
    // id is bound separately to right below.
    target.commonNorightBack = Utils.findRequiredViewAsType(source, R.id.common_back, "field 'commonNorightBack'", ImageView.class);
    target.commonNorightTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonNorightTitle'", TextView.class);
    // civ must be a CircleImageView in the layout; a plain ImageView under that id fails the type
    // check.
    target.civ = Utils.findRequiredViewAsType(source, R.id.civ, "field 'civ'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    // The id is BGARefreshLayout, spelled like the class, and the field takes the camel-case name.
    target.bgaRefreshLayout = Utils.findRequiredViewAsType(source, R.id.BGARefreshLayout, "field 'bgaRefreshLayout'", BGARefreshLayout.class);
    // The right header item here is a TextView.
    target.right = Utils.findRequiredViewAsType(source, R.id.common_right, "field 'right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonNorightBack = null;
    target.commonNorightTitle = null;
    target.civ = null;
    target.name = null;
    target.count = null;
    target.money = null;
    target.recycleView = null;
    target.bgaRefreshLayout = null;
    target.right = null;

    // Dropped last, so the check above catches any later unbind.
    this.target = null;
  }
}
