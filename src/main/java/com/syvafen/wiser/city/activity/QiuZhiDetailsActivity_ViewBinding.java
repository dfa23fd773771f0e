/*
 * Connects each @BindView field of QiuZhiDetailsActivity to its view, looked up by id in the
 * source view and checked against the expected type. ButterKnife.bind in the activity's initView
 * uses this class. unbind nulls the same sixteen fields and then clears target, so any second
 * unbind throws.
 */
package com.syvafen.wiser.city.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.syvafen.wiser.city.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class QiuZhiDetailsActivity_ViewBinding<T extends QiuZhiDetailsActivity> implements Unbinder {

    protected T target;

    /**
     * findRequiredViewAsType throws when an id is missing from the layout or its view has another
     * type; the quoted field name goes into that error message.
     */
    @UiThread
    public QiuZhiDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.common_noright_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_noright_title, "field 'tvTitle'", TextView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.qiuzhidetails_banner, "field 'banner'", ConvenientBanner.class);
        target.tvHead = Utils.findRequiredViewAsType(source, R.id.qiuzhidetails_tvtitle, "field 'tvHead'", TextView.class);
        target.tvSecond = Utils.findRequiredViewAsType(source, R.id.qiuzhidetails_tvsecond, "field 'tvSecond'", TextView.class);
        target.tvMoeny = Utils.findRequiredViewAsType(source, R.id.qiuzhidetails_tvmoney, "field 'tvMoeny'", TextView.class);
        target.tvZhiwei = Utils.findRequiredViewAsType(source, R.id.qiuzhidetails_zhiwei, "field 'tvZhiwei'", TextView.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.qiuzhidetails_tvarea, "field 'tvArea'", TextView.class);
        target.tvDetails = Utils.findRequiredViewAsType(source, R.id.qiuzhidetails_tvdetails, "field 'tvDetails'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.qiuzhidetails_tvstatus, "field 'tvStatus'", TextView.class);
        target.tvPeople = Utils.findRequiredViewAsType(source, R.id.qiuzhidetails_tvpeople, "field 'tvPeople'", TextView.class);
        target.civ = Utils.findRequiredViewAsType(source, R.id.qiuzhidetails_ivicon, "field 'civ'", CircleImageView.class);
        target.tvZixun = Utils.findRequiredViewAsType(source, R.id.qiuzhidetails_tvzixun, "field 'tvZixun'", TextView.class);
        target.tvConnect = Utils.findRequiredViewAsType(source, R.id.qiuzhidetails_tvconect, "field 'tvConnect'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.common_noright_right, "field 'ivRight'", ImageView.class);
        target.ivRight2 = Utils.findRequiredViewAsType(source, R.id.common_noright_right2, "field 'ivRight2'", ImageView.class);
    }

    /**
     * Subclasses overriding this must call super so the activity's view fields are released.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a repeated call fails at once instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tvTitle = null;
        target.banner = null;
        target.tvHead = null;
        target.tvSecond = null;
        target.tvMoeny = null;
        target.tvZhiwei = null;
        target.tvArea = null;
        target.tvDetails = null;
        target.tvStatus = null;
        target.tvPeople = null;
        target.civ = null;
        target.tvZixun = null;
        target.tvConnect = null;
        target.ivRight = null;
        target.ivRight2 = null;

        // Dropping the reference last lets the activity be collected and arms the check above for
        // any later call.
        this.target = null;
    }
}
