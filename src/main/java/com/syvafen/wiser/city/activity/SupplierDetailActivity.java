/*
 * Shows one supplier: it reads the supplier id from the launching intent, requests the supplier's
 * details with the saved latitude and longitude, and once they arrive builds two fragments that
 * share the same detail object and switches between them from a radio group. The loaded
 * SupplierDetail in data is shared state: the buy button, the share popup and the share text all
 * depend on it and do little until the request succeeds. Sharing takes two steps: a server call
 * first returns the link to share, then a bottom popup offers four share targets that hand name,
 * title, logo and that link to the share library.
 */
package com.syvafen.wiser.city.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cpic.team.basetools.base.BaseActivity;
import com.cpic.team.basetools.utils.ScreenUtils;
import com.cpic.team.basetools.utils.ToastUtils;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.base.MyApplication;
import com.syvafen.wiser.city.bean.None;
import com.syvafen.wiser.city.bean.SupplierDetail;
import com.syvafen.wiser.city.bean.SupplierDetailDao;
import com.syvafen.wiser.city.fragment.SupplierDetailFragment;
import com.syvafen.wiser.city.fragment.SupplierInfoFragment;
import com.syvafen.wiser.city.utils.FloatUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

import retrofit2.Response;

public class SupplierDetailActivity extends BaseActivity{

    @BindView(R.id.common_icon_back)
    ImageView commonIconBack;
    /**
     * Holds the button of the tab currently shown; it starts as the first tab's button and is
     * replaced after every switch so the next switch knows which fragment to hide.
     */
    @BindView(R.id.radioButton_good)
    RadioButton lastButton;
    @BindView(R.id.radioButton_detail)
    RadioButton radioButtonDetail;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.home_layout)
    RelativeLayout homeLayout;
    @BindView(R.id.goodsdetails_framelayout)
    FrameLayout goodsdetailsFramelayout;
    @BindView(R.id.buy)
    RelativeLayout buy;
    @BindView(R.id.buy_layout)
    LinearLayout buyLayout;
    /**
     * Both are set only inside the detail request's success callback, and the radio listener is
     * registered there too, so the listener never sees them null; a new transaction is begun for
     * every switch because a committed one cannot be changed.
     */
    private FragmentManager mManager;
    private FragmentTransaction mTrans;
    // 添加Fragment的list
    private ArrayList<Fragment> list = new ArrayList<>();
    private String id;
    /**
     * Null until the detail request succeeds; the buy handler and showProtectPop both check it
     * before use.
     */
    private SupplierDetail data;
    @BindView(R.id.main)
    LinearLayout main;
    @BindView(R.id.discount)
    TextView discount;
    @BindView(R.id.share)
    ImageView share;
    /**
     * Overwritten before any share can run: name and title in the detail success callback, which
     * must already have set data, and url from the share-link response.
     */
    private String name = "快来下载我们的应用吧";
    private String title = "山东城市通";
    private String url = "www.baidu.com";
    @Override
    protected void getIntentData(Bundle savedInstanceState) {
       // getStringExtra gives null when no "id" extra is present, and that value goes unchanged
       // into the detail request and the share request.
       id=getIntent().getStringExtra("id");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void loadXml() {
        // ButterKnife.bind must follow setContentView, because it looks the annotated views up in
        // the inflated layout; every @BindView field is null before this.
        setContentView(R.layout.activity_supplier_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
       // Marks the first tab as selected to match the fragment the success callback shows first;
       // it depends on the fields bound in loadXml.
       lastButton.setChecked(true);
    }


    @Override
    protected void initData() {
        // The progress dialog is dismissed in every callback path, the success one and both
        // failure ones.
        dialog.show();
        // Latitude and longitude are read as strings from default preferences and sent as empty
        // strings when never saved.
        ApiServiceSupport.getInstance().getUserAction().supplierDetail(id, PreferenceManager.getDefaultSharedPreferences(MyApplication.context).getString("lat", ""), PreferenceManager.getDefaultSharedPreferences(MyApplication.context).getString("lng", "")).enqueue(new WrapperCallback<SupplierDetailDao>(){

            @Override
            public void onHttpFailed(String message) {
                dialog.dismiss();
                showFailedToast(message);
            }

            @Override
            public void onSuccess(SupplierDetailDao supplierDetailDao, Response response) {
                dialog.dismiss();
                // From here on data is non-null, which enables buy and share; the share text
                // becomes the address and phone, and the share title the store name.
                data=supplierDetailDao.getEntity();
                name="地址:"+data.address+"   电话:"+data.mobile;
                title=data.name+"店铺的分享";
                /**
                 * 1、添加两个fragment,将fragment添加到List<Fragment>中
                 * 2、在onCheckedChanged中每次都重新开启事务,否则会产生错误：
                 *                       java.lang.IllegalStateException: Once a FragmentTransaction is
                 *                       committed, it cannot be modified
                 */
                /** 将两个fragment应用到fragment数组中 */
                SupplierInfoFragment piGoodMessageFragment = new SupplierInfoFragment();
                SupplierDetailFragment piGoodDetailFragment = new SupplierDetailFragment();

                // Both fragments get the same Bundle, so both read the same SupplierDetail under
                // the key "good"; the order of these adds fixes the tab indices.
                list.add(piGoodMessageFragment);
                list.add(piGoodDetailFragment);
                Bundle bundle = new Bundle();
                bundle.putSerializable("good",data);
                piGoodMessageFragment.setArguments(bundle);
                piGoodDetailFragment.setArguments(bundle);
                /** 开启初次事务 */
                mManager = getSupportFragmentManager();
                mTrans = mManager.beginTransaction();
                mTrans.add(R.id.goodsdetails_framelayout, list.get(0), "0");
                mTrans.show(list.get(0));
                mTrans.commit();

                /** 处理RadioButton的选择情况和点击事件 */
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        // Resolves the newly checked button from the id the group passes in.
                        final RadioButton selectRbtn = (RadioButton) findViewById(checkedId);

                        // Both tags must parse as integers that index list, or parseInt or get
                        // throws. Example: if the detail button's tag is "1" and lastButton's is
                        // "0", the first switch finds no fragment tagged "1", adds list.get(1)
                        // under that tag, shows it and hides list.get(0); switching back finds "0"
                        // already added and only toggles visibility.
                        int index = Integer.parseInt(selectRbtn.getTag().toString());

                        int lastIndex = Integer.parseInt(lastButton.getTag().toString());



                        Fragment mFragment = mManager.findFragmentByTag("" + index);
                        mTrans = mManager.beginTransaction();

                        // Adding only when the tag is not yet registered keeps each fragment from
                        // being added to the container twice.
                        if (mFragment == null) {
                            mTrans.add(R.id.goodsdetails_framelayout, list.get(index), "" + index);
                        }

                        mTrans.show(list.get(index));
                        mTrans.hide(list.get(lastIndex));
                        mTrans.commit();
                        //每次显示完当前fragment, 将点击的RB变为上一个RB
                        lastButton = selectRbtn;
                    }
                });
                // Computed from data.discount through FloatUtils and set only on success, after
                // the fragments are committed, so a failed request leaves the label as it was.
                discount.setText("返"+FloatUtils.chen(FloatUtils.sub(1,data.discount),100)+"%积分");

            }

            @Override
            public void onFailed(String message) {
                dialog.dismiss();
                showFailedToast(message);
            }
        });

    }

    @Override
    protected void registerListener() {
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap requests the share link first; the popup opens only from the success
                // callback, with the link taken from the response's data field.
                ApiServiceSupport.getInstance().getTaylorAction().ShareForum(id,"3").enqueue(new WrapperCallback<None>() {
                    @Override
                    public void onHttpFailed(String message) {
                        ToastUtils.showFailedToast(message);
                    }

                    @Override
                    public void onSuccess(None none, Response response) {
                        showProtectPop(none.data);
                    }

                    @Override
                    public void onFailed(String message) {
                        ToastUtils.showFailedToast(message);
                    }
                });
            }
        });
        commonIconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users not marked logged in under "is_login", which reads false when absent, are
                // sent to login instead of payment.
                if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("is_login", false) == false) {
                    Intent intent = new Intent(SupplierDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // 店铺详情尚未加载成功
                    if (data == null) {
                        return;
                    }
                    // Passes the id from the loaded details, not the id extra this screen was
                    // opened with.
                    Intent intent = new Intent(SupplierDetailActivity.this, PaySupplierActivity.class);
                    intent.putExtra("id",data.id);
                    startActivity(intent);
                }
            }
        });

    }
    /**
     * Taking datas as the link to share, it dims the window, shows a screen-wide popup at the
     * bottom and wires each of four buttons to dismiss the popup and share the same text, title,
     * logo image and link to one platform. It returns without a popup while details are not
     * loaded, so a share tap before that only spends the link request.
     */
    private void showProtectPop(String datas) {
        // 店铺详情尚未加载成功
        if (data == null) {
            return;
        }
        // 一. 创建该窗口内容的视图
        final UMImage image = new UMImage(SupplierDetailActivity.this, data.logo);
        View view  = View.inflate(this, R.layout.pop_showfengxiang, null);
        // Stored in the field so all four share handlers read the latest link.
        url=datas;
        tvQQ = (TextView)view.findViewById(R.id.pop_shared_tvQQ);
        tvWeChat = (TextView)view.findViewById(R.id.pop_shared_tvWeChat);
        tvPengyou = (TextView)view.findViewById(R.id.pop_shared_tvPengyou);
        tvKongjian = (TextView)view.findViewById(R.id.pop_shared_tvKongjian);
        // 二. 创建 PopupWindow ,并使用天满窗口内容
        ScreenUtils.initScreen(this);
        final PopupWindow pw = new PopupWindow(view, ScreenUtils.getScreenW(), LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置该窗口内可点击
        pw.setFocusable(true);
        // 弹出窗口后变暗
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dimming is undone only by the dismiss listener below; every share button dismisses
        // first, so the window is back to full opacity before sharing starts.
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        // 设置其背景色
        pw.setBackgroundDrawable(new ColorDrawable());
        // 点击窗口外可使其消失
        pw.setOutsideTouchable(true);
        // 设置动画
        pw.setAnimationStyle(R.style.pw_anim_style);
        // 设置窗口的显示位置
        pw.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        /**
         *  设置该窗口消失的响应
         *  背景变回来
         */
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 恢复窗口透明度
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        tvQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
                new ShareAction(SupplierDetailActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .withText(name)
                        .withTitle(title)
                        .withMedia(image)
                        .withTargetUrl(url).setCallback(umShareListener).share();
            }
        });
        tvPengyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
                new ShareAction(SupplierDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText(name)
                        .withTitle(title)
                        .withMedia(image)
                        .withTargetUrl(url).setCallback(umShareListener).share();
            }
        });
        tvWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
                new ShareAction(SupplierDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText(name)
                        .withTitle(title)
                        .withMedia(image)
                        .withTargetUrl(url).setCallback(umShareListener).share();
            }
        });
        tvKongjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
                new ShareAction(SupplierDetailActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                        .withText(name)
                        .withTitle(title)
                        .withMedia(image)
                        .withTargetUrl(url).setCallback(umShareListener).share();
            }
        });
    }
    // 分享结果回调
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showSucessToast("分享成功");
        }
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showFailedToast("分享失败");
        }
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };
    /**
     * Assigned from the popup's views on each showProtectPop call, so they are null until the
     * first popup and then point at the latest one.
     */
    private TextView tvQQ, tvWeChat, tvPengyou,tvKongjian;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry an intent are handed on to the share library.
        if(data!=null){
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }
}
