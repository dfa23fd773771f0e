/*
 * Lists the users who liked an item. The like entries arrive as a serializable Intent extra and
 * are handed to DianZanUserAdapter, and tapping a row opens that user's details by user_id. The
 * list must be read in getIntentData before initData gives it to the adapter, and views are bound
 * only in initView, so they are usable from there on.
 */
package com.syvafen.wiser.city.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cpic.team.basetools.base.BaseActivity;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.adapter.DianZanUserAdapter;
import com.syvafen.wiser.city.bean.Space;

import java.util.ArrayList;

public class DianZanUserActivity extends BaseActivity {
    @BindView(R.id.common_noright_back)
    ImageView commonNorightBack;
    @BindView(R.id.common_noright_title)
    TextView commonNorightTitle;
    @BindView(R.id.common_noright_right)
    ImageView commonNorightRight;
    @BindView(R.id.lv)
    ListView lv;
    /**
     * The empty default is replaced in getIntentData; if the "up" extra is absent the field
     * becomes null.
     */
    ArrayList<Space.SpaceData.UpList> datas = new ArrayList<Space.SpaceData.UpList>();
    DianZanUserAdapter adapter;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        datas = (ArrayList<Space.SpaceData.UpList>) this.getIntent().getSerializableExtra("up");
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_dianzanuser);
    }

    @Override
    protected void initView() {
        // Binding happens here rather than in loadXml, so the title and list views are not
        // available before initView.
        ButterKnife.bind(this);
        commonNorightTitle.setText("点赞用户列表");
    }

    @Override
    protected void initData() {
        adapter = new DianZanUserAdapter(this);
        // The adapter and the click handler share this one list, so each row position maps to the
        // entry whose user_id is sent.
        adapter.setDatas(datas);
        lv.setAdapter(adapter);
    }

    @Override
    protected void registerListener() {
        commonNorightBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(DianZanUserActivity.this, UserDetailsActivity.class);
                // position indexes datas directly.
                intent.putExtra("user_id", datas.get(position).user_id);
                startActivity(intent);
            }
        });
    }


}
