/*
 * Wires CarActivity's seven view fields to views found by id in a source view, and clears them on
 * unbind.
 */
package com.syvafen.wiser.city.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.syvafen.wiser.city.R;

public class CarActivity_ViewBinding<T extends CarActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CarActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Field names and ids differ here, for example recyclerView comes from R.id.recycleView
        // and bgaRefreshLayout from R.id.BGARefreshLayout, so a renamed layout id has to be
        // changed in both places.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
        target.bgaRefreshLayout = Utils.findRequiredViewAsType(source, R.id.BGARefreshLayout, "field 'bgaRefreshLayout'", BGARefreshLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.common_icon_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_icon_title, "field 'tvTitle'", TextView.class);
        target.ivSeach = Utils.findRequiredViewAsType(source, R.id.common_icon_right, "field 'ivSeach'", ImageView.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.common_icon_right2, "field 'ivAdd'", ImageView.class);
        target.ivShow = Utils.findRequiredViewAsType(source, R.id.common_icon_right3, "field 'ivShow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.bgaRefreshLayout = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.ivSeach = null;
        target.ivAdd = null;
        target.ivShow = null;

        this.target = null;
    }
}
