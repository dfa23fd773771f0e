/*
 * ButterKnife view binding for AddCommunityActivity: the constructor fills eleven fields from
 * views under source, and unbind clears the same eleven and then its own target reference, so each
 * binding can be unbound once.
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

/**
 * Binds the views of AddCommunityActivity's layout to its fields, and clears them again in unbind.
 */
public class AddCommunityActivity_ViewBinding<T extends AddCommunityActivity> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread, after the layout holding every id below is in place.
   */
  @UiThread
  public AddCommunityActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.commonNorightBack = Utils.findRequiredViewAsType(source, R.id.common_noright_back, "field 'commonNorightBack'", ImageView.class);
    target.commonNorightTitle = Utils.findRequiredViewAsType(source, R.id.common_noright_title, "field 'commonNorightTitle'", TextView.class);
    // In this layout the right-hand header item is an ImageView, so it must stay ImageView here.
    target.commonNorightRight = Utils.findRequiredViewAsType(source, R.id.common_noright_right, "field 'commonNorightRight'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.community = Utils.findRequiredViewAsType(source, R.id.community, "field 'community'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.activityForgetTvGetcode = Utils.findRequiredViewAsType(source, R.id.activity_forget_tv_getcode, "field 'activityForgetTvGetcode'", TextView.class);
    // code and moile are EditText fields, so the activity reads typed text from them; the other
    // rows above are TextViews.
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.moile = Utils.findRequiredViewAsType(source, R.id.moile, "field 'moile'", EditText.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonNorightBack = null;
    target.commonNorightTitle = null;
    target.commonNorightRight = null;
    target.name = null;
    target.city = null;
    target.community = null;
    target.address = null;
    target.activityForgetTvGetcode = null;
    target.code = null;
    target.moile = null;
    target.save = null;

    // Dropping the reference ends the binding's hold on the activity.
    this.target = null;
  }
}
