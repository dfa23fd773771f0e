/*
 * Shows one property listing fetched by the id in the intent. loadDatas requests the record, fills
 * the text views and banner, and stores the record in details along with mobile and the image
 * list; the click handlers set up in registerListener read these later. Until that response
 * arrives, details is null and mobile is empty, so the contact and consult actions only warn and
 * sharing does nothing. Sharing first asks the server for a link, then opens a bottom popup whose
 * four buttons pass the same text, title, image and link to the Umeng share SDK. Reporting asks
 * for confirmation before sending its request, and the progress dialog is shown and dismissed
 * around the load and report calls.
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

/**
 * 房产详情
 */
public class HouseDetailsActivity extends BaseActivity {
    @BindView(R.id.common_noright_back)
    ImageView ivBack;
    @BindView(R.id.common_noright_title)
    TextView tvTitle;
    @BindView(R.id.housedetails_banner)
    ConvenientBanner banner;
    @BindView(R.id.housedetails_tvtitle)
    TextView tvHead;
    @BindView(R.id.housedetails_tvsecond)
    TextView tvSecond;
    @BindView(R.id.housedetails_tvmoney)
    TextView tvMoeny;
    @BindView(R.id.housedetails_huxing)
    TextView tvHuxing;
    @BindView(R.id.housedetails_tvname)
    TextView tvName;
    @BindView(R.id.housedetails_tvdetails)
    TextView tvDetails;
    @BindView(R.id.housedetails_tvstatus)
    TextView tvStatus;
    @BindView(R.id.housedetails_tvpeople)
    TextView tvPeople;
    @BindView(R.id.housedetails_ivicon)
    CircleImageView civ;
    @BindView(R.id.housedetails_tvzixun)
    TextView tvZixun;
    @BindView(R.id.housedetails_tvconect)
    TextView tvConnect;
    @BindView(R.id.common_noright_right)
    ImageView ivRight;
    @BindView(R.id.common_noright_right2)
    ImageView ivRight2;
    /**
     * Listing id read from the intent and sent unchanged to the detail, share and report requests;
     * it becomes null if the caller left out the "forum_id" extra.
     */
    private String forum_id = "";//文章id
    private String ease_user = "";
    /**
     * Phone number from the loaded listing; it stays empty until loadDatas succeeds, and the
     * contact handler treats empty as no contact information.
     */
    private String mobile = "";//电话
    /**
     * Progress dialog shared by loadDatas and jvBaoAction; every callback path of both requests
     * dismisses it, so each show is paired with a dismiss on success or failure.
     */
    private Dialog dialog;//dialog
    /**
     * Null until the detail request succeeds; the consult and share handlers check it before use.
     */
    private Main.MainForum details;//详细数据
    /**
     * Image URLs shown by the banner and passed to the full-screen photo viewer; the list is empty
     * before loading, so a banner tap at that point only shows a toast.
     */
    ArrayList<String> imgs = new ArrayList<>();

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        forum_id = getIntent().getStringExtra("forum_id");
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_housedetails);
    }

    @Override
    protected void initView() {
        // Binding needs the layout set in loadXml to be in place already, because every lookup in
        // the generated binding is required and fails if a view is missing.
        ButterKnife.bind(this);
        dialog = ProgressDialogHandle.getProgressDialog(this,null);
        tvTitle.setText("房产信息");
        // Both header icons are made visible here; registerListener wires the first to sharing and
        // the second to reporting.
        ivRight.setVisibility(View.VISIBLE);
        ivRight2.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        loadDatas();
    }

    /**
     * 加载数据
     */
    private void loadDatas() {
        if (dialog != null) {
            dialog.show();
        }
        // The request is asynchronous, so every field filled in onSuccess stays unset until this
        // callback runs.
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
                // Stored for the click handlers, which read it after this callback has run.
                details = mainDetailsDao.data;
                tvHead.setText(details.title);
                // Sale listings (sub_id equal to BUYHOUSE or SELLHOUSE) show the price in 万元 with
                // a sale label. Every other sub_id is shown as a monthly rent, and QIUZUHOUSE gets
                // the expected-rent label.
                if (CircleTypeUtils.BUYHOUSE.equals(details.sub_id) || CircleTypeUtils.SELLHOUSE.equals(details.sub_id)) {
                    tvMoeny.setText(details.money + "万元");
                    if (CircleTypeUtils.BUYHOUSE.equals(details.sub_id)) {
                        tvStatus.setText("期望售价");
                    } else {
                        // The tabs pad the two-character label toward the width of the
                        // four-character labels set in the other branches.
                        tvStatus.setText("售\t\t\t\t\t价");
                    }
                } else {
                    tvMoeny.setText(details.money + "元/月");
                    if (CircleTypeUtils.QIUZUHOUSE.equals(details.sub_id)) {
                        tvStatus.setText("期望租金");
                    } else {
                        tvStatus.setText("租\t\t\t\t\t金");
                    }
                }
                // Overrides the price set above when money is not all digits or is exactly "0":
                // "120" stays "120万元", while "120.5" or "0" becomes 面议 (negotiable).
                Pattern p = Pattern.compile("[0-9]*");
                Matcher m = p.matcher(details.money);
                if (!m.matches()||"0".equals(details.money)) {
                    tvMoeny.setText("面议");
                }
                // Date and view count share one line, e.g. the created_at value followed by 浏览35次
                // when view_count is 35.
                tvSecond.setText(details.created_at + "\t浏览" + details.view_count + "次");
                tvHuxing.setText(details.house_attribute);
                tvName.setText(details.cellname);
                tvDetails.setText(details.content);
                // Falls back to the empty_photo image if the avatar URL fails to load.
                Picasso.with(HouseDetailsActivity.this).load(details.user_img).error(R.mipmap.empty_photo).into(civ);
                tvPeople.setText(details.contact);
                ease_user = details.ease_user;
                mobile = details.mobile;
                // With no gallery images, the single title image is appended to the current list.
                // Otherwise the field is replaced by the listing's own list, which the banner
                // click handler then reads as well.
                if (details.list_img.size() == 0) {
                    imgs.add(details.title_img);
                } else {
                    imgs = details.list_img;
                }
                // The banner pages through imgs with a two-dot indicator and turns automatically
                // every 2000 ms.
                banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, imgs).setPageIndicator(new int[]{
                        R.mipmap.dot_light, R.mipmap.dot_white})
                        .startTurning(2000);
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

    @Override
    protected void registerListener() {
        //返回
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HouseDetailsActivity.this.onBackPressed();
            }
        });
        //联系他
        tvConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mobile is empty before loading, so tapping contact at that point only shows the
                // no-contact toast.
                if (!mobile.equals("")) {
                    String[] items = new String[]{"呼叫"};
                    new AlertView(mobile, null, "取消", null, items, HouseDetailsActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                // ACTION_DIAL opens the dialer with the number filled in rather
                                // than placing the call, so no call permission is needed.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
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
        //咨询
        tvZixun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state and the current chat account both come from the default
                // SharedPreferences keys is_login and ease_user.
                boolean isLogin = PreferenceManager.getDefaultSharedPreferences(HouseDetailsActivity.this).getBoolean("is_login", false);
                if (!isLogin) {
                    //是否登录
                    Intent intent = new Intent(HouseDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else if (details != null && PreferenceManager.getDefaultSharedPreferences(HouseDetailsActivity.this).getString("ease_user", "").equals(details.ease_user)) {
                    showWarningToast("不可与自己聊天！");
                } else if (details != null) {
                    Intent intent = new Intent(HouseDetailsActivity.this, ChatActivity.class);
                    Bundle bundle = new Bundle();
                    // ChatActivity receives the owner's display name, avatar URL and chat account
                    // as bundle extras.
                    bundle.putString("name", details.contact);
                    bundle.putString("logo", details.user_img);
                    bundle.putString("ease_user", details.ease_user);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    showWarningToast("无数据不可咨询");
                }
            }
        });
        //轮播图点击
        banner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // imgs is empty only before a successful load, because onSuccess always leaves at
                // least one entry in it.
                if (imgs.size() != 0) {
                    PhotoPop.showPhoto(HouseDetailsActivity.this, position, imgs);
                } else {
                    showFailedToast("暂无预览图片");
                }
            }
        });
        //分享
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server supplies the link to share. The popup opens only after it responds,
                // with the returned data used as the target URL.
                ApiServiceSupport.getInstance().getTaylorAction().ShareForum(forum_id, "2").enqueue(new WrapperCallback<None>() {
                    @Override
                    public void onHttpFailed(String message) {
                        ToastUtils.showFailedToast(message);
                    }

                    @Override
                    public void onSuccess(None none, Response response) {
                        // showProtectPop reads title_img, content and title from details, so the
                        // popup is skipped if the listing has not loaded.
                        if (details == null) return;
                        showProtectPop(none.data);
                    }

                    @Override
                    public void onFailed(String message) {
                        ToastUtils.showFailedToast(message);
                    }
                });
            }
        });
        //举报
        ivRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first; only the confirm button sends the report, and both
                // buttons dismiss the dialog.
                new SweetAlertDialog(HouseDetailsActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }

                        }).show();
            }
        });
    }

    /**
     * 举报
     */
    private void jvBaoAction() {
        if (dialog != null) {
            dialog.show();
        }
        // Uses the same progress-dialog handling as loadDatas; the constant "2" is passed first
        // here, whereas ShareForum takes it second.
        ApiServiceSupport.getInstance().getTaylorAction().Report("2",forum_id).enqueue(new WrapperCallback<None>() {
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
     * Share widgets and payload. showProtectPop overwrites name, title and url from the listing
     * before any share button exists, so these initial values are always replaced before they are
     * read.
     */
    private TextView tvQQ, tvPengyou, tvWeChat, tvKongjian;
    private String name = "快来下载我们的应用吧";
    private String title = "山东城市通";
    private String url = "www.baidu.com";

    /**
     * 显示分享
     */
    private void showProtectPop(String url) {
        // The listing's title image becomes the thumbnail sent with every share target.
        final UMImage image = new UMImage(this, details.title_img);//网络图片
        name = details.content;
        title = details.title;
        View view = View.inflate(this, R.layout.pop_showfengxiang, null);
        // The parameter shadows the field, so it is copied into this.url, which the click handlers
        // read.
        this.url = url;
        tvQQ = (TextView) view.findViewById(R.id.pop_shared_tvQQ);
        tvWeChat = (TextView) view.findViewById(R.id.pop_shared_tvWeChat);
        tvPengyou = (TextView) view.findViewById(R.id.pop_shared_tvPengyou);
        tvKongjian = (TextView) view.findViewById(R.id.pop_shared_tvKongjian);

        // The screen width is measured so the popup spans the full width, with its height wrapping
        // its content.
        ScreenUtils.initScreen(HouseDetailsActivity.this);
        final PopupWindow pw = new PopupWindow(view, ScreenUtils.getScreenW(), ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        // 背景变暗
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = 0.7f;
        this.getWindow().setAttributes(lp);
        // A background drawable is set so that touches outside the popup can dismiss it;
        // setOutsideTouchable relies on this on older Android versions.
        pw.setBackgroundDrawable(new ColorDrawable());
        pw.setOutsideTouchable(true);//点击外部自动关闭
        //设置动画
        pw.setAnimationStyle(R.style.pw_anim_style);
        pw.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Each share button dismisses the popup first, which runs this listener, so the window is
        // undimmed before the share SDK takes over.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = HouseDetailsActivity.this.getWindow().getAttributes();
                lp.alpha = 1f;
                HouseDetailsActivity.this.getWindow().setAttributes(lp);
            }
        });
        //QQ
        tvQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
                // The four buttons differ only in the SHARE_MEDIA platform. Each sends the same
                // text, title, image and link and reports the result through umShareListener.
                new ShareAction(HouseDetailsActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .withText(name)
                        .withTitle(title)
                        .withMedia(image)
                        .withTargetUrl(HouseDetailsActivity.this.url)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        //朋友圈
        tvPengyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
                new ShareAction(HouseDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText(name)
                        .withTitle(title)
                        .withMedia(image)
                        .withTargetUrl(HouseDetailsActivity.this.url)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        //微信
        tvWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
                new ShareAction(HouseDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText(name)
                        .withTitle(title)
                        .withMedia(image)
                        .withTargetUrl(HouseDetailsActivity.this.url)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        //空间
        tvKongjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
                new ShareAction(HouseDetailsActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                        .withText(name)
                        .withTitle(title)
                        .withMedia(image)
                        .withTargetUrl(HouseDetailsActivity.this.url)
                        .setCallback(umShareListener)
                        .share();
            }
        });

    }
    /**
     * Result callback shared by all four platforms: success and error show toasts, and a cancel is
     * ignored.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Umeng SDK so it can complete shares that went through
        // another app's activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
