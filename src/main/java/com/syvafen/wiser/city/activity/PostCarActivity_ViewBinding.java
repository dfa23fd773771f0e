/*
 * Connects the post screen's annotated fields to its layout. The constructor looks up each view by
 * id in the given source view and assigns it to the matching field on the target. A missing view
 * or wrong type makes the lookup fail there, before the fields are used. unbind nulls every field
 * and then the target reference, so a second call finds no target and throws
 * IllegalStateException.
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

public class PostCarActivity_ViewBinding<T extends PostCarActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PostCarActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.common_noright_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_noright_title, "field 'tvTitle'", TextView.class);
    target.etStart = Utils.findRequiredViewAsType(source, R.id.postcar_start, "field 'etStart'", EditText.class);
    target.etEnd = Utils.findRequiredViewAsType(source, R.id.postcar_end, "field 'etEnd'", EditText.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.postcar_area, "field 'tvArea'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.postcar_time, "field 'tvTime'", TextView.class);
    target.etMiaoshu = Utils.findRequiredViewAsType(source, R.id.postcar_mianshu, "field 'etMiaoshu'", EditText.class);
    target.etLianXi = Utils.findRequiredViewAsType(source, R.id.postcar_etlianxi, "field 'etLianXi'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.postcar_etmobile, "field 'etMobile'", EditText.class);
    target.btnPost = Utils.findRequiredViewAsType(source, R.id.postcar_btnpost, "field 'btnPost'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: the target is cleared at the end, so only the first call
    // gets past this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.etStart = null;
    target.etEnd = null;
    target.tvArea = null;
    target.tvTime = null;
    target.etMiaoshu = null;
    target.etLianXi = null;
    target.etMobile = null;
    target.btnPost = null;

    this.target = null;
  }
}
