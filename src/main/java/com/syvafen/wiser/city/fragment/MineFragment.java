/*
 * Shows the user's profile screen: avatar, name, an unread-chat badge and a set of entries that
 * each open another screen. onResume reloads name, avatar URL and service phone number from the
 * default SharedPreferences, and refreshes the badge when the chat connection is up. The badge is
 * also refreshed when an UpdateRecord event arrives through EventBus, which the fragment joins in
 * onCreateView and leaves in onDestroy. Every click listener reads the is_login flag at click time
 * and sends a user who isn't logged in to LoginActivity instead of the entry's own screen.
 */
package com.syvafen.wiser.city.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.activity.AdviceActivity;
import com.syvafen.wiser.city.activity.CommunityActivity;
import com.syvafen.wiser.city.activity.LoginActivity;
import com.syvafen.wiser.city.activity.MengYouActivity;
import com.syvafen.wiser.city.activity.MessageSwitchActivity;
import com.syvafen.wiser.city.activity.MyInfoActivity;
import com.syvafen.wiser.city.activity.MyLiuYanActivity;
import com.syvafen.wiser.city.activity.MyPostActivity;
import com.syvafen.wiser.city.activity.MyScoreActivity;
import com.syvafen.wiser.city.activity.MySettingActivity;
import com.syvafen.wiser.city.activity.MyTradeActivity;
import com.syvafen.wiser.city.activity.RecordActivity;
import com.syvafen.wiser.city.activity.SupplierApplyActivity;
import com.syvafen.wiser.city.activity.TuiguanActivity;
import com.syvafen.wiser.city.activity.WebActivity;
import com.syvafen.wiser.city.event.UpdateRecord;
import com.easemob.chat.EMChatManager;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends Fragment {
    @BindView(R.id.chat)
    ImageView chat;
    @BindView(R.id.advice)
    TextView advice;
    @BindView(R.id.civ)
    CircleImageView civ;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.manage)
    TextView manage;
    @BindView(R.id.kefu)
    TextView kefu;
    /**
     * The 系统设置 entry. Its click opens MySettingActivity.
     */
    @BindView(R.id.help)
    TextView help;
    /**
     * Unread badge; the handler shows it when the chat manager reports any unread message and
     * hides it when the count is zero.
     */
    @BindView(R.id.tvtis)
    TextView tvtis;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.up_search_title)
    TextView upSearchTitle;

    @BindView(R.id.home_layout)
    RelativeLayout homeLayout;
    @BindView(R.id.home_btn01)
    TextView homeBtn01;
    @BindView(R.id.home_btn02)
    TextView homeBtn02;
    @BindView(R.id.home_btn03)
    TextView homeBtn03;
    @BindView(R.id.home_btn04)
    TextView homeBtn04;
    @BindView(R.id.home_btn05)
    TextView homeBtn05;
    @BindView(R.id.home_btn06)
    TextView homeBtn06;
    @BindView(R.id.home_btn07)
    TextView homeBtn07;
    @BindView(R.id.home_btn08)
    TextView homeBtn08;
    @BindView(R.id.mine_tvqunzu)
    TextView mineTvqunzu;
    @BindView(R.id.mine_tvtuguan)
    TextView mineTvtuguan;
    private Intent intent;
    /**
     * Number shown in the dial dialog and put into the tel: URI; it is reread from public_tel on
     * every onResume, so the dialog shows the value as of the last resume.
     */
    private String kefudianhua = "";
    /**
     * Default SharedPreferences, assigned in onCreateView before onResume or the about entry reads
     * it.
     */
    private SharedPreferences sp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment's container is not used here.
        View view = View.inflate(getActivity(), R.layout.fragment_mime, null);
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Binding has to come before initListener, which sets listeners on the bound views.
        ButterKnife.bind(this, view);
        initListener();
        initData();
        // Pairs with the unregister in onDestroy; UpdateRecord events posted in between reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        return view;
    }

    private void initData() {


    }

    @Override
    public void onResume() {
        super.onResume();
        // Values are reread on each resume, so changes saved by other screens show once the user
        // comes back here.
        String user_name = sp.getString("user_name", "");
        String user_img = sp.getString("user_img", "");
        kefudianhua = sp.getString("public_tel", "");
        // If the avatar URL can't be loaded, Glide puts empty_photo into civ instead.
        Glide.with(getActivity()).load(user_img).error(R.mipmap.empty_photo).into(civ);
        mobile.setText(user_name);
        // The badge is only refreshed here while the chat manager is connected; otherwise tvtis
        // keeps its last visibility until an UpdateRecord event arrives.
        if (EMChatManager.getInstance().isConnected()) {
            initMessage();
        }
    }

    /**
     * Handler(Callback) binds to the looper of the thread that constructs the fragment. The
     * message content is ignored: every message just recomputes the badge from the chat manager.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The count is queried fresh for each message, so repeated events simply repeat the
            // lookup.
            int count = EMChatManager.getInstance().getUnreadMsgsCount();
            if (count != 0) {
                tvtis.setVisibility(View.VISIBLE);
            } else {
                tvtis.setVisibility(View.GONE);
            }

            // Returning false lets Handler.handleMessage run as well, which does nothing because
            // it isn't overridden.
            return false;
        }
    });

    public void initMessage() {
        // Posting instead of touching tvtis directly moves the view change onto the handler's
        // looper, whatever thread called initMessage.
        handler.sendEmptyMessage(0);
    }


    @Subscribe
    public void onEventMainThread(UpdateRecord updateRecord) {
        initMessage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreateView; without it EventBus would keep a reference to the
        // fragment and keep calling it after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every listener below keeps one gate: is_login is read from the default preferences when the
     * click happens, a false or missing flag opens LoginActivity, and true opens the entry's own
     * screen, so a login finished after this view was built takes effect on the next click.
     */
    private void initListener() {
        //个人信息
        manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_login", false);
                if (!isLogin) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), MyInfoActivity.class);
                    startActivity(intent);
                }
            }
        });

        //聊天
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isLogin = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_login", false);
                if (!isLogin) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), RecordActivity.class);
                    startActivity(intent);
                }
            }
        });

        //投诉
        advice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isLogin = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_login", false);
                if (!isLogin) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), AdviceActivity.class);
                    startActivity(intent);
                }
            }
        });


        //我的推关
        homeBtn04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isLogin = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_login", false);
                if (!isLogin) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), TuiguanActivity.class);
                    startActivity(intent);
                }
            }
        });

        //我的留言
        homeBtn06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isLogin = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_login", false);
                if (!isLogin) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), MyLiuYanActivity.class);
                    startActivity(intent);

                }
            }
        });

        //我的帖子
        homeBtn07.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isLogin = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_login", false);
                if (!isLogin) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), MyPostActivity.class);
                    startActivity(intent);
                }
            }
        });

        //我的盟友
        homeBtn08.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isLogin = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_login", false);
                if (!isLogin) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), MengYouActivity.class);
                    startActivity(intent);
                }
            }
        });

        //客服电话
        kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other entries, the logged-in branch stays on this screen and opens a
                // dialog instead of starting an activity.
                boolean isLogin = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_login", false);
                if (!isLogin) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    // A custom-image SweetAlertDialog shows the number. Confirm dismisses it and
                    // opens the dialer with ACTION_DIAL, which fills in the number without placing
                    // the call; cancel only dismisses.
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.CUSTOM_IMAGE_TYPE).setTitleText("拨打电话").setContentText(kefudianhua).setConfirmText("呼     叫").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            // kefudianhua is read when confirm is pressed, so it reflects the last
                            // onResume rather than the moment the dialog opened.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + kefudianhua));
                            // The dialer is started in a new task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }).setCancelText("取     消").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }).show();
                }
            }
        });

        //消息开关
        mineTvtuguan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_login", false);
                if (!isLogin) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), MessageSwitchActivity.class);
                    startActivity(intent);
                }
            }
        });

        //关于我们
        mineTvqunzu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_login", false);
                if (!isLogin) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    // WebActivity receives a fixed title and the URL saved under the about key in
                    // sp.
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("title", "关于我们");
                    intent.putExtra("url", sp.getString("about", ""));
                    startActivity(intent);
                }
            }
        });

        //我的积分
        homeBtn01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_login", false);
                if (!isLogin) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), MyScoreActivity.class);
                    startActivity(intent);
                }
            }
        });


        //我的交易
        homeBtn02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_login", false);
                if (!isLogin) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), MyTradeActivity.class);
                    startActivity(intent);
                }
            }
        });

        //申请商家
        homeBtn05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_login", false);
                if (!isLogin) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), SupplierApplyActivity.class);
                    startActivity(intent);
                }
            }
        });

        //推关社区
        homeBtn03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_login", false);
                if (!isLogin) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), CommunityActivity.class);
                    startActivity(intent);
                }
            }
        });


        //设置
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isLogin = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_login", false);
                if (!isLogin) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), MySettingActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
}
