/*
 * Binds TixianActivity's view fields to the views of an inflated layout and later releases them,
 * in the ButterKnife binder form. The constructor looks up each of fourteen views by id under
 * source and stores it on the target. unbind sets the same fourteen fields back to null and drops
 * the target, so it can succeed only once for each binder that is built.
 */
package com.syvafen.wiser.city.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvafen.wiser.city.R;

public class TixianActivity_ViewBinding<T extends TixianActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind runs; unbind checks for null here to refuse a second
   * call.
   */
  protected T target;

  @UiThread
  public TixianActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the quoted field if source lacks that id or
    // holds a view of another type. The activity_tixian layout must therefore provide all fourteen
    // ids with matching types.
    target.commonBack = Utils.findRequiredViewAsType(source, R.id.common_back, "field 'commonBack'", ImageView.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.commonRight = Utils.findRequiredViewAsType(source, R.id.common_right, "field 'commonRight'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", TextView.class);
    target.editMoney = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'editMoney'", EditText.class);
    target.cbZfb = Utils.findRequiredViewAsType(source, R.id.cb_zfb, "field 'cbZfb'", CheckBox.class);
    target.layoutZhifubao = Utils.findRequiredViewAsType(source, R.id.layout_zhifubao, "field 'layoutZhifubao'", LinearLayout.class);
    target.cbWx = Utils.findRequiredViewAsType(source, R.id.cb_wx, "field 'cbWx'", CheckBox.class);
    target.layoutWeixin = Utils.findRequiredViewAsType(source, R.id.layout_weixin, "field 'layoutWeixin'", LinearLayout.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", Button.class);
    target.record = Utils.findRequiredViewAsType(source, R.id.record, "field 'record'", TextView.class);
    target.ali = Utils.findRequiredViewAsType(source, R.id.ali, "field 'ali'", TextView.class);
    target.wx = Utils.findRequiredViewAsType(source, R.id.wx, "field 'wx'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind lands here, because the first one set the target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments, any listener still reading these fields from the activity will get
    // null.
    target.commonBack = null;
    target.commonTitle = null;
    target.commonRight = null;
    target.money = null;
    target.all = null;
    target.editMoney = null;
    target.cbZfb = null;
    target.layoutZhifubao = null;
    target.cbWx = null;
    target.layoutWeixin = null;
    target.sure = null;
    target.record = null;
    target.ali = null;
    target.wx = null;

    this.target = null;
  }
}
