/*
 * Connects the activity's view fields to views found under a root view, then clears them again.
 * The constructor looks up each of the fifteen ids with findRequiredViewAsType, which fails if a
 * view is missing or has a different type, and the quoted field name tells which one failed. The
 * fields have no access modifier, so this class in the same package can assign them directly.
 * unbind nulls those same fields and drops target, so a second call throws IllegalStateException.
 */
package com.syvafen.wiser.city.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvafen.wiser.city.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic over subclasses of the activity, so the same binding can fill the fields of any subclass
 * instance.
 */
public class CarDetailsActivity_ViewBinding<T extends CarDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CarDetailsActivity_ViewBinding(T target, View source) {
    // Kept so unbind can later clear the fields of this same instance.
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.common_noright_back, "field 'ivBack'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.common_noright_right, "field 'ivRight'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_noright_title, "field 'tvTitle'", TextView.class);
    target.Start = Utils.findRequiredViewAsType(source, R.id.cardetails_start, "field 'Start'", TextView.class);
    target.End = Utils.findRequiredViewAsType(source, R.id.cardetails_end, "field 'End'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.cardetails_tvstart, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.cardetails_tvend, "field 'tvEnd'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.cardetails_tvtime, "field 'tvTime'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.cardetails_tvsecond, "field 'tvSecond'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.cardetails_tvdetails, "field 'tvDetails'", TextView.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.cardetails_tvpeople, "field 'tvPeople'", TextView.class);
    target.civ = Utils.findRequiredViewAsType(source, R.id.cardetails_ivicon, "field 'civ'", CircleImageView.class);
    target.tvZixun = Utils.findRequiredViewAsType(source, R.id.cardetails_tvzixun, "field 'tvZixun'", TextView.class);
    target.tvConnect = Utils.findRequiredViewAsType(source, R.id.cardetails_tvconect, "field 'tvConnect'", TextView.class);
    target.ivRight2 = Utils.findRequiredViewAsType(source, R.id.common_noright_right2, "field 'ivRight2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so the bindings can be cleared at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivRight = null;
    target.tvTitle = null;
    target.Start = null;
    target.End = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.tvTime = null;
    target.tvSecond = null;
    target.tvDetails = null;
    target.tvPeople = null;
    target.civ = null;
    target.tvZixun = null;
    target.tvConnect = null;
    target.ivRight2 = null;

    // Dropping the reference releases the activity and marks this binder as used up.
    this.target = null;
  }
}
