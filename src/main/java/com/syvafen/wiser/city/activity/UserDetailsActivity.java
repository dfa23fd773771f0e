/*
 * Shows another user's profile header above a paged list of that user's posts, and lets the
 * signed-in user start a chat or add or remove that user on the chat SDK's blacklist. initView
 * builds a RecyclerView in which a Bookends wrapper places the inflated header above
 * UserCircleAdapter's rows. loadDatas fetches page 1 and replaces the list, while addData moves to
 * the next page and appends; both send user_id, the page number and the stime cursor from the
 * previous response. The ease_id taken from the profile drives checkIsFriend, which sets the
 * title-bar button label and the isfriend flag that the click listener branches on.
 * UpdateUserDtails events from EventBus either reload everything or patch a single row's counters.
 */
package com.syvafen.wiser.city.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.cpic.team.basetools.base.BaseActivity;
import com.cpic.team.basetools.utils.ProgressDialogHandle;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.adapter.UserCircleAdapter;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.UserDetails;
import com.syvafen.wiser.city.bean.UserDetailsDao;
import com.syvafen.wiser.city.event.UpdateUserDtails;
import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.tumblr.bookends.Bookends;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

/**
 * Acts as the refresh delegate, so pulling down reloads page 1 and pulling up appends the next
 * page.
 */
public class UserDetailsActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.BGARefreshLayout)
    BGARefreshLayout bgaRefreshLayout;
    @BindView(R.id.common_back)
    ImageView ivBack;
    /**
     * Title-bar text used as the block/unblock toggle; checkIsFriend sets its label together with
     * isfriend so the two stay in step.
     */
    @BindView(R.id.common_right)
    TextView lahei;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    private UserCircleAdapter adapter;
    /**
     * Wraps the adapter to add the profile header as an extra row; change notifications go through
     * this wrapper so header offsets are handled.
     */
    Bookends<UserCircleAdapter> mBookends;
    TextView userName;
    private Intent intent;
    private SharedPreferences sp;
    private Dialog dialog;
    TextView area;
    TextView chat;
    CircleImageView riv;
    /**
     * Set by each successful loadDatas; the chat click reads name, image and chat id from it.
     */
    private UserDetails.DetailsBase user;
    private String user_id = "";
    private boolean is_login = false;
    private String ease_id = "";
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Rows on screen: a reload replaces the reference with the server's list, and a load-more
     * appends to that same list before handing it back to the adapter.
     */
    private ArrayList<UserDetails.DetailsSpace> datas = new ArrayList<>();
    /**
     * True means ease_id was not found on the blacklist; it starts true until checkIsFriend has
     * run.
     */
    boolean isfriend = true;
    /**
     * One-based page index: loadDatas resets it to 1 and addData increments it before each
     * request.
     */
    private int page = 1;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        // Replaces the empty default; getStringExtra yields null when the extra is absent.
        user_id = getIntent().getStringExtra("user_id");
        Log.e("oye", "" + user_id);
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_userdetails);
    }

    @Override
    protected void initView() {
        // Must bind before initHeadView, which configures bgaRefreshLayout and recyclerView.
        ButterKnife.bind(this);
        // 获取SharedPreferences对象
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Progress dialog for full reloads; every callback null-checks it before dismissing.
        dialog = ProgressDialogHandle.getProgressDialog(this, null);
        initHeadView();
        // Paired with the unregister in onDestroy so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        loadDatas();
    }

    @Subscribe
    public void onEventMainThread(UpdateUserDtails event) {
        // Type 1 asks for a full reload; any other type patches one row in place from event.space.
        if (event.type == 1) {
            loadDatas();
        } else {

            // event.position indexes datas directly, not the header-shifted adapter position;
            // reply_count is turned into a string by concatenation.
            datas.get(event.position).reply_count = "" + event.space.reply_count;
            datas.get(event.position).up_count = event.space.up_count;
            datas.get(event.position).is_up = event.space.is_up;
            // Notify through the Bookends wrapper so the header row is taken into account.
            mBookends.notifyDataSetChanged();
        }
    }

    private void initHeadView() {
        // Inflated with no parent because Bookends attaches it as the first row.
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_userdetails, null, false);
        // 设置下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        bgaRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        bgaRefreshLayout.setDelegate(this);
        // 线性布局
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new UserCircleAdapter(this);
        mBookends = new Bookends<>(adapter);
        mBookends.addHeader(headView);
        recyclerView.setAdapter(mBookends);
        // Looked up by hand because these views live in the inflated header, not in the layout
        // that ButterKnife binds.
        userName = (TextView) headView.findViewById(R.id.userdetails_tvname);
        area = (TextView) headView.findViewById(R.id.userdetails_tvarea);
        chat = (TextView) headView.findViewById(R.id.userdetails_tvchat);
        riv = (CircleImageView) headView.findViewById(R.id.userdetails_iv);
    }

    /**
     * Cursor string from the server; loadDatas resets page but keeps this, so a reload sends the
     * value returned by the last response.
     */
    private String stime = "";

    private void loadDatas() {
        if (dialog != null) {
            dialog.show();
        }
        page = 1;
        ApiServiceSupport.getInstance().getTaylorAction().Info(user_id, stime, page + "")
                .enqueue(new WrapperCallback<UserDetailsDao>() {
                    @Override
                    public void onHttpFailed(String message) {
                        bgaRefreshLayout.endRefreshing();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Any failure of the first page closes the screen after showing the
                        // message.
                        showFailedToast(message);
                        finish();
                    }

                    @Override
                    public void onSuccess(UserDetailsDao userDetailsDao, Response response) {
                        bgaRefreshLayout.endRefreshing();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        user = userDetailsDao.getEntity().base;
                        Glide.with(UserDetailsActivity.this).load(user.user_img).error(R.mipmap.empty_photo).into(riv);
                        userName.setText(user.user_name);
                        // The area label comes from the stored "city" preference, not from the
                        // profile, with a fixed default when the key is missing.
                        area.setText(sp.getString("city", "合肥"));
                        ease_id = user.ease_user;
                        stime = userDetailsDao.getEntity().stime;
                        datas = new ArrayList<>();
                        // The freshly created list is discarded at once; datas now refers to the
                        // response's list, which addData later appends to.
                        datas = userDetailsDao.getEntity().space;
                        adapter.setDatas(datas);
                        mBookends.notifyDataSetChanged();
                        // Runs after ease_id is set so the blacklist check compares against this
                        // profile's chat id.
                        checkIsFriend();
                    }

                    @Override
                    public void onFailed(String message) {
                        bgaRefreshLayout.endRefreshing();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        showFailedToast(message);
                        finish();
                    }
                });

    }

    private void checkIsFriend() {
        // 判断登录用户是否已经拉黑该好友

        List<String> blacklist = EMContactManager.getInstance().getBlackListUsernames();
        // Each non-matching entry resets the label to block, and a match sets unblock and stops,
        // so the final state only depends on whether ease_id is present. Example: list ["a","b"]
        // with ease_id "b": "a" sets the block label and true, then "b" sets the unblock label and
        // false and breaks.
        if (blacklist.size() != 0) {
            for (String s : blacklist) {
                if (s.equals(ease_id)) {
                    lahei.setText("取消拉黑");
                    isfriend = false;
                    break;
                } else {
                    lahei.setText("拉黑");
                    isfriend = true;
                }
            }
        } else {
            lahei.setText("拉黑");
            isfriend = true;
        }
    }


    public void addData() {
        // Advanced before the request, so the first load-more after a reload asks for page 2.
        page++;
        ApiServiceSupport.getInstance().getTaylorAction().Info(user_id, stime, page + "")
                .enqueue(new WrapperCallback<UserDetailsDao>() {
                    @Override
                    public void onHttpFailed(String message) {
                        bgaRefreshLayout.endRefreshing();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        showFailedToast(message);
                    }

                    @Override
                    public void onSuccess(UserDetailsDao userDetailsDao, Response response) {
                        bgaRefreshLayout.endRefreshing();
                        // The cursor is updated even when the page comes back empty.
                        stime = userDetailsDao.getEntity().stime;
                        // An empty page shows a no-more-data warning and leaves the list
                        // untouched.
                        if (userDetailsDao.getEntity().space.size() == 0) {
                            showWarningToast("已无更多数据");
                        } else {
                            // Appends to the list already held, then passes it to the adapter
                            // again before notifying.
                            datas.addAll(userDetailsDao.getEntity().space);
                            adapter.setDatas(datas);
                            mBookends.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        bgaRefreshLayout.endRefreshing();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        showFailedToast(message);
                    }
                });
    }


    @Override
    protected void registerListener() {
        //返回按钮
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        //聊天
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A visitor who is not logged in is sent to LoginActivity instead of the chat.
                if (!sp.getBoolean("is_login", false)) {//判断是否登陆
                    intent = new Intent(UserDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // The stored "id" of the logged-in user is compared with user_id to refuse
                    // chatting with oneself.
                    if (sp.getString("id", "").equals(user_id)) {
                        showWarningToast("不能和自己聊天");
                    } else {
                        intent = new Intent(UserDetailsActivity.this, ChatActivity.class);
                        // Passes the loaded profile's name, image and chat id to ChatActivity.
                        Bundle b = new Bundle();
                        b.putString("name", user.user_name);
                        b.putString("logo", user.user_img);
                        b.putString("ease_user", user.ease_user);
                        intent.putExtras(b);
                        startActivity(intent);
                    }
                }

            }
        });
        //拉黑
        lahei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag decides whether the confirmation offers to block or to unblock; both
                // branches refuse to act on the user's own profile.
                if (isfriend) {
                    if (sp.getString("id", "").equals(user_id)) {
                        showWarningToast("不能拉黑你自己");
                    } else {
                        new SweetAlertDialog(UserDetailsActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("是否拉黑该用户？")
                                .setConfirmText("拉     黑")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                             @Override
                                                             public void onClick(SweetAlertDialog sDialog) {
                                                                 sDialog.dismissWithAnimation();
                                                                 // The dialog is dismissed first, then the blacklist
                                                                 // call runs.
                                                                 laiHeiFriend();
                                                             }
                                                         }
                                ).setCancelText("取     消")
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                sDialog.dismissWithAnimation();
                                                            }
                                                        }
                                )
                                .show();
                    }
                } else {
                    if (sp.getString("id", "").equals(user_id)) {
                        showWarningToast("不能拉黑你自己");
                    } else {
                        new SweetAlertDialog(UserDetailsActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("是否取消拉黑该用户？")
                                .setConfirmText("确     定")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                             @Override
                                                             public void onClick(SweetAlertDialog sDialog) {
                                                                 sDialog.dismissWithAnimation();
                                                                 cancellaiHeiFriend();
                                                             }
                                                         }
                                ).setCancelText("取     消")
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                sDialog.dismissWithAnimation();
                                                            }
                                                        }
                                )
                                .show();
                    }
                }
            }
        });
    }


    /**
     * 取消拉黑好友
     */
    private void cancellaiHeiFriend() {
        // Removes ease_id from the SDK blacklist; on success checkIsFriend flips the label and
        // flag back, while an EaseMobException leaves both unchanged and shows a warning.
        try {
            EMContactManager.getInstance().deleteUserFromBlackList(ease_id);
            showSuccessToast("取消拉黑成功");
            checkIsFriend(); // 再次检查是否为好友
        } catch (EaseMobException e) {
            showWarningToast("取消拉黑失败");
            e.printStackTrace();
        }
    }

    /**
     * 拉黑好友
     */
    private void laiHeiFriend() {

        try {
            // Adds ease_id to the SDK blacklist; if this throws, the success toast and the
            // re-check are skipped and the catch block reports failure.
            EMContactManager.getInstance().addUserToBlackList(ease_id, false);
            showSuccessToast("拉黑好友成功");
            checkIsFriend();// 再次检查是否为好友
        } catch (EaseMobException e) {
            e.printStackTrace();
            showWarningToast("拉黑好友失败");
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down reruns the full first-page load, including the progress dialog.
        loadDatas();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // addData's callbacks call endRefreshing when its request finishes.
        addData();
        return false;
    }
}
