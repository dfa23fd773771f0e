/*
 * Shows one ride-share post, fetched by its forum_id, and offers calling, chat, sharing and
 * reporting on it. The id read from the launching Intent feeds loadDatas, whose success callback
 * fills the views and stores the post in details along with ease_user and mobile. The click
 * handlers read that shared state, so before the response arrives a contact tap opens nothing and
 * a share request stops before its popup. Sharing first asks the server for a link, then opens a
 * bottom popup whose four buttons send the post text, route title, app icon and that link through
 * the share library, which reports back through umShareListener. Reporting asks for confirmation
 * before calling the report API.
 */
package com.syvafen.wiser.city.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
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
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Response;

public class CarDetailsActivity extends BaseActivity {
    @BindView(R.id.common_noright_back)
    ImageView ivBack;
    @BindView(R.id.common_noright_right)
    ImageView ivRight;
    @BindView(R.id.common_noright_title)
    TextView tvTitle;
    //出发地、目的地
    @BindView(R.id.cardetails_start)
    TextView Start;
    @BindView(R.id.cardetails_end)
    TextView End;
    //出发地、目的地 内容
    @BindView(R.id.cardetails_tvstart)
    TextView tvStart;
    @BindView(R.id.cardetails_tvend)
    TextView tvEnd;
    //出发时间
    @BindView(R.id.cardetails_tvtime)
    TextView tvTime;
    //发布时间、浏览次数
    @BindView(R.id.cardetails_tvsecond)
    TextView tvSecond;
    //详情
    @BindView(R.id.cardetails_tvdetails)
    TextView tvDetails;
    //联系人
    @BindView(R.id.cardetails_tvpeople)
    TextView tvPeople;
    //图标
    @BindView(R.id.cardetails_ivicon)
    CircleImageView civ;
    //咨询、联系方式
    @BindView(R.id.cardetails_tvzixun)
    TextView tvZixun;
    @BindView(R.id.cardetails_tvconect)
    TextView tvConnect;
    @BindView(R.id.common_noright_right2)
    ImageView ivRight2;
    /**
     * Post id taken from the "forum_id" Intent extra and sent with the detail, share and report
     * requests.
     */
    private String forum_id = "";
    private String ease_user = "";
    /**
     * Poster's phone number; it stays empty until the detail loads, and the contact click ignores
     * taps while it is empty.
     */
    private String mobile = "";
    ArrayList<String> imgs = new ArrayList<>();
    private Dialog dialog;
    /**
     * Loaded post, null until loadDatas succeeds; the chat and share handlers check it before use,
     * and showProtectPop depends on that check.
     */
    private Main.MainForum details;


    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        forum_id = getIntent().getStringExtra("forum_id");
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_cardetails);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // One progress dialog is shared by the detail and report requests, and every show and
        // dismiss checks it for null first.
        dialog = ProgressDialogHandle.getProgressDialog(this, null);
        tvTitle.setText("顺风车");
        ivRight.setVisibility(View.VISIBLE);
        ivRight2.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initData() {
        loadDatas();

    }

    private void loadDatas() {
        if (dialog != null) {
            dialog.show();
        }
        // Asynchronous request; each of the three callbacks dismisses the dialog first, so it is
        // not left on screen whatever the outcome.
        ApiServiceSupport.getInstance().getTaylorAction().LifeDetail(forum_id).enqueue(new WrapperCallback<MainDetailsDao>() {
            @Override
            public void onHttpFailed(String errMsg) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showFailedToast(errMsg);
            }

            @Override
            public void onSuccess(MainDetailsDao maindao, Response<MainDetailsDao> response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                details = maindao.data;
                // Example: with view_count 12 the line reads the created_at text, a tab, then
                // 浏览12次.
                tvSecond.setText(details.created_at + "\t浏览" + details.view_count + "次");
                // The header pair Start/End and the body pair tvStart/tvEnd show the same
                // start_pos and end_pos values.
                Start.setText(details.start_pos);
                End.setText(details.end_pos);
                tvStart.setText(details.start_pos);
                tvEnd.setText(details.end_pos);
                tvTime.setText(details.start_time);
                tvDetails.setText(details.content);
                // If user_img cannot be loaded, the empty_photo placeholder is shown in the round
                // avatar.
                Picasso.with(CarDetailsActivity.this).load(details.user_img).error(R.mipmap.empty_photo).into(civ);
                tvPeople.setText(details.contact);
                // Copied into fields so the click handlers can use them after this callback has
                // returned.
                ease_user = details.ease_user;
                mobile = details.mobile;
            }

            @Override
            public void onFailed(String errMsg) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showFailedToast(errMsg);
            }
        });

    }

    @Override
    protected void registerListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mobile is "" until the detail loads, so a tap before then does nothing.
                if (!mobile.equals("")) {
                    String[] items = {"呼叫"};
                    //提示框
                    new AlertView(mobile, null, "取消", null, items, CarDetailsActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // The alert has a single item, so position 0 is the dial entry;
                            // cancelling goes through the separate cancel button.
                            if (position == 0) {
                                // ACTION_DIAL only opens the dialer with the number filled in and
                                // does not place the call; for mobile "123" the Uri is "tel:123".
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }
                    }).setCancelable(true).show();
                }
            }
        });
        tvZixun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Users who are not logged in go straight to LoginActivity; logged-in users have
                // their stored "ease_user" id compared with the poster's, so nobody opens a chat
                // with themselves.
                if (PreferenceManager.getDefaultSharedPreferences(CarDetailsActivity.this).getBoolean("is_login", false)) {
                    String id = PreferenceManager.getDefaultSharedPreferences(CarDetailsActivity.this).getString("ease_user", "");//环信ID
                    // When details is still null the comparison is skipped and the else branch
                    // shows the no-data warning.
                    if (details != null && id.equals(details.ease_user)) {
                        showWarningToast("不可与自己聊天！");
                    } else {
                        if (details != null) {
                            Intent intent = new Intent(CarDetailsActivity.this, ChatActivity.class);
                            Bundle bundle = new Bundle();
                            // ChatActivity receives the poster's contact name, avatar address and
                            // ease_user id as extras.
                            bundle.putString("name", details.contact);
                            bundle.putString("logo", details.user_img);
                            bundle.putString("ease_user", details.ease_user);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            showWarningToast("无数据不可咨询");
                        }
                    }
                } else {
                    Intent intent = new Intent(CarDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        //分享
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The server returns the link to share in none.data, so the popup opens only after
                // this request succeeds.
                ApiServiceSupport.getInstance().getTaylorAction().ShareForum(forum_id, "2").enqueue(new WrapperCallback<None>() {
                    @Override
                    public void onHttpFailed(String errMsg) {
                        ToastUtils.showFailedToast(errMsg);
                    }

                    @Override
                    public void onSuccess(None none, Response<None> response) {
                        // showProtectPop reads details for the share text and title, so no popup
                        // is shown if the post never loaded.
                        if (details == null) return;
                        showProtectPop(none.data);
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        ToastUtils.showFailedToast(errMsg);
                    }
                });

            }
        });
        //举报
        ivRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming dismisses the dialog and then sends the report; cancelling only
                // dismisses it.
                new SweetAlertDialog(CarDetailsActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("是否举报该信息？")
                        .setConfirmText("确     定")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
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
     * Sends a report for this post behind the progress dialog; success shows a toast saying the
     * report awaits platform review.
     */
    private void jvBaoAction() {
        if (dialog != null) {
            dialog.show();
        }
        ApiServiceSupport.getInstance().getTaylorAction().Report("2", forum_id).enqueue(new WrapperCallback<None>() {
            @Override
            public void onHttpFailed(String errMsg) {
                showFailedToast(errMsg);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onSuccess(None none, Response<None> response) {
                showSuccessToast("举报成功，等待平台审核");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailed(String errMsg) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showFailedToast(errMsg);
            }
        });


    }
    //友盟分享内容
    private String name = "快来下载我们的应用吧！";
    /**
     * These defaults are overwritten by showProtectPop before any share button can use them.
     */
    private String title = "物业App";
    private String url = "www.baidu.com";

    /**
     * 分享PopupWindow
     */
    private void showProtectPop(String url) {
        // The app icon is the share image for every platform; it is built once and captured by all
        // four button listeners.
        UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon));
        // Share text is the post content; the title joins both ends, e.g. start "A" and end "B"
        // give "A至B".
        name = details.content;
        title = (details.start_pos + "至" + details.end_pos);
        View view = View.inflate(this, R.layout.pop_showfengxiang, null);
        // The parameter shadows the field; storing it here is what the listeners later read
        // through CarDetailsActivity.this.url.
        this.url = url;
        tvQQ = (TextView) view.findViewById(R.id.pop_shared_tvQQ);
        tvWeChat = (TextView) view.findViewById(R.id.pop_shared_tvWeChat);
        tvPengyou = (TextView) view.findViewById(R.id.pop_shared_tvPengyou);
        tvKongjian = (TextView) view.findViewById(R.id.pop_shared_tvKongjian);
        ScreenUtils.initScreen(this);
        // The popup spans the full screen width and is as tall as its content.
        final PopupWindow pw = new PopupWindow(view, ScreenUtils.getScreenW(), ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity to 70% opacity while the popup is open; the dismiss listener restores
        // 1, and each share button calls pw.dismiss(), so every exit path undims the screen.
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        // With a background drawable set and outside touches enabled, a tap outside the popup
        // dismisses it.
        pw.setBackgroundDrawable(new ColorDrawable());
        pw.setOutsideTouchable(true);
        pw.setAnimationStyle(R.style.pw_anim_style);
        pw.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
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
                // Dismissing first runs the dismiss listener and restores the window before the
                // share flow for this platform starts.
                pw.dismiss();
                new ShareAction(CarDetailsActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .withText(name)
                        .withTitle(title)
                        .withMedia(image)
                        .withTargetUrl(CarDetailsActivity.this.url)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        // Same payload and callback as the QQ button, sent to WeChat Moments instead.
        tvPengyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
                new ShareAction(CarDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText(name)
                        .withTitle(title)
                        .withMedia(image)
                        .withTargetUrl(CarDetailsActivity.this.url)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        // Same payload and callback, sent to a WeChat chat.
        tvWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
                new ShareAction(CarDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText(name)
                        .withTitle(title)
                        .withMedia(image)
                        .withTargetUrl(CarDetailsActivity.this.url)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        // Same payload and callback, sent to QQ Zone.
        tvKongjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
                new ShareAction(CarDetailsActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                        .withText(name)
                        .withTitle(title)
                        .withMedia(image)
                        .withTargetUrl(CarDetailsActivity.this.url)
                        .setCallback(umShareListener)
                        .share();
            }
        });
    }

    //分享
    private TextView tvQQ, tvWeChat, tvPengyou, tvKongjian;
    /**
     * Shared by all four share buttons: success and error each show a toast, while a cancelled
     * share shows nothing.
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
        // Forwards every activity result to the share library so it can finish the share flows it
        // launched from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
