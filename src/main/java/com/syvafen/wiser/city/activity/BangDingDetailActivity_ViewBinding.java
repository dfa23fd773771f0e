/*
 * ButterKnife view binding for BangDingDetailActivity: eleven views found under source are written
 * into the activity's fields, and unbind nulls all eleven and the target, so neither the binding
 * nor the activity keeps the views.
 */
package com.syvafen.wiser.city.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvafen.wiser.city.R;

/**
 * Binds the views of BangDingDetailActivity's layout to its fields, and clears them again in unbind.
 */
public class BangDingDetailActivity_ViewBinding<T extends BangDingDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BangDingDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // These three ids are the header variant whose right item is an ImageView.
    target.commonNorightBack = Utils.findRequiredViewAsType(source, R.id.common_noright_back, "field 'commonNorightBack'", ImageView.class);
    target.commonNorightTitle = Utils.findRequiredViewAsType(source, R.id.common_noright_title, "field 'commonNorightTitle'", TextView.class);
    target.commonNorightRight = Utils.findRequiredViewAsType(source, R.id.common_noright_right, "field 'commonNorightRight'", ImageView.class);
    // The tv_ fields are typed EditText and bound to the name and account ids, so the field name
    // does not tell the widget type.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.name, "field 'tv_name'", EditText.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.account, "field 'tv_account'", EditText.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", Button.class);
    // The field button is bound to the activity_forget_tv_getcode id as a TextView, so a view
    // there that is not a TextView fails the lookup.
    target.button = Utils.findRequiredViewAsType(source, R.id.activity_forget_tv_getcode, "field 'button'", TextView.class);
    // Both LinearLayouts are required ids; a layout without either one throws at bind time.
    target.layoutWx = Utils.findRequiredViewAsType(source, R.id.layout_wx, "field 'layoutWx'", LinearLayout.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonNorightBack = null;
    target.commonNorightTitle = null;
    target.commonNorightRight = null;
    target.tv_name = null;
    target.tv_account = null;
    target.image = null;
    target.sure = null;
    target.button = null;
    target.layoutWx = null;
    target.code = null;
    target.layout = null;

    this.target = null;
  }
}
