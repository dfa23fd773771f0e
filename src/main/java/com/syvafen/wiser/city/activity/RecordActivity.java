/*
 * Shows the chat history screen. It hosts an EaseConversationListFragment in record_container,
 * opens ChatActivity when a conversation is tapped, and opens PingTaiActivity from two entry rows.
 * initView creates the fragment, registers with EventBus and then calls initData, which attaches
 * the fragment and its click listener; onDestroy unregisters. Each UpdateRecord event posted while
 * registered makes the fragment reload. Chat display names and logos come from the local
 * EaseAccount table behind DataBaseHelper, falling back to the raw chat user name when no row
 * matches.
 */
package com.syvafen.wiser.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cpic.team.basetools.base.BaseActivity;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.event.UpdateRecord;
import com.syvafen.wiser.city.fragment.EaseConversationListFragment;
import com.easemob.chat.EMConversation;
import com.easemob.easeui.dbutils.DataBaseHelper;
import com.easemob.easeui.dbutils.EaseAccount;

import java.sql.SQLException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecordActivity extends BaseActivity {
    @BindView(R.id.common_noright_back)
    ImageView commonNorightBack;
    @BindView(R.id.common_noright_title)
    TextView commonNorightTitle;
    @BindView(R.id.day)
    TextView day;
    @BindView(R.id.pintiai)
    LinearLayout pintiai;
    @BindView(R.id.wuye)
    LinearLayout wuye;
    /**
     * Created in initView and shared by the event handler and the click listener. It is built
     * before EventBus registration, so a posted UpdateRecord always finds a fragment to refresh.
     */
    private EaseConversationListFragment easeConversationListFragment;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_record);
    }

    /**
     * EventBus calls this for each UpdateRecord posted between registration in initView and
     * unregistration in onDestroy. It only asks the fragment to reload.
     */
    @Subscribe
    public void onEventMainThread(UpdateRecord event) {
        easeConversationListFragment.refresh();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        commonNorightTitle.setText("消息记录");
        easeConversationListFragment = new EaseConversationListFragment();
        EventBus.getDefault().register(this);
        // initData is called here, after the fragment exists, because initData adds that fragment
        // to the container.
        initData();
    }

    @Override
    protected void initData() {
        DataBaseHelper dbhelper = DataBaseHelper.getHelper(getApplicationContext());
        try {
            // Reads every EaseAccount row and, when there is at least one, logs the first row's
            // name; an empty table skips the log. A SQLException is printed, and the fragment is
            // still attached below.
            if(dbhelper.getEaseDao().queryForAll().size()!=0) {
                Log.e("name", dbhelper.getEaseDao().queryForAll().get(0).getName());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }


        // replace swaps out whatever fragment is in record_container for the conversation list.
        getSupportFragmentManager().beginTransaction().replace(R.id.record_container,easeConversationListFragment).commit();
        easeConversationListFragment.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {
                DataBaseHelper dbhelper = DataBaseHelper.getHelper(getApplicationContext());
                Boolean is_not_friend =true;
                try {
                    // Looks for the stored account whose ease id equals the conversation's user
                    // name. The first match supplies the name and logo for ChatActivity, and break
                    // stops after one launch.
                    List<EaseAccount> accounts = dbhelper.getEaseDao().queryForAll();
                    for(EaseAccount ea : accounts)
                    {
                        if(ea.getEase_id().equals(conversation.getUserName()))
                        {
                            is_not_friend = false;
                            Intent it = new Intent(RecordActivity.this, ChatActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("name", ea.getName());
                            bundle.putString("logo",ea.getLogo());
                            bundle.putString("ease_user",ea.getEase_id());
                            it.putExtras(bundle);
                            startActivity(it);
                            break;
                        }
                    }
                    // When no stored row matched, ChatActivity still opens, using the chat user
                    // name as the display name and an empty logo. If the query throws, nothing
                    // opens and the trace is printed.
                    if(is_not_friend)
                    {
                        Intent it = new Intent(RecordActivity.this, ChatActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("name", conversation.getUserName());
                        bundle.putString("logo","");
                        bundle.putString("ease_user",conversation.getUserName());
                        it.putExtras(bundle);
                        startActivity(it);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    protected void registerListener() {
        commonNorightBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Both rows open PingTaiActivity and differ only in the int extra "type": 1 here, and 2
        // for wuye.
        pintiai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecordActivity.this,PingTaiActivity.class);
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });
        wuye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecordActivity.this,PingTaiActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView, so EventBus stops delivering UpdateRecord to
        // this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
