/*
 * Fills the view fields of a PostHouseActivity, or of a subclass, from its inflated layout and
 * empties them again. The constructor looks up seventeen ids in source and stores each view in its
 * field. unbind sets the same seventeen fields to null and then drops target, so the two must run
 * in that order, and a second unbind throws. The form fields, the photo grid, the add icon and the
 * post button all come from this one pass.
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

import com.cpic.team.basetools.view.MyGridView;
import com.syvafen.wiser.city.R;

/**
 * Typed on T so that a subclass can use the fields bound here. PostZhaoPinActivity, for one,
 * relabels tvTitle, tvMoney, tvUnit, tvCell and etCell in initInform and hides layoutHuxing.
 */
public class PostHouseActivity_ViewBinding<T extends PostHouseActivity> implements Unbinder {
  /**
   * The bound activity; it is null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public PostHouseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field if the id is missing
    // from source, or if the view is of another class. A layout change therefore shows at once on
    // binding rather than later as a null field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.common_noright_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_noright_title, "field 'tvTitle'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.posthouse_area, "field 'tvArea'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.posthouse_tvmoney, "field 'tvMoney'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.posthouse_etmoney, "field 'etMoney'", EditText.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.posthouse_tvunit, "field 'tvUnit'", TextView.class);
    target.layoutHuxing = Utils.findRequiredViewAsType(source, R.id.posthouse_layout_huxing, "field 'layoutHuxing'", LinearLayout.class);
    target.etHuxing = Utils.findRequiredViewAsType(source, R.id.posthouse_ethuxing, "field 'etHuxing'", EditText.class);
    target.tvCell = Utils.findRequiredViewAsType(source, R.id.posthouse_tvcell, "field 'tvCell'", TextView.class);
    target.etCell = Utils.findRequiredViewAsType(source, R.id.posthouse_etcell, "field 'etCell'", EditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.posthouse_ettitle, "field 'etTitle'", EditText.class);
    target.etMiaoshu = Utils.findRequiredViewAsType(source, R.id.posthouse_mianshu, "field 'etMiaoshu'", EditText.class);
    // mgv is the MyGridView type that PostPhotosActivity.showPhotos takes to show the picked
    // photos.
    target.mgv = Utils.findRequiredViewAsType(source, R.id.posthouse_gv, "field 'mgv'", MyGridView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.posthouse_iv_add, "field 'ivAdd'", ImageView.class);
    target.etLianXi = Utils.findRequiredViewAsType(source, R.id.posthouse_etlianxi, "field 'etLianXi'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.posthouse_etmobile, "field 'etMobile'", EditText.class);
    target.btnPost = Utils.findRequiredViewAsType(source, R.id.posthouse_btnpost, "field 'btnPost'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached when unbind runs a second time, after the first call already nulled the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvArea = null;
    target.tvMoney = null;
    target.etMoney = null;
    target.tvUnit = null;
    target.layoutHuxing = null;
    target.etHuxing = null;
    target.tvCell = null;
    target.etCell = null;
    target.etTitle = null;
    target.etMiaoshu = null;
    target.mgv = null;
    target.ivAdd = null;
    target.etLianXi = null;
    target.etMobile = null;
    target.btnPost = null;

    // Cleared last, after the fields, so the check above stops any later call.
    this.target = null;
  }
}
