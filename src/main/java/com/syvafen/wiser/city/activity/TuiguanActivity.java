/*
 * Promotion screen: shows the user's name and invite code from default SharedPreferences and
 * requests a share link through ShareForum with the stored user id. The returned link is drawn as
 * a QR code and kept in url. The invite button opens a bottom popup with four UMeng share targets
 * that all share url. If the link has not arrived yet, the button requests it again and opens the
 * popup only on success. onActivityResult hands results to the UMeng SDK so share outcomes reach
 * umShareListener.
 */
package com.syvafen.wiser.city.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cpic.team.basetools.base.BaseActivity;
import com.cpic.team.basetools.utils.ProgressDialogHandle;
import com.cpic.team.basetools.utils.ScreenUtils;
import com.cpic.team.basetools.utils.ToastUtils;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.None;
import com.syvafen.wiser.city.utils.GenerateORCode;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import retrofit2.Response;

public class TuiguanActivity extends BaseActivity {

    @BindView(R.id.common_back)
    ImageView commonBack;
    @BindView(R.id.common_right)
    TextView commonRight;
    @BindView(R.id.common_title)
    TextView commonTitle;
    /**
     * Used only to start BandingActivity from the right-hand title button.
     */
    private Intent intent;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.code)
    TextView code;
    @BindView(R.id.Xcode)
    ImageView Xcode;
    @BindView(R.id.invite)
    TextView invite;
    private SharedPreferences sp;
    /**
     * Declaring dialog here hides the dialog inherited from BaseActivity, so this class's
     * references use this instance, created in initView.
     */
    private Dialog dialog;
    /**
     * An empty string means no link has been fetched yet; the invite handler checks for exactly
     * this value.
     */
    private String url = "";
    /**
     * The same text and title are sent with every share target.
     */
    private String shareText ="快来下载我们的应用吧";
    private String title = "山东城市通";

    @Override
    protected void getIntentData(Bundle saveInstance) {

    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_tuiguang);
    }

    @Override
    protected void initView() {
        // Views are bound in initView rather than loadXml here, so the bound fields are null until
        // initView runs.
        ButterKnife.bind(this);
        commonTitle.setText("我要推广");
        commonRight.setText("绑定");
        // The keys user_name, my_code and id are read from these preferences; a missing key yields
        // "".
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        dialog = ProgressDialogHandle.getProgressDialog(this, null);
    }

    @Override
    protected void initData() {
        name.setText(sp.getString("user_name", ""));
        code.setText("我的邀请码:" + sp.getString("my_code", ""));
        // entity.data on success is the link that is both encoded as the QR code and shared.
        ApiServiceSupport.getInstance().getTaylorAction().ShareForum(sp.getString("id", ""), "1").enqueue(new WrapperCallback<None>() {
            @Override
            public void onHttpFailed(String errorMsg) {
                ToastUtils.showFailedToast(errorMsg);
            }

            @Override
            public void onSuccess(None entity, Response response) {
                Xcode.setImageBitmap(new GenerateORCode().ORCode(entity.data));
                // Storing the link lets later taps on invite open the popup without another
                // request.
                url = entity.data;
            }

            @Override
            public void onFailed(String msg) {
                ToastUtils.showFailedToast(msg);
            }
        });
    }

    @Override
    protected void registerListener() {
        commonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        commonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(TuiguanActivity.this, BandingActivity.class);
                startActivity(intent);
            }
        });
        invite.setOnClickListener(v -> {
            // If the link is still missing, fetch it first and open the popup in onSuccess. On
            // failure only a toast appears and no popup opens.
            if (url.equals("")) {
                ApiServiceSupport.getInstance().getTaylorAction().ShareForum(sp.getString("id", ""), "1").enqueue(new WrapperCallback<None>() {
                    @Override
                    public void onHttpFailed(String errorMsg) {
                        ToastUtils.showFailedToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(None entity, Response response) {
                        Xcode.setImageBitmap(new GenerateORCode().ORCode(entity.data));
                        url = entity.data;
                        showProtectPop(url);
                    }

                    @Override
                    public void onFailed(String msg) {
                        ToastUtils.showFailedToast(msg);
                    }
                });
            } else {
                showProtectPop(url);
            }
        });
    }

    /**
     * Builds a new popup on every call. link is copied into url because the share click handlers
     * read the field, not the parameter.
     */
    private void showProtectPop(String link) {
        // The app icon is decoded from resources and attached as the share image for every target.
        UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon));
        View vinfl = View.inflate(TuiguanActivity.this, R.layout.pop_showfengxiang, null);
        url = link;
        // These fields are reassigned on each call to point into the newly inflated popup view.
        tvQQ = (TextView) vinfl.findViewById(R.id.pop_shared_tvQQ);
        tvWeChat = (TextView) vinfl.findViewById(R.id.pop_shared_tvWeChat);
        tvPengyou = (TextView) vinfl.findViewById(R.id.pop_shared_tvPengyou);
        tvKongjian = (TextView) vinfl.findViewById(R.id.pop_shared_tvKongjian);
        ScreenUtils.initScreen(TuiguanActivity.this);
        // The popup spans the full screen width from ScreenUtils and wraps its content in height.
        PopupWindow pw = new PopupWindow(vinfl, ScreenUtils.getScreenW(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, plus a background drawable and outside touches, lets a tap outside the popup
        // dismiss it.
        pw.setFocusable(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity to 0.7 alpha. The dismiss listener restores 1, so the dim is undone
        // however the popup closes, including the share buttons' pw.dismiss().
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        pw.setBackgroundDrawable(new ColorDrawable());
        pw.setOutsideTouchable(true);
        pw.setAnimationStyle(R.style.pw_anim_style);
        pw.showAtLocation(vinfl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

        tvQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first restores the window alpha before the share flow starts.
                pw.dismiss();
                new ShareAction(TuiguanActivity.this).setPlatform(SHARE_MEDIA.QQ).withText(shareText).withTitle(title)
                        .withMedia(image).withTargetUrl(url).setCallback(umShareListener).share();
            }
        });
        tvPengyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
                new ShareAction(TuiguanActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withText(shareText).withTitle(title)
                        .withMedia(image).withTargetUrl(url).setCallback(umShareListener).share();
            }
        });
        tvWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
                new ShareAction(TuiguanActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withText(shareText).withTitle(title).
                        withMedia(image).withTargetUrl(url).setCallback(umShareListener).share();
            }
        });
        tvKongjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
                new ShareAction(TuiguanActivity.this).setPlatform(SHARE_MEDIA.QZONE).withText(shareText).withTitle(title)
                        .withMedia(image).withTargetUrl(url).setCallback(umShareListener).share();
            }
        });
    }

    private TextView tvQQ;
    private TextView tvKongjian;
    private TextView tvPengyou;
    private TextView tvWeChat;
    /**
     * Shared by all four targets: success and error show a toast, and cancel does nothing.
     */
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**下面用来做为回调使用*/
        if (data != null) {
            // Passing the result to UMShareAPI lets the SDK finish the share and call
            // umShareListener. It is skipped when data is null.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }
}
