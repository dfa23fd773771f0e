/*
 * Shows one listing, identified by the "forum_id" intent extra, and offers call, chat, image
 * preview, share and report actions on it. The loadDatas success callback stores the listing in
 * details and copies mobile, ease_user and the image list into fields. The click handlers set up
 * in registerListener read those fields, so before the load succeeds they show a warning or do
 * nothing. Sharing takes two steps: a ShareForum request returns a URL, and showProtectPop puts it
 * into a bottom popup whose four buttons share through UMShare. onActivityResult passes results
 * back to UMShareAPI.
 */
package com.syvafen.wiser.city.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.syvafen.wiser.city.utils.CircleTypeUtils;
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

public class SecondDetailsActivity extends BaseActivity {
    @BindView(R.id.common_noright_back)
    ImageView ivBack;
    @BindView(R.id.common_noright_right)
    ImageView ivRight;
    @BindView(R.id.common_noright_right2)
    ImageView ivRight2;
    @BindView(R.id.common_noright_title)
    TextView tvTitle;
    @BindView(R.id.housesecond_banner)
    ConvenientBanner banner;
    @BindView(R.id.housesecond_tvtitle)
    TextView tvHead;
    @BindView(R.id.housesecond_tvsecond)
    TextView tvSecond;
    @BindView(R.id.housesecond_tvmoney)
    TextView tvMoeny;
    @BindView(R.id.housesecond_tvdetails)
    TextView tvDetails;
    @BindView(R.id.housesecond_tvstatus)
    TextView tvStatus;
    @BindView(R.id.housesecond_tvpeople)
    TextView tvPeople;
    @BindView(R.id.housesecond_ivicon)
    CircleImageView civ;
    @BindView(R.id.housesecond_tvzixun)
    TextView tvZixun;
    @BindView(R.id.housesecond_tvconect)
    TextView tvConnect;
    @BindView(R.id.layout)
    LinearLayout layout;
    /**
     * Progress dialog shown during the detail and report requests; each callback dismisses it, and
     * every use checks for null first.
     */
    private Dialog dialog;
    /**
     * Null until loadDatas succeeds; the chat and share paths check it before use.
     */
    private Main.MainForum details;
    /**
     * Overwritten in getIntentData; getStringExtra returns null when the extra is absent, so this
     * can be null and is then sent to the detail, share and report requests.
     */
    private String forum_id="";
    private String ease_user="";
    /**
     * An empty string means no phone number, and the call button then shows a toast instead of the
     * dialer.
     */
    private String mobile="";
    /**
     * Holds the banner pages, and is also the list that taps on the banner index into; after a
     * load it may be the very list object from details.
     */
    ArrayList<String> imgs = new ArrayList<>();
    private String sub_id="";
    private TextView tvQQ, tvWeChat, tvPengyou, tvKongjian;
    private String name = "快来下载我们的应用吧";
    private String title = "山东城市通";
    private String url = "www.baidu.com";

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        // Every server request in this screen uses this id.
        forum_id=getIntent().getStringExtra("forum_id");

    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_seconddetails);
    }

    @Override
    protected void initView() {
        // Binding must come before any use of the @BindView fields, including the visibility calls
        // below and every listener.
        ButterKnife.bind(this);
        dialog = ProgressDialogHandle.getProgressDialog(this, null);
        // Both right-hand header icons are hidden by default in the shared layout; here they act
        // as report (ivRight2) and share (ivRight).
        ivRight2.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        loadDatas();
    }

    /**
     * Requests the listing by forum_id and fills the page. All three callbacks dismiss the dialog
     * first, so it never stays open after a reply.
     */
    private void loadDatas() {
        if (dialog != null) {
            dialog.show();
        }
        ApiServiceSupport.getInstance().getTaylorAction().LifeDetail(forum_id).enqueue(new WrapperCallback<MainDetailsDao>() {
            @Override
            public void onHttpFailed(String message) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showFailedToast(message);
            }

            @Override
            public void onSuccess(MainDetailsDao mainDetailsDao, Response response) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // From here on the click handlers see a non-null details.
                details=mainDetailsDao.data;
                tvHead.setText(details.title);
                tvMoeny.setText(details.money+"元");
                // Picks labels by sub_id: CHUSHOU sets the price label, QIUGOU sets the
                // expected-price label, and both use the second-hand title. Any other value gets
                // the service title and price label and hides layout.
                if (CircleTypeUtils.CHUSHOU.equals(details.sub_id)){
                    tvStatus.setText("价\t\t\t\t\t格");
                    tvTitle.setText("二手转让");
                    sub_id="23";
                }else if(CircleTypeUtils.QIUGOU.equals(details.sub_id)){
                    tvTitle.setText("二手转让");
                    tvStatus.setText("期望价格");
                    sub_id="23";
                }else {
                    tvTitle.setText("生活服务");
                    tvStatus.setText("服务价格");
                    sub_id="27";
                    layout.setVisibility(View.GONE);
                }
                // The pattern matches only strings made entirely of digits. "1200" keeps "1200元"
                // from above, while "12.5" (which contains '.') and "0" both replace the text with
                // the negotiable label.
                Pattern pattern = Pattern.compile("[0-9]*");
                Matcher isNum = pattern.matcher(details.money);
                if (!isNum.matches() || "0".equals(details.money)) {
                    tvMoeny.setText("面议");
                }

                // Joins the creation time and the view count with a tab into one line.
                tvSecond.setText(details.created_at+"\t浏览"+details.view_count+"次");
                tvDetails.setText(details.content);
                // If the avatar fails to load, empty_photo is shown instead.
                Picasso.with(SecondDetailsActivity.this).load(details.user_img).error(R.mipmap.empty_photo).into(civ);
                tvPeople.setText(details.contact);

                ease_user=details.ease_user;
                mobile=details.mobile;
                //轮播图
                if (details.list_img.size()==0){
                    imgs.add(details.title_img);
                }else {
                    imgs=details.list_img;
                }
                // Each page is drawn by a NetworkImageHolderView. The two mipmaps are the
                // indicator dots, and startTurning auto-advances the pages every 2000 ms.
                banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, imgs)
                        .setPageIndicator(new int[]{R.mipmap.dot_light, R.mipmap.dot_white});
                banner.startTurning(2000);
            }

            @Override
            public void onFailed(String message) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showFailedToast(message);
            }
        });
    }

    /**
     * All handlers here read state that loadDatas fills, and each copes with it not being loaded
     * yet.
     */
    @Override
    protected void registerListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //拨打电话
        tvConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 0 is the only item ("呼叫"). ACTION_DIAL opens the dialer with the number
                // filled in but does not place the call.
                if (!mobile.equals("")) {
                    String[] items = {"呼叫"};
                    new AlertView(mobile, null, "取消", null,
                            items,
                            SecondDetailsActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                Intent intent = new Intent(Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + mobile));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }
                    }).setCancelable(true).show();
                } else {
                    showFailedToast("暂无联系方式");
                }

            }
        });
        //在线咨询
        tvZixun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "is_login" defaults to false, so a user with no stored flag is sent to
                // LoginActivity. A logged-in user whose stored ease_user equals the listing's is
                // stopped from chatting with themself.
                if (!PreferenceManager.getDefaultSharedPreferences(SecondDetailsActivity.this).getBoolean("is_login", false)) {
                    Intent intent = new Intent(SecondDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (details != null && PreferenceManager.getDefaultSharedPreferences(SecondDetailsActivity.this).getString("ease_user", "").equals(details.ease_user)) {
                        showWarningToast("不可与自己聊天！");
                    }else {
                        if (details != null) {
                            Intent intent = new Intent(SecondDetailsActivity.this, ChatActivity.class);
                            Bundle bundle = new Bundle();
                            // ChatActivity receives the contact name, avatar URL and chat account
                            // under the keys "name", "logo" and "ease_user".
                            bundle.putString("name", details.contact);
                            bundle.putString("logo", details.user_img);
                            bundle.putString("ease_user",details.ease_user);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            showWarningToast("无数据不可咨询");

                        }
                    }

                }
            }
        });
        banner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position is the banner page index and is passed with imgs to PhotoPop.
                if (imgs.size()!=0) {
                    PhotoPop.showPhoto(SecondDetailsActivity.this, position, imgs);
                } else {
                    showFailedToast("暂无预览图片");
                }
            }
        });
        //分享
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the server for a share link first. The returned data string becomes the
                // popup's target URL, and failures only toast, with no progress dialog.
                ApiServiceSupport.getInstance().getTaylorAction().ShareForum(forum_id,"2").enqueue(new WrapperCallback<None>() {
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
        ivRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the confirm button sends the report; it closes the dialog first and then
                // calls jvBaoAction, while cancel just closes it.
                new SweetAlertDialog(SecondDetailsActivity.this, SweetAlertDialog.WARNING_TYPE)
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
     * Sends the report for forum_id, showing the progress dialog until any of the three callbacks
     * dismisses it.
     */
    private void jvBaoAction() {
        if (dialog != null) {
            dialog.show();
        }
        ApiServiceSupport.getInstance().getTaylorAction().Report("2", forum_id).enqueue(new WrapperCallback<None>() {
            @Override
            public void onHttpFailed(String message) {
                showFailedToast(message);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onSuccess(None none, Response response) {
                showSuccessToast("举报成功，等待平台审核");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailed(String message) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showFailedToast(message);
            }
        });
    }
    /**
     * Reads details, so it does nothing until loadDatas has succeeded. The listing's content,
     * title and image, plus the URL returned by ShareForum, replace the field defaults before any
     * platform button can be tapped.
     */
    private void showProtectPop(String data) {
        if (details == null) return;
        // One image, from the listing's title image, is shared by all four platform buttons.
        UMImage image = new UMImage(this, details.title_img);
        name=details.content;
        title=details.title;
        View view = View.inflate(this, R.layout.pop_showfengxiang, null);
        url = data;
        tvQQ = (TextView) view.findViewById(R.id.pop_shared_tvQQ);
        tvWeChat = (TextView) view.findViewById(R.id.pop_shared_tvWeChat);
        tvPengyou = (TextView) view.findViewById(R.id.pop_shared_tvPengyou);
        tvKongjian = (TextView) view.findViewById(R.id.pop_shared_tvKongjian);
        ScreenUtils.initScreen(this);
        // The popup spans the screen width that ScreenUtils reports.
        PopupWindow pw = new PopupWindow(view, ScreenUtils.getScreenW(), ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        // Dims the activity to 70% opacity while the popup is open. The dismiss listener below
        // restores it to 1, so every way of closing the popup undoes the dim.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        // Together with focusable and outsideTouchable, a background drawable lets a tap outside
        // the popup or a back press dismiss it.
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

        // Each button closes the popup (which restores the dim) before calling share. The four
        // buttons differ only in the SHARE_MEDIA platform they pass, and all report to
        // umShareListener.
        tvQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
                new ShareAction(SecondDetailsActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .withText(name).withTitle(title).withMedia(image).withTargetUrl(url).setCallback(umShareListener).share();
            }
        });
        tvPengyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
                new ShareAction(SecondDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText(name).withTitle(title).withMedia(image).withTargetUrl(url).setCallback(umShareListener).share();
            }
        });
        tvWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
                new ShareAction(SecondDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText(name).withTitle(title).withMedia(image).withTargetUrl(url).setCallback(umShareListener).share();
            }
        });
        tvKongjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
                new ShareAction(SecondDetailsActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                        .withText(name).withTitle(title).withMedia(image).withTargetUrl(url).setCallback(umShareListener
                ).share();
            }
        });
    }
    /**
     * Shows a toast on success and on error; a cancelled share shows nothing.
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

    /**
     * UMShareAPI has to receive the result that the platform app returns, or the share callbacks
     * above cannot fire.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
