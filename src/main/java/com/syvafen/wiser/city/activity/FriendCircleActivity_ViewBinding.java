/*
 * Binds the two ImageView fields of a FriendCircleActivity to views found by id under a given
 * root, and clears them again on unbind.
 */
package com.syvafen.wiser.city.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvafen.wiser.city.R;

public class FriendCircleActivity_ViewBinding<T extends FriendCircleActivity> implements Unbinder {
    protected T target;

    @UiThread
    public FriendCircleActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view is not an
        // ImageView.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.common_noright_back, "field 'ivBack'", ImageView.class);
        target.ivSeach = Utils.findRequiredViewAsType(source, R.id.common_icon_right, "field 'ivSeach'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.ivSeach = null;

        this.target = null;
    }
}
