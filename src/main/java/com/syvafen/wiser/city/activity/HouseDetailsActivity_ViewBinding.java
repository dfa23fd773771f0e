/*
 * Generated by ButterKnife to connect the annotated view fields of HouseDetailsActivity to views
 * inside a given source view, and to clear them again. The constructor looks up each id and casts
 * the view to the field's type. unbind sets the same fields back to null, and a second call to
 * unbind throws.
 */
package com.syvafen.wiser.city.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.syvafen.wiser.city.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HouseDetailsActivity_ViewBinding<T extends HouseDetailsActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public HouseDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // and the quoted field name goes into that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.common_noright_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_noright_title, "field 'tvTitle'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.housedetails_banner, "field 'banner'", ConvenientBanner.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.housedetails_tvtitle, "field 'tvHead'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.housedetails_tvsecond, "field 'tvSecond'", TextView.class);
    target.tvMoeny = Utils.findRequiredViewAsType(source, R.id.housedetails_tvmoney, "field 'tvMoeny'", TextView.class);
    target.tvHuxing = Utils.findRequiredViewAsType(source, R.id.housedetails_huxing, "field 'tvHuxing'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.housedetails_tvname, "field 'tvName'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.housedetails_tvdetails, "field 'tvDetails'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.housedetails_tvstatus, "field 'tvStatus'", TextView.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.housedetails_tvpeople, "field 'tvPeople'", TextView.class);
    target.civ = Utils.findRequiredViewAsType(source, R.id.housedetails_ivicon, "field 'civ'", CircleImageView.class);
    target.tvZixun = Utils.findRequiredViewAsType(source, R.id.housedetails_tvzixun, "field 'tvZixun'", TextView.class);
    target.tvConnect = Utils.findRequiredViewAsType(source, R.id.housedetails_tvconect, "field 'tvConnect'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.common_noright_right, "field 'ivRight'", ImageView.class);
    target.ivRight2 = Utils.findRequiredViewAsType(source, R.id.common_noright_right2, "field 'ivRight2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, since the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be garbage collected even if the activity object stays
    // reachable.
    target.ivBack = null;
    target.tvTitle = null;
    target.banner = null;
    target.tvHead = null;
    target.tvSecond = null;
    target.tvMoeny = null;
    target.tvHuxing = null;
    target.tvName = null;
    target.tvDetails = null;
    target.tvStatus = null;
    target.tvPeople = null;
    target.civ = null;
    target.tvZixun = null;
    target.tvConnect = null;
    target.ivRight = null;
    target.ivRight2 = null;

    // Cleared last, so any later call fails the check above.
    this.target = null;
  }
}
