/*
 * ButterKnife view binding for MengYouActivity: nine views under source are stored in the
 * activity, including a SmartTabLayout and a ViewPager, and unbind nulls each of them and the
 * target.
 */
package com.syvafen.wiser.city.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.syvafen.wiser.city.R;

/**
 * Binds the views of MengYouActivity's layout to its fields, and clears them again in unbind.
 */
public class MengYouActivity_ViewBinding<T extends MengYouActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MengYouActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The fields named commonNoright are bound to the plain common_back and common_title ids, so a
    // layout change has to match the ids, not the field names.
    target.commonNorightBack = Utils.findRequiredViewAsType(source, R.id.common_back, "field 'commonNorightBack'", ImageView.class);
    target.commonNorightTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonNorightTitle'", TextView.class);
    // Here the right header item is a TextView.
    target.commonRight = Utils.findRequiredViewAsType(source, R.id.common_right, "field 'commonRight'", TextView.class);
    target.people = Utils.findRequiredViewAsType(source, R.id.people, "field 'people'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.last = Utils.findRequiredViewAsType(source, R.id.last, "field 'last'", TextView.class);
    // The field shang reads the shanyong id.
    target.shang = Utils.findRequiredViewAsType(source, R.id.shanyong, "field 'shang'", TextView.class);
    // The tab strip and the pager are bound separately; nothing here links them to each other.
    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonNorightBack = null;
    target.commonNorightTitle = null;
    target.commonRight = null;
    target.people = null;
    target.money = null;
    target.last = null;
    target.shang = null;
    target.viewpagertab = null;
    target.viewpager = null;

    this.target = null;
  }
}
