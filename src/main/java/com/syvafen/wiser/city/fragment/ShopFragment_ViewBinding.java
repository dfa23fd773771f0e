/*
 * Looks up eight views of a ShopFragment layout and stores them on the fragment: the refresh
 * layout, a MyRecyclerView, an image, four text views and a RelativeLayout. unbind nulls the same
 * eight and releases the target, so it can run only once. Some fields take other ids: tv_city
 * comes from city and homeLayout from home_layout.
 */
package com.syvafen.wiser.city.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.view.MyRecyclerView;

/**
 * Binds the views of ShopFragment's layout to its fields, and clears them again in unbind.
 */
public class ShopFragment_ViewBinding<T extends ShopFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ShopFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.bgaRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bgaRefreshLayout, "field 'bgaRefreshLayout'", BGARefreshLayout.class);
    // The type check is against MyRecyclerView, so the layout must declare that custom class at
    // this id, not a plain RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MyRecyclerView.class);
    // Every findRequiredViewAsType call throws if its id is absent under source or the view has
    // another class, naming the quoted field.
    target.chat = Utils.findRequiredViewAsType(source, R.id.chat, "field 'chat'", ImageView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.city, "field 'tv_city'", TextView.class);
    target.homeLayout = Utils.findRequiredViewAsType(source, R.id.home_layout, "field 'homeLayout'", RelativeLayout.class);
    target.upSearchTitle = Utils.findRequiredViewAsType(source, R.id.up_search_title, "field 'upSearchTitle'", TextView.class);
    target.tvtis = Utils.findRequiredViewAsType(source, R.id.tvtis, "field 'tvtis'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls the target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bgaRefreshLayout = null;
    target.recyclerView = null;
    target.chat = null;
    target.add = null;
    target.tv_city = null;
    target.homeLayout = null;
    target.upSearchTitle = null;
    target.tvtis = null;

    // Clearing the target both releases the fragment and arms the guard above.
    this.target = null;
  }
}
