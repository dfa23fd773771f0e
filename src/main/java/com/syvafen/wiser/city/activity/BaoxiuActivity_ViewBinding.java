/*
 * Wires BaoxiuActivity's five view fields to views found by id in a source view, and clears them
 * again on unbind.
 */
package com.syvafen.wiser.city.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.syvafen.wiser.city.R;

public class BaoxiuActivity_ViewBinding<T extends BaoxiuActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BaoxiuActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.commonBack = Utils.findRequiredViewAsType(source, R.id.common_back, "field 'commonBack'", ImageView.class);
        target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
        target.commonRight = Utils.findRequiredViewAsType(source, R.id.common_right, "field 'commonRight'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SwipeMenuListView.class);
        target.bgaRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bgaRefreshLayout, "field 'bgaRefreshLayout'", BGARefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.commonBack = null;
        target.commonTitle = null;
        target.commonRight = null;
        target.recyclerView = null;
        target.bgaRefreshLayout = null;

        this.target = null;
    }
}
