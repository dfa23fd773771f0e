/*
 * Looks up seven views of an EarnMoneyFragment layout by id and stores them on the fragment: four
 * text views, the tab strip and the pager. unbind nulls the same seven and then drops the target,
 * so each binding can be cleared only once. Several field names differ from their ids; for
 * example, commonNorightTitle comes from title and commonRight from right.
 */
package com.syvafen.wiser.city.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.syvafen.wiser.city.R;

/**
 * Binds the views of EarnMoneyFragment's layout to its fields, and clears them again in unbind.
 */
public class EarnMoneyFragment_ViewBinding<T extends EarnMoneyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public EarnMoneyFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent under source or the view is not
    // the stated class. A layout change that drops or retypes one of these ids therefore breaks
    // the constructor.
    target.commonNorightTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'commonNorightTitle'", TextView.class);
    target.people = Utils.findRequiredViewAsType(source, R.id.people, "field 'people'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.last = Utils.findRequiredViewAsType(source, R.id.last, "field 'last'", TextView.class);
    // The tab strip must be a SmartTabLayout in the layout, or the type check here fails.
    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.commonRight = Utils.findRequiredViewAsType(source, R.id.right, "field 'commonRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard makes unbind a one-time call per binding object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonNorightTitle = null;
    target.people = null;
    target.money = null;
    target.last = null;
    target.viewpagertab = null;
    target.viewpager = null;
    target.commonRight = null;

    // Dropping the target is what lets the guard above detect a repeat call.
    this.target = null;
  }
}
