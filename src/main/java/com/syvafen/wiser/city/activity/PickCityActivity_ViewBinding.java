/*
 * Sets the two header view fields of a PickCityActivity from a view tree by id, failing if either
 * view is missing or of another type, and clears them again on unbind.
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

public class PickCityActivity_ViewBinding<T extends PickCityActivity> implements Unbinder {
    protected T target;


    @UiThread
    public PickCityActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.commonNorightBack = Utils.findRequiredViewAsType(source, R.id.common_noright_back, "field 'commonNorightBack'", ImageView.class);
        target.commonNorightTitle = Utils.findRequiredViewAsType(source, R.id.common_noright_title, "field 'commonNorightTitle'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind nulls target, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.commonNorightBack = null;
        target.commonNorightTitle = null;

        this.target = null;
    }
}
