/*
 * Binds each annotated view field of CommunityDetailActivity to the view with the matching id
 * inside the given root, then clears them all again on unbind. The constructor must run on the UI
 * thread after the layout is inflated, because every lookup is required; unbind may be called
 * once, after which the activity's view fields are null.
 */
package com.syvafen.wiser.city.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvafen.wiser.city.R;
import com.sunfusheng.marqueeview.MarqueeView;

public class CommunityDetailActivity_ViewBinding<T extends CommunityDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommunityDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // and the quoted field name appears in that error.
    target.commonBack = Utils.findRequiredViewAsType(source, R.id.common_back, "field 'commonBack'", ImageView.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.commonRight = Utils.findRequiredViewAsType(source, R.id.common_right, "field 'commonRight'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.name, "field 'tv_name'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.address, "field 'tv_address'", TextView.class);
    target.water = Utils.findRequiredViewAsType(source, R.id.water, "field 'water'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.ranqi = Utils.findRequiredViewAsType(source, R.id.ranqi, "field 'ranqi'", TextView.class);
    target.wuye = Utils.findRequiredViewAsType(source, R.id.wuye, "field 'wuye'", TextView.class);
    target.baoxiu = Utils.findRequiredViewAsType(source, R.id.baoxiu, "field 'baoxiu'", TextView.class);
    target.change = Utils.findRequiredViewAsType(source, R.id.change, "field 'change'", LinearLayout.class);
    target.lianxi = Utils.findRequiredViewAsType(source, R.id.lianxi, "field 'lianxi'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", MarqueeView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonBack = null;
    target.commonTitle = null;
    target.commonRight = null;
    target.tv_name = null;
    target.tv_address = null;
    target.water = null;
    target.textView2 = null;
    target.ranqi = null;
    target.wuye = null;
    target.baoxiu = null;
    target.change = null;
    target.lianxi = null;
    target.more = null;
    target.content = null;

    // Dropping the reference releases the activity and marks this binding as spent for the check
    // above.
    this.target = null;
  }
}
