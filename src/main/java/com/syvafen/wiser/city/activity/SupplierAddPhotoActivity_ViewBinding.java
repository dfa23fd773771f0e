/*
 * Connects SupplierAddPhotoActivity's annotated view fields to the views in its layout and clears
 * them again, as the Butter Knife binder for that class. The constructor looks up each of the ten
 * ids in the given source view and assigns the result to the matching field of target. unbind
 * later nulls those same fields and drops the target. A second unbind throws, because the target
 * is already null.
 */
package com.syvafen.wiser.city.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvafen.wiser.city.R;

public class SupplierAddPhotoActivity_ViewBinding<T extends SupplierAddPhotoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SupplierAddPhotoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType requires the view to exist and to be of the given class. The quoted
    // field name is used in its error message when either check fails.
    target.commonNorightBack = Utils.findRequiredViewAsType(source, R.id.common_noright_back, "field 'commonNorightBack'", ImageView.class);
    target.commonNorightTitle = Utils.findRequiredViewAsType(source, R.id.common_noright_title, "field 'commonNorightTitle'", TextView.class);
    target.commonNorightRight = Utils.findRequiredViewAsType(source, R.id.common_noright_right, "field 'commonNorightRight'", ImageView.class);
    target.ruzhuPhotoIvTakeyyzz = Utils.findRequiredViewAsType(source, R.id.ruzhu_photo_iv_takeyyzz, "field 'ruzhuPhotoIvTakeyyzz'", ImageView.class);
    target.ruzhuPhotoIvYyzz = Utils.findRequiredViewAsType(source, R.id.ruzhu_photo_iv_yyzz, "field 'ruzhuPhotoIvYyzz'", ImageView.class);
    target.ruzhuPhotoIvTakessfzf = Utils.findRequiredViewAsType(source, R.id.ruzhu_photo_iv_takessfzf, "field 'ruzhuPhotoIvTakessfzf'", ImageView.class);
    target.ruzhuPhotoIvSfzf = Utils.findRequiredViewAsType(source, R.id.ruzhu_photo_iv_sfzf, "field 'ruzhuPhotoIvSfzf'", ImageView.class);
    target.ruzhuPhotoIvTakessfzz = Utils.findRequiredViewAsType(source, R.id.ruzhu_photo_iv_takessfzz, "field 'ruzhuPhotoIvTakessfzz'", ImageView.class);
    target.ruzhuPhotoIvSfzz = Utils.findRequiredViewAsType(source, R.id.ruzhu_photo_iv_sfzz, "field 'ruzhuPhotoIvSfzz'", ImageView.class);
    target.ruzhuPhotoBtnSubmit = Utils.findRequiredViewAsType(source, R.id.ruzhu_photo_btn_submit, "field 'ruzhuPhotoBtnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks an earlier unbind, so a second call fails here rather than doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonNorightBack = null;
    target.commonNorightTitle = null;
    target.commonNorightRight = null;
    target.ruzhuPhotoIvTakeyyzz = null;
    target.ruzhuPhotoIvYyzz = null;
    target.ruzhuPhotoIvTakessfzf = null;
    target.ruzhuPhotoIvSfzf = null;
    target.ruzhuPhotoIvTakessfzz = null;
    target.ruzhuPhotoIvSfzz = null;
    target.ruzhuPhotoBtnSubmit = null;

    // Clearing the target last is what makes the check above fail on a repeated call.
    this.target = null;
  }
}
