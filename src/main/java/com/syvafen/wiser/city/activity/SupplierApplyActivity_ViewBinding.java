/*
 * Looks up each annotated view in SupplierApplyActivity's layout and assigns it to the matching
 * field, then clears those fields on unbind. Every lookup is required, so the constructor needs a
 * view tree that holds every id with the expected view class. unbind may run only once per
 * binding.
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
 * Typed to the activity or a subclass so it can write the activity's package-visible fields
 * directly.
 */
public class SupplierApplyActivity_ViewBinding<T extends SupplierApplyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SupplierApplyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has a different class; the quoted text
    // names the field in that error message.
    target.commonNorightBack = Utils.findRequiredViewAsType(source, R.id.common_noright_back, "field 'commonNorightBack'", ImageView.class);
    target.commonNorightTitle = Utils.findRequiredViewAsType(source, R.id.common_noright_title, "field 'commonNorightTitle'", TextView.class);
    target.commonNorightRight = Utils.findRequiredViewAsType(source, R.id.common_noright_right, "field 'commonNorightRight'", ImageView.class);
    target.hezuoCompany = Utils.findRequiredViewAsType(source, R.id.hezuo_company, "field 'hezuoCompany'", EditText.class);
    target.hezuoMobile = Utils.findRequiredViewAsType(source, R.id.hezuo_mobile, "field 'hezuoMobile'", EditText.class);
    target.hezuoID = Utils.findRequiredViewAsType(source, R.id.hezuo_ID, "field 'hezuoID'", EditText.class);
    target.hezuoShangchuanPhoto = Utils.findRequiredViewAsType(source, R.id.hezuo_shangchuan_photo, "field 'hezuoShangchuanPhoto'", TextView.class);
    target.hezuoShangchuanLlPhoto = Utils.findRequiredViewAsType(source, R.id.hezuo_shangchuan_ll_photo, "field 'hezuoShangchuanLlPhoto'", LinearLayout.class);
    target.hezuoName = Utils.findRequiredViewAsType(source, R.id.hezuo_name, "field 'hezuoName'", EditText.class);
    target.hezuoAddress = Utils.findRequiredViewAsType(source, R.id.hezuo_address, "field 'hezuoAddress'", EditText.class);
    target.hezuoAcount = Utils.findRequiredViewAsType(source, R.id.hezuo_acount, "field 'hezuoAcount'", EditText.class);
    target.hezuoHoldName = Utils.findRequiredViewAsType(source, R.id.hezuo_hold_name, "field 'hezuoHoldName'", EditText.class);
    target.hezuoBtnSubmit = Utils.findRequiredViewAsType(source, R.id.hezuo_btn_submit, "field 'hezuoBtnSubmit'", Button.class);
    target.province = Utils.findRequiredViewAsType(source, R.id.province, "field 'province'", TextView.class);
    target.layoutProvince = Utils.findRequiredViewAsType(source, R.id.layout_province, "field 'layoutProvince'", LinearLayout.class);
    target.yaoqing = Utils.findRequiredViewAsType(source, R.id.hezuo_yaoqing, "field 'yaoqing'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting every bound field to null drops the activity's references to its views, so the views
    // are no longer reachable through it.
    target.commonNorightBack = null;
    target.commonNorightTitle = null;
    target.commonNorightRight = null;
    target.hezuoCompany = null;
    target.hezuoMobile = null;
    target.hezuoID = null;
    target.hezuoShangchuanPhoto = null;
    target.hezuoShangchuanLlPhoto = null;
    target.hezuoName = null;
    target.hezuoAddress = null;
    target.hezuoAcount = null;
    target.hezuoHoldName = null;
    target.hezuoBtnSubmit = null;
    target.province = null;
    target.layoutProvince = null;
    target.yaoqing = null;

    this.target = null;
  }
}
