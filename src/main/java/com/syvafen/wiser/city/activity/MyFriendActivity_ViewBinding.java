/*
 * Binds each view field of MyFriendActivity from the given source view and clears them again on
 * unbind. The constructor looks up each id with findRequiredViewAsType, which throws with the
 * given field description when a view is missing or has another type. unbind nulls the same
 * fourteen fields and then target, so a second call throws IllegalStateException.
 */
package com.syvafen.wiser.city.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.syvafen.wiser.city.R;

/**
 * Generic in T, so these bindings also work for a subclass of MyFriendActivity.
 */
public class MyFriendActivity_ViewBinding<T extends MyFriendActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyFriendActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.linshan = Utils.findRequiredViewAsType(source, R.id.linshan, "field 'linshan'", LinearLayout.class);
    target.linyong = Utils.findRequiredViewAsType(source, R.id.linyong, "field 'linyong'", LinearLayout.class);
    target.last = Utils.findRequiredViewAsType(source, R.id.last, "field 'last'", TextView.class);
    target.use = Utils.findRequiredViewAsType(source, R.id.use, "field 'use'", TextView.class);
    target.get = Utils.findRequiredViewAsType(source, R.id.get, "field 'get'", TextView.class);
    target.how = Utils.findRequiredViewAsType(source, R.id.how, "field 'how'", TextView.class);
    target.shang = Utils.findRequiredViewAsType(source, R.id.shang, "field 'shang'", TextView.class);
    target.yong = Utils.findRequiredViewAsType(source, R.id.yong, "field 'yong'", TextView.class);
    target.invite = Utils.findRequiredViewAsType(source, R.id.invite, "field 'invite'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    // The field name and the id differ in case: bgaRefreshLayout is bound from
    // R.id.BGARefreshLayout.
    target.bgaRefreshLayout = Utils.findRequiredViewAsType(source, R.id.BGARefreshLayout, "field 'bgaRefreshLayout'", BGARefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so this guard makes unbinding a one-time
    // operation.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.right = null;
    target.linshan = null;
    target.linyong = null;
    target.last = null;
    target.use = null;
    target.get = null;
    target.how = null;
    target.shang = null;
    target.yong = null;
    target.invite = null;
    target.recycleView = null;
    target.bgaRefreshLayout = null;

    // Dropping the reference also stops this binding from keeping the activity in memory.
    this.target = null;
  }
}
