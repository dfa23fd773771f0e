/*
 * Connects each @BindView field of MineFragment to its view in the inflated layout and clears them
 * again. ButterKnife.bind in MineFragment finds this class by name and constructs it with the
 * fragment and the root view. The constructor assigns the fields directly, so they must not be
 * private and must be visible from this package. unbind sets every field and the stored target
 * back to null.
 */
package com.syvafen.wiser.city.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvafen.wiser.city.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding <T extends MineFragment> implements Unbinder {
    /**
     * Fragment being bound; it becomes null after unbind, which marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public MineFragment_ViewBinding(T target, View source) {
        this.target = target;

        // city, upSearchTitle and homeLayout are bound like the rest even though MineFragment sets
        // no listener on them.
        target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
        target.upSearchTitle = Utils.findRequiredViewAsType(source, R.id.up_search_title, "field 'upSearchTitle'", TextView.class);
        target.chat = Utils.findRequiredViewAsType(source, R.id.chat, "field 'chat'", ImageView.class);

        target.homeLayout = Utils.findRequiredViewAsType(source, R.id.home_layout, "field 'homeLayout'", RelativeLayout.class);
        target.homeBtn01 = Utils.findRequiredViewAsType(source, R.id.home_btn01, "field 'homeBtn01'", TextView.class);
        target.homeBtn02 = Utils.findRequiredViewAsType(source, R.id.home_btn02, "field 'homeBtn02'", TextView.class);
        target.homeBtn03 = Utils.findRequiredViewAsType(source, R.id.home_btn03, "field 'homeBtn03'", TextView.class);
        target.homeBtn04 = Utils.findRequiredViewAsType(source, R.id.home_btn04, "field 'homeBtn04'", TextView.class);
        target.homeBtn05 = Utils.findRequiredViewAsType(source, R.id.home_btn05, "field 'homeBtn05'", TextView.class);
        target.homeBtn06 = Utils.findRequiredViewAsType(source, R.id.home_btn06, "field 'homeBtn06'", TextView.class);
        target.homeBtn07 = Utils.findRequiredViewAsType(source, R.id.home_btn07, "field 'homeBtn07'", TextView.class);
        target.homeBtn08 = Utils.findRequiredViewAsType(source, R.id.home_btn08, "field 'homeBtn08'", TextView.class);
        target.mineTvqunzu = Utils.findRequiredViewAsType(source, R.id.mine_tvqunzu, "field 'mineTvqunzu'", TextView.class);
        target.mineTvtuguan = Utils.findRequiredViewAsType(source, R.id.mine_tvtuguan, "field 'mineTvtuguan'", TextView.class);

        target.advice = Utils.findRequiredViewAsType(source, R.id.advice, "field 'advice'", TextView.class);
        target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
        target.manage = Utils.findRequiredViewAsType(source, R.id.manage, "field 'manage'", TextView.class);
        target.kefu = Utils.findRequiredViewAsType(source, R.id.kefu, "field 'kefu'", TextView.class);
        // The help field is the 系统设置 entry, which opens the settings screen.
        target.help = Utils.findRequiredViewAsType(source, R.id.help, "field 'help'", TextView.class);
        target.tvtis = Utils.findRequiredViewAsType(source, R.id.tvtis, "field 'tvtis'", TextView.class);
        // civ is looked up as CircleImageView, so the layout must use that class for R.id.civ.
        target.civ = Utils.findRequiredViewAsType(source, R.id.civ, "field 'civ'", CircleImageView.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.city = null;
        target.upSearchTitle = null;
        target.chat = null;

        target.homeLayout = null;
        target.homeBtn01 = null;
        target.homeBtn02 = null;
        target.homeBtn03 = null;
        target.homeBtn04 = null;
        target.homeBtn05 = null;
        target.homeBtn06 = null;
        target.homeBtn07 = null;
        target.homeBtn08 = null;
        target.mineTvqunzu = null;
        target.mineTvtuguan = null;

        target.advice = null;
        target.mobile = null;
        target.manage = null;
        target.kefu = null;
        target.help = null;
        target.tvtis = null;
        target.civ = null;
        // Clearing the target last is what makes a repeated unbind call fail.
        this.target = null;
    }
}
