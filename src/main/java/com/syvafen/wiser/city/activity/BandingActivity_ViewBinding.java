/*
 * Wires the nine views BandingActivity uses into its fields from a source view tree and clears
 * them on unbind. The constructor resolves the shared no-right title bar views, the profile panel
 * (yiban with the round avatar civ and name), and the input panel (weiban with etcode and the
 * banding button). Each lookup is required and typed, so a missing id or a wrong view class stops
 * the binding at that line. unbind nulls each field, then the target, which makes a second unbind
 * throw.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class BandingActivity_ViewBinding<T extends BandingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BandingActivity_ViewBinding(T target, View source) {
    // The target is stored before any lookup, so unbind clears the same instance these lines fill.
    this.target = target;

    target.commonNorightBack = Utils.findRequiredViewAsType(source, R.id.common_noright_back, "field 'commonNorightBack'", ImageView.class);
    target.commonNorightTitle = Utils.findRequiredViewAsType(source, R.id.common_noright_title, "field 'commonNorightTitle'", TextView.class);
    target.commonNorightRight = Utils.findRequiredViewAsType(source, R.id.common_noright_right, "field 'commonNorightRight'", ImageView.class);
    // civ must be a CircleImageView in the layout, because the activity loads the avatar into it
    // with Glide.
    target.civ = Utils.findRequiredViewAsType(source, R.id.civ, "field 'civ'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.yiban = Utils.findRequiredViewAsType(source, R.id.yiban, "field 'yiban'", LinearLayout.class);
    target.etcode = Utils.findRequiredViewAsType(source, R.id.etcode, "field 'etcode'", EditText.class);
    target.banding = Utils.findRequiredViewAsType(source, R.id.banding, "field 'banding'", Button.class);
    target.weiban = Utils.findRequiredViewAsType(source, R.id.weiban, "field 'weiban'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null once unbind has run, so calling it again throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonNorightBack = null;
    target.commonNorightTitle = null;
    target.commonNorightRight = null;
    target.civ = null;
    target.name = null;
    target.yiban = null;
    target.etcode = null;
    target.banding = null;
    target.weiban = null;

    // Dropping the reference last lets the activity be collected and marks the binding as used.
    this.target = null;
  }
}
