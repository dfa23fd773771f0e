/*
 * Shows a summary screen with counts, two balances and a two-tab pager, and lets the user share a
 * link. On every resume it requests userAllyHome("1"), fills the three text views and rebuilds the
 * pager. It keeps the returned entity in mengyou so the right title button can open TixianActivity
 * with three balances. Each time the view is created or the fragment is shown again, a centered
 * popup appears. Its share button calls ShareForum, and on success a bottom popup offers four
 * share buttons that call ShareAction with the returned data as the target URL.
 */
package com.syvafen.wiser.city.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cpic.team.basetools.utils.ProgressDialogHandle;
import com.cpic.team.basetools.utils.ScreenUtils;
import com.cpic.team.basetools.utils.ToastUtils;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.activity.TixianActivity;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.MengyouDao2;
import com.syvafen.wiser.city.bean.None;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Response;

/**
 * 我的盟友页面
 * */
public class EarnMoneyFragment extends Fragment {
    /**
     * These fields are filled by ButterKnife.bind in onCreateView and are null before that call.
     */
    @BindView(R.id.title)          TextView                    commonNorightTitle;
    @BindView(R.id.people)         TextView                    people;
    @BindView(R.id.money)          TextView                    money;
    @BindView(R.id.last)           TextView                    last;
    @BindView(R.id.viewpagertab)   SmartTabLayout              viewpagertab;
    @BindView(R.id.viewpager)      ViewPager                   viewpager;
    @BindView(R.id.right)          TextView                    commonRight;
    /**
     * One progress dialog per created view, shared by every request; each callback path dismisses
     * it.
     */
    Dialog dialog;
    private SharedPreferences sp;
    /**
     * Null until the first successful load; the withdraw button does nothing while it is null.
     */
    private MengyouDao2.Mengyou mengyou;
    private Intent intent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myfriend, null);
        // Binding has to happen before the setText calls below, which would otherwise hit null
        // fields.
        ButterKnife.bind(this, view);
        commonNorightTitle.setText("我的盟友");
        commonRight.setText("提现");
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        dialog = ProgressDialogHandle.getProgressDialog(getActivity(), null);
        registerListener();
        // The popup opens on every view creation, and onHiddenChanged opens it again each time the
        // fragment becomes visible.
        showProtectPop2();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the figures, but it also builds a new pager adapter
        // each time.
        loadmengyou();
    }

    private void loadmengyou() {
        if (dialog != null) dialog.show();
        ApiServiceSupport.getInstance().getTaylorAction()
                .userAllyHome("1").enqueue(new WrapperCallback<MengyouDao2>() {
            // The HTTP-failure and failure callbacks behave the same way: they show a toast and
            // dismiss the dialog, leaving the views unchanged.
            @Override public void onHttpFailed(String message) {
                ToastUtils.showFailedToast(message);
                if (dialog != null) dialog.dismiss();
            }

            @Override public void onSuccess(MengyouDao2 mengyouDao, Response response) {
                if (dialog != null) dialog.dismiss();
                // Kept for the withdraw button, which reads wxpay_money, alipay_money and
                // valid_money from it.
                mengyou = mengyouDao.getEntity();

                // If first and second are numeric, + adds them into one total before the suffix (3
                // and 5 give 8); if they are strings, they are joined instead.
                people.setText(mengyouDao.getEntity().second + mengyouDao.getEntity().first + "人");
                money.setText(mengyouDao.getEntity().valid_money + "元");
                last.setText(mengyouDao.getEntity().remain_money + "元");

                // Both tabs use MengyouFragment with no arguments; only the titles differ, each
                // carrying its count in brackets.
                FragmentPagerItems pages = new FragmentPagerItems(getActivity());
                pages.add(FragmentPagerItem.of("一级盟友(" + mengyouDao.getEntity().first + ")", MengyouFragment.class));
                pages.add(FragmentPagerItem.of("二级盟友(" + mengyouDao.getEntity().second + ")", MengyouFragment.class));

                // The child fragment manager is used because the pages are nested inside this
                // fragment.
                FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
                viewpager.setAdapter(adapter);
                viewpagertab.setViewPager(viewpager);
                // With only two pages, a limit of 2 keeps both alive while swiping.
                viewpager.setOffscreenPageLimit(2);
            }

            @Override public void onFailed(String message) {
                ToastUtils.showFailedToast(message);
                if (dialog != null) dialog.dismiss();
            }
        });
    }

    /**
     * This is called when a transaction shows or hides this fragment, and the popup appears only
     * on the change to visible.
     */
    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showProtectPop2();
        }
    }

    /**
     * These are reassigned on every popup creation and point at the most recently inflated popup.
     */
    private ImageView ivClose, ivShare;
    private void showProtectPop2() { //推送赚钱提示
        final View view = View.inflate(getActivity(), R.layout.pop_showearn, null);
        ivClose = (ImageView) view.findViewById(R.id.close);
        ivShare = (ImageView) view.findViewById(R.id.share);
        // The screen size must be initialised before getScreenW and getScreenH are read.
        ScreenUtils.initScreen(getActivity());
        // The popup is 8/9 of the screen width and 7/9 of its height using integer division; a
        // 1080x1920 screen gives 960x1493.
        final PopupWindow pw = new PopupWindow(view, ScreenUtils.getScreenW() * 8 / 9,
                ScreenUtils.getScreenH() * 7 / 9);
        // Focusable, together with a background drawable and outside-touchable, lets a tap outside
        // or the back key dismiss the popup.
        pw.setFocusable(true);
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();//获取当前Activity的参数
        getActivity().getWindow().setAttributes(params);
        params.alpha = 0.7f;
        pw.setBackgroundDrawable(new ColorDrawable());
        pw.setOutsideTouchable(true);
        pw.setAnimationStyle(R.style.pw_anim_style2);
        // A negative y offset with CENTER gravity lifts the popup 30dp above the screen center.
        pw.showAtLocation(view, Gravity.CENTER, 0, -ScreenUtils.dp2px(30));
        // The dismiss listener sets the activity window alpha back to 1, whichever way the popup
        // closed.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();//获取当前Activity的参数
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                pw.dismiss();
            }
        });
        // Dismisses first, then requests ShareForum with the stored "id" (empty if absent) and
        // "1"; only success moves on to the share sheet.
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                pw.dismiss();
                ApiServiceSupport.getInstance().getTaylorAction().ShareForum(sp.getString("id",""),  "1")
                        .enqueue(new WrapperCallback<None>() {
                    @Override public void onHttpFailed(String message) {
                        ToastUtils.showFailedToast(message);
                    }

                    @Override public void onSuccess(None none, Response response) {
                        // The returned data becomes the target URL for every share button.
                        showProtectPop3(none.data); // 弹出分享到第三方弹窗
                    }

                    @Override public void onFailed(String message) {
                        ToastUtils.showFailedToast(message);
                    }
                });
            }
        });
    }

    private int type = 1;
    /**
     * The text and title are fixed; url is overwritten each time the share sheet opens.
     */
    private String shareText = "快来下载我们的应用吧", shareTitle = "山东城市通", url = "";
    /**
     * One listener is shared by all four platforms: success and error show a toast, and cancel is
     * silent.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showSucessToast("分享成功");
        }

        @Override public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showFailedToast("分享失败");
        }

        @Override public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    private TextView tvQQ, tvWeChat, tvPengyou, tvKongjian;
    private void showProtectPop3(final String data) { //分享到第三方弹窗
        // The icon bitmap is decoded once per sheet and reused by whichever button is tapped.
        final UMImage image = new UMImage(getActivity(), BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon));
        final View view = View.inflate(getActivity(), R.layout.pop_showfengxiang, null);
        url = data;
        tvQQ   = (TextView) view.findViewById(R.id.pop_shared_tvQQ);
        tvWeChat  = (TextView) view.findViewById(R.id.pop_shared_tvWeChat);
        tvPengyou = (TextView) view.findViewById(R.id.pop_shared_tvPengyou);
        tvKongjian= (TextView) view.findViewById(R.id.pop_shared_tvKongjian);

        ScreenUtils.initScreen(getActivity());
        // Full screen width, height wrapping its content, anchored to the bottom edge.
        final PopupWindow pw = new PopupWindow(view, ScreenUtils.getScreenW(),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();//获取当前Activity的参数
        // Dims the activity window while the sheet is open; the dismiss listener restores alpha 1.
        params.alpha = 0.7f;
        getActivity().getWindow().setAttributes(params);
        pw.setBackgroundDrawable(new ColorDrawable());
        pw.setOutsideTouchable(true);
        pw.setAnimationStyle(R.style.pw_anim_style);
        pw.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();//获取当前Activity的参数
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });

        // The four buttons differ only in SHARE_MEDIA platform, and each one dismisses the sheet
        // before starting the share.
        tvQQ.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                pw.dismiss();
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ).withText(shareText)
                        .withTitle(shareTitle).withMedia(image).withTargetUrl(url).setCallback(umShareListener).share();
            }
        });
        tvPengyou.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                pw.dismiss();
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withText(shareText)
                        .withTitle(shareTitle).withMedia(image).withTargetUrl(url).setCallback(umShareListener).share();
            }
        });
        tvWeChat.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                pw.dismiss();
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).withText(shareText)
                        .withTitle(shareTitle).withMedia(image).withTargetUrl(url).setCallback(umShareListener).share();
            }
        });
        tvKongjian.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                pw.dismiss();
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QZONE).withText(shareText)
                        .withTitle(shareTitle).withMedia(image).withTargetUrl(url)
                        .setCallback(umShareListener).share();
            }
        });
    }

    /**
     * Passes results to UMShareAPI so share flows that return through an activity result can
     * finish; this is skipped when data is null.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
    //提现
    protected void registerListener() {
        commonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 盟友数据尚未加载成功时不跳转
                if (mengyou == null) return;
                intent = new Intent(getActivity(), TixianActivity.class);
                // TixianActivity reads these under the keys "wx", "ali" and "extract".
                intent.putExtra("wx", mengyou.wxpay_money);// 微信余额
                intent.putExtra("ali", mengyou.alipay_money);// 支付宝余额
                intent.putExtra("extract", mengyou.valid_money);// 可提交的余额
                startActivity(intent);
            }
        });
    }

    /**
     * A new SimpleDateFormat is built on each call because instances are not thread-safe; the
     * output uses the default time zone.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
