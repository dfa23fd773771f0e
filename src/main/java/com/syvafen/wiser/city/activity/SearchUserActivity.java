/*
 * Hosts a user-list fragment and turns the search box into an event: pressing Enter posts the
 * typed text on the default EventBus as an UpdateUsers event, and the activity makes no request
 * itself. initData places one AllUserFragment into the frame layout, and registerListener wires
 * the cancel text to go back.
 */
package com.syvafen.wiser.city.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cpic.team.basetools.base.BaseActivity;
import com.cpic.team.basetools.utils.ProgressDialogHandle;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.event.UpdateUsers;
import com.syvafen.wiser.city.fragment.AllUserFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：搜索用户页面
 */
public class SearchUserActivity extends BaseActivity {

    @BindView(R.id.search_etinform)
    EditText etInfo;
    @BindView(R.id.search_tvcancel)
    TextView tvCancel;
    private FragmentManager mManager;
    private FragmentTransaction mTrans;
    private ArrayList<Fragment> list = new ArrayList<>();
    /**
     * Holds the search box text and is updated on every key event. Only the value read at
     * Enter-down is posted.
     */
    private String name = "";

    @Override
    protected void getIntentData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_searchusers);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Assigns the progress-dialog field that this class inherits from BaseActivity.
        dialog = ProgressDialogHandle.getProgressDialog(this, null);
    }

    @Override
    protected void initData() {
        list.add(new AllUserFragment());
        mManager = getSupportFragmentManager();
        mTrans = mManager.beginTransaction();
        // The fragment is added under the tag "0", which matches its index in list; list holds
        // only this one fragment.
        mTrans.add(R.id.activity_main_framlayout, list.get(0), "0");
        mTrans.show(list.get(0));
        mTrans.commit();

    }

    @Override
    protected void registerListener() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        etInfo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                name = etInfo.getText().toString();
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
                    // Subscribers to UpdateUsers receive the code 2, an empty second field and the
                    // search text. The ACTION_DOWN check limits this to one post per Enter press.
                    EventBus.getDefault().post(new UpdateUsers(2, "", name));
                }
                return false;
            }
        });
    }
}
