/*
 * Shows one post fetched by its id (author, avatar, time, text, image grid, likes, likers and
 * replies) and lets the user like, reply to, report and share it. The intent gives the post id and
 * a list position. loadData fetches the post into the space field, fills the views and posts
 * EventBus events that carry that position. Successful likes and replies call loadData again, so
 * counts and lists are refreshed from the server. Both ways of opening the reply dialog store the
 * reply target in pre_id and the input in et, which registerEt and sendLiuYan read, while
 * isClickCheck stops checkbox changes made by code from sending like requests.
 */
package com.syvafen.wiser.city.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.cpic.team.basetools.base.BaseActivity;
import com.cpic.team.basetools.utils.ArrayToString;
import com.cpic.team.basetools.utils.ProgressDialogHandle;
import com.cpic.team.basetools.utils.ScreenUtils;
import com.cpic.team.basetools.utils.ToastUtils;
import com.cpic.team.basetools.view.MyListView;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.adapter.PingLunAdapter;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.None;
import com.syvafen.wiser.city.bean.Space;
import com.syvafen.wiser.city.bean.SpaceDetailsDao;
import com.syvafen.wiser.city.bean.UpDao;
import com.syvafen.wiser.city.event.UpdateCircleDetails;
import com.syvafen.wiser.city.event.UpdateSpace;
import com.syvafen.wiser.city.event.UpdateUserDtails;
import com.syvafen.wiser.city.pop.PhotoPop;
import com.syvafen.wiser.city.view.RoundImageView;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class FriendCircleDetailsActivity extends BaseActivity {

    @BindView(R.id.common_noright_back)
    ImageView ivBack;
    @BindView(R.id.common_noright_title)
    TextView tvTitle;
    @BindView( R.id.common_noright_right)
    ImageView ivRight;
    @BindView(R.id.frienddetails_mlv)
    MyListView mlv;
    /**
     * Replaced by a new adapter over the reply list on each successful load.
     */
    private PingLunAdapter pingAdapter;
    /**
     * Holds the reply list of the last loaded post and is reassigned on each successful load.
     */
    private ArrayList<Space.SpaceData.Reply> datas;
    private SharedPreferences sp;
    /**
     * Post id from the intent; every request this screen makes sends it.
     */
    private String space_id = "";
    @BindView(R.id.frienddetails_tvname)
    TextView tvName;
    @BindView(R.id.frienddetails_tvcontent)
    TextView tvContent;
    @BindView(R.id.frienddetails_tvtime)
    TextView tvTime;
    @BindView(R.id.frienddetails_gv)
    NineGridImageView iconGrid;
    @BindView(R.id.frienddetails_cbox)
    CheckBox cbox;
    @BindView(R.id.frienddetails_upcount)
    TextView tvupcount;
    @BindView(R.id.frienddetails_liuyan)
    TextView tvliuyan;
    @BindView(R.id.frienddetails_fenxiang)
    TextView tvfenxiang;
    /**
     * Progress dialog shown while loading and reporting; each use is guarded by a null check.
     */
    private Dialog dialog;
    /**
     * Recreated each time the reply dialog opens; et then points at that dialog's input, which
     * registerEt and the reply success handler use.
     */
    BottomDialog bottomdialog;
    private EditText et;
    @BindView(R.id.frienddetails_iv)
    RoundImageView riv;
    /**
     * Reply target sent with a comment: "0" when the dialog is opened from the reply label, or the
     * value carried by an UpdateCircleDetails event. registerEt reads it when Enter is pressed, so
     * the dialog opened last decides the target.
     */
    private String pre_id = "0";
    /**
     * This field is set only by a successful loadData. Handlers that read it (avatar, likers,
     * share) do nothing until that load.
     */
    private Space.SpaceData space;
    /**
     * List position from the intent, defaulting to 0; it is only passed on in the events that
     * loadData posts.
     */
    private int position = 0;
    // false while the checkbox is set from code, so no like request is sent
    private boolean isClickCheck = false;
    /**
     * Binds image URLs to the nine-image grid. Each cell loads a thumbnail, and a tap opens the
     * photo viewer at the tapped index.
     */
    NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String photo) {
            // Appends an image-processing query so each cell loads a downscaled copy; the same
            // placeholder shows while loading and on error.
            Picasso.with(context)
                    .load(photo + "?x-oss-process=image/resize,w_200")
                    .placeholder(R.mipmap.empty_photo)
                    .error(R.mipmap.empty_photo)
                    .into(imageView);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

        @Override
        protected void onItemImageClick(Context context, int index, List<String> photoList) {
            // photoList is the URL list given to setImagesData, so the viewer can page from index
            // through every image of the post.
            PhotoPop.showPhoto(FriendCircleDetailsActivity.this, index, (ArrayList<String>) photoList);
        }
    };

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        // space_id stays null if the extra is absent; position falls back to 0.
        space_id = getIntent().getStringExtra("space_id");
        position = getIntent().getIntExtra("position", 0);
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_friendcircle_details);
    }

    @Override
    protected void initView() {
        // Must run before any bound view is used; the following steps already touch tvTitle and
        // ivRight.
        ButterKnife.bind(this);
        dialog = ProgressDialogHandle.getProgressDialog(this, null);
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        tvTitle.setText("详情");
        // Paired with the unregister in onDestroy so events stop reaching a destroyed screen.
        EventBus.getDefault().register(this);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.jubao_wuye);
    }

    @Subscribe
    public void onEventMainThread(UpdateCircleDetails updateCircleDetails) {
        // Type 1 asks for a refresh. Any other type opens the reply dialog aimed at the event's
        // pre_id, like the reply label does but with a specific target instead of "0".
        if (updateCircleDetails.type == 1) {
            loadData();
        } else {
            pre_id = updateCircleDetails.pre_id;
            bottomdialog = new BottomDialog();
            bottomdialog.create(getSupportFragmentManager())
                    .setViewListener(new BottomDialog.ViewListener() {

                        @Override
                        public void bindView(View v) {

                            et = (EditText) v.findViewById(R.id.edit_text);
                            // Posting the keyboard request defers it until the input is attached,
                            // where showSoftInput can take effect.
                            et.post(new Runnable() {
                                @Override
                                public void run() {
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(et, 0);
                                }
                            });

                            // Must follow the assignment of et, since registerEt attaches its key
                            // listener to whatever et holds.
                            registerEt();
                        }

                    })
                    .setLayoutRes(R.layout.dialog_liuyan)
                    .setDimAmount(0.0f)
                    .setTag("BottomDialog")
                    .show();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        loadData();
    }

    /**
     * Fetches the post and rebuilds the whole screen from it. It runs from initData, from the
     * refresh event and after successful likes and replies. Each call replaces space, datas and
     * the reply adapter, so nothing is merged with earlier state.
     */
    private void loadData() {
        if (dialog != null)
            dialog.show();
        ApiServiceSupport.getInstance().getTaylorAction()
                .SpaceDetails(space_id).enqueue(new WrapperCallback<SpaceDetailsDao>() {
            @Override
            public void onHttpFailed(String message) {
                if (dialog != null)
                    dialog.dismiss();
                showFailedToast(message);
            }

            @Override
            public void onSuccess(SpaceDetailsDao spaceDao, Response response) {
                if (dialog != null)
                    dialog.dismiss();
                // From here on, the click handlers that return early on a null space become
                // active.
                space = spaceDao.getEntity();
                // Subscribers get the fresh entry together with the list position from the intent,
                // and update the row that holds this entry's id.
                EventBus.getDefault().post(new UpdateSpace(2, position, space));
                EventBus.getDefault().post(new UpdateUserDtails(1, position, null));
                tvName.setText(space.user_name);
                tvContent.setText(space.content);
                tvTime.setText(space.created_at);
                iconGrid.setAdapter(mAdapter);
                iconGrid.setImagesData(space.img);
                // Clearing the flag first makes the checkbox listener skip dianZanAction while the
                // server state is applied. For example, is_up "1" checks the box without sending a
                // like. Any is_up other than "0" counts as liked.
                isClickCheck = false;
                if (space.is_up.equals("0")) {
                    cbox.setChecked(false);
                } else {
                    cbox.setChecked(true);
                }
                isClickCheck = true;
                // The label shows the count as the server sends it; up_count 3 gives a label
                // ending in (3).
                cbox.setText("赞(" + space.up_count + ")");
                Glide
                        .with(FriendCircleDetailsActivity.this)
                        .load(space.user_img)
                        .error(R.mipmap.empty_photo)
                        .into(riv);
                // When there are likers, their names are joined into one line and shown; with an
                // empty list the row is hidden so no blank line remains.
                if (space.up_list.size() != 0) {
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < space.up_list.size(); i++) {
                        list.add(space.up_list.get(i).name);
                    }
                    tvupcount.setText(ArrayToString.listToString(list));
                    tvupcount.setVisibility(View.VISIBLE);
                } else {
                    tvupcount.setVisibility(View.GONE);
                }

                // The reply label counts the replies in this response, so 5 replies give (5).
                tvliuyan.setText("留言(" + space.reply.size() + ")");
                datas = space.reply;
                pingAdapter = new PingLunAdapter(FriendCircleDetailsActivity.this);
                pingAdapter.setDatas(space.reply);
                mlv.setAdapter(pingAdapter);
            }


            @Override
            public void onFailed(String message) {
                if (dialog != null)
                    dialog.dismiss();
                showFailedToast(message);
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
        tvliuyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting to "0" makes this a reply to the post itself and drops any target left
                // by an earlier event-opened dialog.
                pre_id = "0";
                bottomdialog = new BottomDialog();
                bottomdialog.create(getSupportFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {

                            @Override
                            public void bindView(View v) {

                                et = (EditText) v.findViewById(R.id.edit_text);
                                et.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.showSoftInput(et, 0);
                                    }
                                });
                                registerEt();
                            }

                        })
                        .setLayoutRes(R.layout.dialog_liuyan)
                        .setDimAmount(0.0f)
                        .setTag("BottomDialog")
                        .show();
            }
        });
        // Only user taps reach dianZanAction; loadData and the failure rollbacks clear
        // isClickCheck around their own setChecked calls.
        cbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if (isClickCheck) {
                    dianZanAction(isChecked, compoundButton);
                }

            }
        });
        riv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Avatar taps before the first successful load do nothing.
                if (space == null) return;
                Intent intent = new Intent(FriendCircleDetailsActivity.this, UserDetailsActivity.class);
                intent.putExtra("user_id", space.user_id);
                startActivity(intent);
            }
        });
        tvfenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (space == null) return;
                // The share is first reported to the server; only a successful response opens the
                // share panel, with the returned data as the link.
                ApiServiceSupport.getInstance().getTaylorAction()
                        .ShareForum(space_id, "4").enqueue(new WrapperCallback<None>() {
                    @Override
                    public void onHttpFailed(String message) {
                        ToastUtils.showFailedToast(message);
                    }

                    @Override
                    public void onSuccess(None none, Response response) {
                        // Replaces the default share text and title with this post's content and
                        // author, so later shares use the post's values.
                        name = space.content;
                        title = space.user_name+"的分享";
                        showProtectPop(none.data);
                    }

                    @Override
                    public void onFailed(String message) {
                        ToastUtils.showFailedToast(message);
                    }
                });
            }
        });
        tvupcount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (space == null) return;
                Intent intent = new Intent(FriendCircleDetailsActivity.this, DianZanUserActivity.class);
                Bundle bundle = new Bundle();
                // Passes the likers from the last load as a serializable extra under the key "up".
                bundle.putSerializable("up", space.up_list);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A report needs confirmation; cancel only closes the dialog.
                new SweetAlertDialog(FriendCircleDetailsActivity.this, SweetAlertDialog.WARNING_TYPE)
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
     * Sends a report for this post id and shows a success or failure toast; every outcome
     * dismisses the progress dialog.
     */
    private void jvBaoAction() {
        if (dialog != null)
            dialog.show();
        ApiServiceSupport.getInstance().getTaylorAction()
                .Report("1", space_id).enqueue(new WrapperCallback<None>() {
            @Override
            public void onHttpFailed(String message) {
                showFailedToast(message);
                if (dialog != null)
                    dialog.dismiss();
            }

            @Override
            public void onSuccess(None none, Response response) {
                showSuccessToast("举报成功，等待平台审核");
                if (dialog != null)
                    dialog.dismiss();
            }

            @Override
            public void onFailed(String message) {
                if (dialog != null)
                    dialog.dismiss();
                showFailedToast(message);
            }
        });

    }

    /**
     * Attaches an Enter-key handler to the current input. It reads pre_id when the key is pressed,
     * not when the dialog opened.
     */
    private void registerEt() {
        et.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                String comment = et.getText().toString();
                // onKey sees both the press and the release of Enter, and matching only
                // ACTION_DOWN sends one request per press. Only exactly empty text is refused, so
                // a comment of spaces alone is sent.
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (comment.equals("")) {
                        showWarningToast("评论不得为空");
                    } else {
                        sendLiuYan(comment, pre_id);
                    }
                }

                // Returning false leaves the key event to the input's default handling.
                return false;
            }
        });
    }

    /**
     * Posts the reply with the given target. Success reloads the post so the new reply and count
     * appear, then clears the input; failures keep the text for another try.
     */
    private void sendLiuYan(String comment, String pre_id) {
        ApiServiceSupport.getInstance().getTaylorAction()
                .SpaceReply(space_id, pre_id, comment).enqueue(new WrapperCallback<None>() {
            @Override
            public void onHttpFailed(String message) {
                showFailedToast(message);
            }

            @Override
            public void onSuccess(None none, Response response) {
                loadData();
                et.setText("");
            }

            @Override
            public void onFailed(String message) {
                showFailedToast(message);
            }
        });

    }

    /**
     * Sends the like change for the state the box already shows, then either reloads or puts the
     * box back.
     */
    private void dianZanAction(final boolean isChecked, final CompoundButton compoundButton) {
        // A checked box sends type "1" and an unchecked box sends "2". isChecked is the new state
        // after the tap.
        String type = "";
        if (isChecked == true) {
            type = "1";

        } else {
            type = "2";
        }
        ApiServiceSupport.getInstance().getTaylorAction()
                .SpaceUp(space_id, type).enqueue(new WrapperCallback<UpDao>() {
            @Override
            public void onHttpFailed(String message) {
                ToastUtils.showFailedToast(message);
                // The request failed, so the box returns to its state before the tap while the
                // listener is muted. For example, a tap that checked the box unchecks it again,
                // and no second request goes out.
                isClickCheck = false;
                if (isChecked == true) {
                    cbox.setChecked(false);
                } else {
                    cbox.setChecked(true);
                }
                isClickCheck = true;
            }

            @Override
            public void onSuccess(UpDao upDao, Response response) {
                // Reloads instead of editing the count locally, so the count, likers and is_up
                // match the server.
                loadData();
            }

            @Override
            public void onFailed(String message) {
                isClickCheck = false;
                ToastUtils.showFailedToast(message);
                if (isChecked == true) {
                    cbox.setChecked(false);
                } else {
                    cbox.setChecked(true);
                }
                isClickCheck = true;
            }

            @Override
            public void onNoMoreDatas(String message) {
                super.onNoMoreDatas(message);
                loadData();
            }
        });
    }

    /**
     * Defaults for the share text, title and link; a successful share request replaces all three
     * before the panel opens.
     */
    private String name = "快来下载我们的应用吧";
    private String title = "山东城市通";
    private String url = "www.baidu.com";
    private TextView tvQQ;
    private TextView tvWeChat;
    private TextView tvPengyou;
    private TextView tvKongjian;

    /**
     * Builds a bottom share panel with four targets; each button closes the panel and shares the
     * same text, title, avatar image and link. It reads space.user_img, so it is only reached
     * after a successful load.
     */
    private void showProtectPop(String data) {
        final UMImage image = new UMImage(this, space.user_img);
        View popView = View.inflate(this, R.layout.pop_showfengxiang, null);

        url = data;
        tvQQ = (TextView) popView.findViewById(R.id.pop_shared_tvQQ);
        tvWeChat = (TextView) popView.findViewById(R.id.pop_shared_tvWeChat);
        tvPengyou = (TextView) popView.findViewById(R.id.pop_shared_tvPengyou);
        tvKongjian = (TextView) popView.findViewById(R.id.pop_shared_tvKongjian);
        ScreenUtils.initScreen(FriendCircleDetailsActivity.this);
        // Full screen width, with height taken from the content; setFocusable lets the panel take
        // key input such as back.
        final PopupWindow pw = new PopupWindow(popView, ScreenUtils.getScreenW(), ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        // Dims the activity window to 0.7 alpha while the panel shows. The dismiss listener
        // restores 1, so every way of closing the panel undoes the dim.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        // A background drawable lets outside touches, enabled by setOutsideTouchable, dismiss the
        // popup.
        pw.setBackgroundDrawable(new ColorDrawable());
        pw.setOutsideTouchable(true);
        pw.setAnimationStyle(R.style.pw_anim_style);
        pw.showAtLocation(popView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        // The four share handlers differ only in the SHARE_MEDIA target passed to setPlatform.
        tvQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
                new ShareAction(FriendCircleDetailsActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .withText(name)
                        .withTitle(title)
                        .withMedia(image)
                        .withTargetUrl(url)//分享的跳转链接
                        .setCallback(umShareListener)//回调监听器
                        .share();
            }
        });
        tvPengyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
                new ShareAction(FriendCircleDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText(name)
                        .withTitle(title)
                        .withMedia(image)
                        .withTargetUrl(url)//分享的跳转链接
                        .setCallback(umShareListener)//回调监听器
                        .share();
            }
        });
        tvWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
                new ShareAction(FriendCircleDetailsActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText(name)
                        .withTitle(title)
                        .withMedia(image)
                        .withTargetUrl(url)//分享的跳转链接
                        .setCallback(umShareListener)//回调监听器
                        .share();
            }
        });
        tvKongjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
                new ShareAction(FriendCircleDetailsActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                        .withText(name)
                        .withTitle(title)
                        .withMedia(image)
                        .withTargetUrl(url)//分享的跳转链接
                        .setCallback(umShareListener)//回调监听器
                        .share();
            }
        });
    }

    /**
     * Used by all four share buttons; it turns each share outcome into one toast.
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
            ToastUtils.showWarningToast("分享取消");
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the share SDK complete its callback when the sharing app
        // returns here; without it umShareListener can miss the outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
