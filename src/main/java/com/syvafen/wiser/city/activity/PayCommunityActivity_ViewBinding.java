/*
 * Connects PayCommunityActivity's annotated fields to the views in its layout and later
 * disconnects them. The constructor looks up each id under source, checks the view against the
 * field's type and assigns it to the target. unbind sets all 22 fields and the stored target back
 * to null, so each binding can be cleared only once.
 */
package com.syvafen.wiser.city.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvafen.wiser.city.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * T lets the same binding serve any subclass of PayCommunityActivity, since every field is reached
 * through the target.
 */
public class PayCommunityActivity_ViewBinding<T extends PayCommunityActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null afterwards marks the binding as
   * cleared.
   */
  protected T target;

  @UiThread
  public PayCommunityActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The fields are package-private, which lets this class in the same package assign them
    // directly.
    target.commonNorightBack = Utils.findRequiredViewAsType(source, R.id.common_noright_back, "field 'commonNorightBack'", ImageView.class);
    target.commonNorightTitle = Utils.findRequiredViewAsType(source, R.id.common_noright_title, "field 'commonNorightTitle'", TextView.class);
    target.commonNorightRight = Utils.findRequiredViewAsType(source, R.id.common_noright_right, "field 'commonNorightRight'", ImageView.class);
    target.detailCom = Utils.findRequiredViewAsType(source, R.id.detail_com, "field 'detailCom'", TextView.class);
    target.unitCom = Utils.findRequiredViewAsType(source, R.id.unit_com, "field 'unitCom'", TextView.class);
    target.addressCom = Utils.findRequiredViewAsType(source, R.id.address_com, "field 'addressCom'", TextView.class);
    target.nameCom = Utils.findRequiredViewAsType(source, R.id.name_com, "field 'nameCom'", TextView.class);
    target.layoutCom = Utils.findRequiredViewAsType(source, R.id.layout_com, "field 'layoutCom'", LinearLayout.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.cbZfb = Utils.findRequiredViewAsType(source, R.id.cb_zfb, "field 'cbZfb'", CheckBox.class);
    target.layoutZhifubao = Utils.findRequiredViewAsType(source, R.id.layout_zhifubao, "field 'layoutZhifubao'", LinearLayout.class);
    target.cbWx = Utils.findRequiredViewAsType(source, R.id.cb_wx, "field 'cbWx'", CheckBox.class);
    target.layoutWeixin = Utils.findRequiredViewAsType(source, R.id.layout_weixin, "field 'layoutWeixin'", LinearLayout.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", Button.class);
    target.layoutIng = Utils.findRequiredViewAsType(source, R.id.layout_ing, "field 'layoutIng'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.cbScore = Utils.findRequiredViewAsType(source, R.id.cb_score, "field 'cbScore'", SwitchButton.class);
    target.inputMoney = Utils.findRequiredViewAsType(source, R.id.input_money, "field 'inputMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the views, so they are no longer
    // reachable through it after unbind.
    target.commonNorightBack = null;
    target.commonNorightTitle = null;
    target.commonNorightRight = null;
    target.detailCom = null;
    target.unitCom = null;
    target.addressCom = null;
    target.nameCom = null;
    target.layoutCom = null;
    target.money = null;
    target.unit = null;
    target.address = null;
    target.name = null;
    target.cbZfb = null;
    target.layoutZhifubao = null;
    target.cbWx = null;
    target.layoutWeixin = null;
    target.pay = null;
    target.layoutIng = null;
    target.tvType = null;
    target.score = null;
    target.cbScore = null;
    target.inputMoney = null;

    // Clearing target last is what makes a repeated call fail the check above.
    this.target = null;
  }
}
