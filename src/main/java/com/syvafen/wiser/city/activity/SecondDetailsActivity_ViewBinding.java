/*
 * Connects the fifteen @BindView fields of SecondDetailsActivity to views found under a source
 * view and clears them again on unbind. The constructor looks up each view id and assigns it
 * straight into the target's package-visible field. unbind sets those fields to null and then
 * drops the target, so it can run only once per binding.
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

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.syvafen.wiser.city.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SecondDetailsActivity_ViewBinding<T extends SecondDetailsActivity> implements Unbinder {
  /**
   * Stays non-null while bound; unbind sets it to null, which marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public SecondDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup needs its view to exist with the given type; otherwise it throws, and the quoted
    // text names the field in the error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.common_noright_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_noright_title, "field 'tvTitle'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.housesecond_banner, "field 'banner'", ConvenientBanner.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.housesecond_tvtitle, "field 'tvHead'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.housesecond_tvsecond, "field 'tvSecond'", TextView.class);
    target.tvMoeny = Utils.findRequiredViewAsType(source, R.id.housesecond_tvmoney, "field 'tvMoeny'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.housesecond_tvdetails, "field 'tvDetails'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.housesecond_tvstatus, "field 'tvStatus'", TextView.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.housesecond_tvpeople, "field 'tvPeople'", TextView.class);
    target.civ = Utils.findRequiredViewAsType(source, R.id.housesecond_ivicon, "field 'civ'", CircleImageView.class);
    target.tvZixun = Utils.findRequiredViewAsType(source, R.id.housesecond_tvzixun, "field 'tvZixun'", TextView.class);
    target.tvConnect = Utils.findRequiredViewAsType(source, R.id.housesecond_tvconect, "field 'tvConnect'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.common_noright_right, "field 'ivRight'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.ivRight2 = Utils.findRequiredViewAsType(source, R.id.common_noright_right2, "field 'ivRight2'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.banner = null;
    target.tvHead = null;
    target.tvSecond = null;
    target.tvMoeny = null;
    target.tvDetails = null;
    target.tvStatus = null;
    target.tvPeople = null;
    target.civ = null;
    target.tvZixun = null;
    target.tvConnect = null;
    target.ivRight = null;
    target.layout = null;
    target.ivRight2 = null;

    // Clearing this after the fields makes any later unbind fail the check above instead of
    // running again.
    this.target = null;
  }
}
