/*
 * Shows the details of one listing, fetched by the forum id carried in the launching intent, and
 * lets the user call, chat with, share or report it. The overridden hooks read that id, set and
 * bind the layout, and start loadDatas. Its success callback fills the views and stores details,
 * mobile, ease_user and imgs. The click handlers set in registerListener read that shared state,
 * so until a response arrives details is null and mobile is empty, and the contact, chat and share
 * paths check for that. Sharing fetches a link with ShareForum and then opens a bottom popup, and
 * reporting asks for confirmation before calling Report.
 */
package com.syvafen.wiser.city.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.cpic.team.basetools.base.BaseActivity;
import com.cpic.team.basetools.utils.ProgressDialogHandle;
import com.cpic.team.basetools.utils.ScreenUtils;
import com.cpic.team.basetools.utils.ToastUtils;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.Main;
import com.syvafen.wiser.city.bean.MainDetailsDao;
import com.syvafen.wiser.city.bean.None;
import com.syvafen.wiser.city.pop.PhotoPop;
import com.syvafen.wiser.city.utils.NetworkImageHolderView;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Response;

public class QiuZhiDetailsActivity extends BaseActivity{

    @BindView(R.id.common_noright_back)
    ImageView ivBack;
    @BindView(R.id.common_noright_title)
    TextView tvTitle;
    @BindView(R.id.common_noright_right)
    ImageView ivRight;
    @BindView(R.id.common_noright_right2)
    ImageView ivRight2;

    @BindView(R.id.qiuzhidetails_banner)
    ConvenientBanner banner;
    @BindView(R.id.qiuzhidetails_tvtitle)
    TextView tvHead;
    @BindView(R.id.qiuzhidetails_tvsecond)
    TextView tvSecond;
    @BindView(R.id.qiuzhidetails_tvmoney)
    TextView tvMoeny;
    @BindView(R.id.qiuzhidetails_zhiwei)
    TextView tvZhiwei;
    @BindView(R.id.qiuzhidetails_tvarea)
    TextView tvArea;
    @BindView(R.id.qiuzhidetails_tvdetails)
    TextView tvDetails;
    @BindView(R.id.qiuzhidetails_tvstatus)
    TextView tvStatus;
    @BindView(R.id.qiuzhidetails_tvpeople)
    TextView tvPeople;
    @BindView(R.id.qiuzhidetails_ivicon)
    CircleImageView civ;
    @BindView(R.id.qiuzhidetails_tvzixun)
    TextView tvZixun;
    @BindView(R.id.qiuzhidetails_tvconect)
    TextView tvConnect;

    /**
     * Overwritten in getIntentData with the "forum_id" extra, which is null when the intent lacks
     * it; the detail, share and report requests all send it.
     */
    private String forum_id = "";
    private String ease_user = "";
    /**
     * The empty string is the "no number" value the contact click tests for before it offers a
     * call.
     */
    private String mobile = "";
    /**
     * One progress dialog shared by loadDatas and jvBaoAction; every use is null-checked, and each
     * callback of those requests dismisses it.
     */
    private Dialog dialog;
    /**
     * Null until the first successful detail response, so the chat handler and showProtectPop
     * check it before reading fields.
     */
    private Main.MainForum details;
    /**
     * Passed to requestPermissions for CALL_PHONE.
     */
    private static final int REQUEST_CODE = 1;

    /**
     * Pages for the banner and the list handed to the photo preview; loadDatas either appends
     * title_img to it or replaces it with the response's list_img.
     */
    ArrayList<String> imgs = new ArrayList<>();

    @Override
    protected void getIntentData(Bundle savedInstanceState) {

        forum_id = getIntent().getStringExtra("forum_id");

    }

    @Override
    protected void loadXml() {

        setContentView(R.layout.activity_qiuzhidetails);

    }

    @Override
    protected void initView() {

        ButterKnife.bind(this);
        // Created once here and reused by every request rather than built per call.
        dialog = ProgressDialogHandle.getProgressDialog(this,null);
        tvTitle.setText("房产信息");
        ivRight.setVisibility(View.VISIBLE);
        ivRight2.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {

        loadDatas();

    }

    private void loadDatas() {

        // Shown before the request is queued; all three callbacks below dismiss it first, so it
        // cannot stay up whichever way the call ends.
        if(dialog != null)dialog.show();

        // LifeDetail is queued asynchronously, so this method returns before any view is filled.
        ApiServiceSupport.getInstance().getTaylorAction().LifeDetail(forum_id).enqueue(new WrapperCallback<MainDetailsDao>() {
            @Override
            public void onHttpFailed(String error) {

                if(dialog != null)dialog.dismiss();

                showFailedToast(error);
            }

            @Override
            public void onSuccess(MainDetailsDao mainDetailsDao, Response response) {

                if(dialog != null)dialog.dismiss();

                details = mainDetailsDao.data;
                tvHead.setText(details.title);

                // sub_id "10" selects a different salary label; otherwise the tabs in the other
                // label spread its two characters to the label width.
                if("10".equals(details.sub_id)){
                    tvStatus.setText("期望薪资");
                }else{
                    tvStatus.setText("薪\t\t\t\t资");

                }
                // Set with the per-month suffix first and possibly overwritten just below.
                tvMoeny.setText( details.money + "元/月");

                // Joins the creation time and the view count, separated by a tab.
                tvSecond.setText(details.created_at+"\t"+ "浏览"+ details.view_count +"次");

                // matches() needs the whole money string to be digits: "3000" keeps "3000元/月",
                // while "3k" (not all digits) or "0" switches the text to the negotiable label.
                Pattern p = Pattern.compile("[0-9]*");
                Matcher m = p.matcher(details.money);
                if (!m.matches() || "0".equals(details.money)) {
                    tvMoeny.setText("面议");
                }

                tvZhiwei.setText( details.cellname);
                tvArea.setText( details.district);
                tvDetails.setText( details.content);
                // Picasso loads the poster's avatar in the background and shows empty_photo if the
                // load fails.
                Picasso.with(QiuZhiDetailsActivity.this).load(details.user_img).error(R.mipmap.empty_photo).into(civ);
                tvPeople.setText( details.contact);

                // Kept in fields because the contact and chat click handlers read them after this
                // callback returns.
                ease_user = details.ease_user;
                mobile = details.mobile;

                // With no gallery images the title image becomes the only banner page; otherwise
                // imgs becomes the response's list object itself.
                if(details.list_img.size() == 0){
                    imgs.add(details.title_img);
                }else{

                    imgs = details.list_img;

                }

                // Each page is drawn by a NetworkImageHolderView from one entry of imgs; the two
                // drawables are the indicator's states, and startTurning(2000) auto-advances every
                // 2000 ms.
                banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                },imgs).setPageIndicator(new int[]{R.mipmap.dot_light, R.mipmap.dot_white}).startTurning(2000);

            }

            @Override
            public void onFailed(String msg) {

                if(dialog != null)dialog.dismiss();

                showFailedToast(msg);
            }

        });

    }

    /**
     * Uses the platform Activity.requestPermissions from API 23, so callers only reach it when the
     * M check passes or a permission check has just failed.
     */
    @TargetApi(23)
    private void requestMultiplePermissions() {
        String[] permissions = new String[] { Manifest.permission.CALL_PHONE};
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If CALL_PHONE is still not granted after the dialog, it is requested again while a
        // rationale is due (not after "never ask again"). The call itself is not started here, so
        // the user has to tap the contact button again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getPackageManager();
            boolean has_permission = (PackageManager.PERMISSION_GRANTED ==
                    ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE));
            if (!has_permission && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                requestMultiplePermissions();
            }
        }
    }

    @Override
    protected void registerListener() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();

            }
        });

        // With a number, an alert titled with it offers a cancel button and one call item at
        // position 0; with an empty number it only toasts.
        tvConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!mobile.equals("")){

                    String[] others = new String[]{"呼叫"};
                    new AlertView(mobile, null, "取消", null, others, QiuZhiDetailsActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o,int position) {
                            switch (position){
                                case 0:

                                    // The dialer intent is built first but started only when
                                    // CALL_PHONE is already granted; otherwise the permission is
                                    // requested and the user must tap again after granting.
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    if (ActivityCompat.checkSelfPermission(QiuZhiDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        requestMultiplePermissions();
                                    } else {
                                        startActivity(intent);
                                    }

                                    break;
                            }
                        }
                    }).setCancelable(true).show();

                }else{

                    showFailedToast("暂无联系方式");

                }

            }
        });

        tvZixun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the "is_login" flag from default shared preferences; when it is false or
                // missing the user is sent to LoginActivity instead of chatting.
                if (!PreferenceManager.getDefaultSharedPreferences(QiuZhiDetailsActivity.this).getBoolean("is_login", false)) {
                    Intent intent = new Intent(QiuZhiDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {

                    // Compares the stored "ease_user" with the listing's to stop users chatting
                    // with themselves; with details null this is false and the else branch shows
                    // the no-data warning.
                    if (details != null && PreferenceManager.getDefaultSharedPreferences(QiuZhiDetailsActivity.this).getString("ease_user", "").equals(details.ease_user)) {
                        showWarningToast("不可与自己聊天！");
                    } else {

                        if (details != null) {
                            // ChatActivity receives the contact name, avatar URL and chat user id
                            // under the keys "name", "logo" and "ease_user".
                            Intent intent = new Intent(QiuZhiDetailsActivity.this, ChatActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("name", details.contact);
                            bundle.putString("logo", details.user_img);
                            bundle.putString("ease_user", details.ease_user);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            showWarningToast("无数据不可咨询");
                        }

                    }
                }

            }
        });

        // The fully qualified listener type is needed because OnItemClickListener is already
        // imported for AlertView.
        banner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Opens the photo popup at the tapped page over the same imgs list the banner
                // shows.
                if(imgs.size() != 0){

                    PhotoPop.showPhoto(QiuZhiDetailsActivity.this,position,imgs);

                }else{

                    showFailedToast("暂无预览图片");

                }

            }
        });

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The response's data string is the link shown in the share sheet; failures use
                // the static ToastUtils rather than the base-class toast.
                ApiServiceSupport.getInstance().getTaylorAction().ShareForum(forum_id,"2").enqueue(new WrapperCallback<None>() {
                    @Override
                    public void onHttpFailed(String error) {

                        ToastUtils.showFailedToast(error);

                    }

                    @Override
                    public void onSuccess(None none, Response response) {

                        showProtectPop(none.data);

                    }

                    @Override
                    public void onFailed(String msg) {

                        ToastUtils.showFailedToast(msg);

                    }
                });


            }
        });

        ivRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reporting waits for confirmation; the confirm button closes the dialog and then
                // calls jvBaoAction, the cancel button only closes it.
                new SweetAlertDialog(QiuZhiDetailsActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("是否举报该信息？")
                        .setConfirmText("确     定")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {

                                sweetAlertDialog.dismissWithAnimation();
                                jvBaoAction();

                            }
                        })
                        .setCancelText("取     消")
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        })
                        .show();

            }
        });

    }

    /**
     * Sends Report("2", forum_id) under the shared progress dialog; each of the three outcomes
     * dismisses it and toasts the result.
     */
    private void jvBaoAction() {

        if(dialog != null)dialog.show();

        ApiServiceSupport.getInstance().getTaylorAction().Report("2",forum_id).enqueue(new WrapperCallback<None>() {
            @Override
            public void onHttpFailed(String error) {
                showFailedToast(error);
                if(dialog != null)dialog.dismiss();
            }

            @Override
            public void onSuccess(None none, Response response) {
                showSuccessToast("举报成功，等待平台审核");
                if(dialog != null)dialog.dismiss();
            }

            @Override
            public void onFailed(String msg) {
                if(dialog != null)dialog.dismiss();

                showFailedToast(msg);
            }
        });

    }

    //分享相关
    private String name = "快来下载我们的应用吧";
    /**
     * These defaults are replaced by showProtectPop with the listing's content, title and the
     * fetched link before any share button can be tapped.
     */
    private String title = "山东城市通";
    private String url = "www.baidu.com";
    /**
     * Looked up from each newly inflated share popup, so they always point at the latest one.
     */
    private TextView tvQQ;
    private TextView tvWeChat;
    private TextView tvPengyou;
    private TextView tvKongjian;

    /**
     * Builds the bottom share sheet for the loaded listing. data is the link returned by
     * ShareForum, and the text, title and image come from details; without details it does nothing.
     */
    private void showProtectPop(final String data) {
        if (details == null) return;

        // Built once per popup from the listing's title image and reused by all four share
        // buttons.
        final UMImage image = new UMImage(this, details.title_img);

        name = details.content;
        title = details.title;

        View view = View.inflate(this, R.layout.pop_showfengxiang, null);

        url = data;

        tvQQ = (TextView) view.findViewById(R.id.pop_shared_tvQQ);
        tvWeChat = (TextView) view.findViewById(R.id.pop_shared_tvWeChat);
        tvPengyou = (TextView) view.findViewById(R.id.pop_shared_tvPengyou);
        tvKongjian = (TextView) view.findViewById(R.id.pop_shared_tvKongjian);

        // initScreen runs before getScreenW, which supplies the popup's full-screen width.
        ScreenUtils.initScreen(this);
        final PopupWindow pw = new PopupWindow(view, ScreenUtils.getScreenW(), ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        // Dims the activity window to 0.7 alpha while the popup is open; the dismiss listener
        // below sets it back to 1.0.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // dismiss it, which also restores the alpha.
        pw.setBackgroundDrawable(new ColorDrawable());
        pw.setOutsideTouchable(true);
        pw.setAnimationStyle(R.style.pw_anim_style);
        pw.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });

        // Every share button dismisses the popup before sharing, so the window is undimmed; the
        // four handlers differ only in the target platform.
        tvQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pw.dismiss();

                new ShareAction(QiuZhiDetailsActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .withText(name)
                        .withTitle(title)
                        .withMedia(image)
                        .withTargetUrl(url)
                        .setCallback(umShareListener)
                        .share();

            }
        });

        // WEIXIN_CIRCLE posts to WeChat Moments, while the handler below uses WEIXIN for a chat.
        tvPengyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pw.dismiss();

                new ShareAction(QiuZhiDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText(name)
                        .withTitle(title)
                        .withMedia(image)
                        .withTargetUrl(url)
                        .setCallback(umShareListener)
                        .share();

            }
        });

        tvWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pw.dismiss();

                new ShareAction(QiuZhiDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText(name)
                        .withTitle(title)
                        .withMedia(image)
                        .withTargetUrl(url)
                        .setCallback(umShareListener)
                        .share();

            }
        });

        // QZONE shares to the QQ space feed rather than to a QQ chat.
        tvKongjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pw.dismiss();

                new ShareAction(QiuZhiDetailsActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                        .withText(name)
                        .withTitle(title)
                        .withMedia(image)
                        .withTargetUrl(url)
                        .setCallback(umShareListener)
                        .share();

            }
        });

    }

    /**
     * Passes activity results to UMShareAPI so a share that went through another app can report
     * back to umShareListener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Toasts success or failure for every share started from the popup; a cancelled share shows
     * nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            ToastUtils.showSucessToast("分享成功");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            ToastUtils.showFailedToast("分享失败");

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

}
