/*
 * Connects PaySupplierActivity to its layout. The constructor resolves ten required views by id
 * from the source view and assigns each to the activity field that its listeners and network
 * callbacks use. unbind nulls the same ten fields and releases the target. Because every lookup is
 * required, a layout missing any of these ids fails when binding rather than leaving a field null
 * for the activity to hit later.
 */
package com.syvafen.wiser.city.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvafen.wiser.city.R;
import com.kyleduo.switchbutton.SwitchButton;

public class PaySupplierActivity_ViewBinding<T extends PaySupplierActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PaySupplierActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.commonNorightBack = Utils.findRequiredViewAsType(source, R.id.common_noright_back, "field 'commonNorightBack'", ImageView.class);
    target.commonNorightTitle = Utils.findRequiredViewAsType(source, R.id.common_noright_title, "field 'commonNorightTitle'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.person = Utils.findRequiredViewAsType(source, R.id.person, "field 'person'", EditText.class);
    target.inputMoney = Utils.findRequiredViewAsType(source, R.id.input_money, "field 'inputMoney'", TextView.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.pay, "field 'pay'", Button.class);
    target.fan = Utils.findRequiredViewAsType(source, R.id.fan, "field 'fan'", TextView.class);
    target.cbScore = Utils.findRequiredViewAsType(source, R.id.cb_score, "field 'cbScore'", SwitchButton.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    // Each lookup assigns an independent field, so personNor being resolved last has no effect on
    // the others.
    target.personNor = Utils.findRequiredViewAsType(source, R.id.person_nor, "field 'personNor'", EditText.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws. After the first one, the activity's
    // bound fields are all null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonNorightBack = null;
    target.commonNorightTitle = null;
    target.name = null;
    target.person = null;
    target.inputMoney = null;
    target.pay = null;
    target.fan = null;
    target.cbScore = null;
    target.score = null;
    target.personNor = null;

    this.target = null;
  }
}
