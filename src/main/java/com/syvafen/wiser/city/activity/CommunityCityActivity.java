/*
 * Lets the user pick a city from the server's city list. initData requests citylist and flattens
 * the children of every returned entry into one string list, which a plain ListView shows. Tapping
 * a row posts a CityChooseEvent holding that string on the default EventBus and closes the
 * activity. The click handler indexes dataList by row position, so it relies on the list being
 * filled before the adapter is set.
 */
package com.syvafen.wiser.city.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cpic.team.basetools.base.BaseActivity;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.CityList;
import com.syvafen.wiser.city.bean.CityListDao;
import com.syvafen.wiser.city.event.CityChooseEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class CommunityCityActivity extends BaseActivity {
    @BindView(R.id.common_noright_back)
    ImageView commonNorightBack;
    @BindView(R.id.common_noright_title)
    TextView commonNorightTitle;
    @BindView(R.id.common_noright_right)
    ImageView commonNorightRight;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * Filled only in onSuccess, and its order matches the ListView rows. It is never cleared, so
     * each successful load adds to whatever it already holds.
     */
    private List<String> dataList = new ArrayList<>();

    @Override
    protected void getIntentData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_community_city);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        commonNorightTitle.setText("城市列表");
    }

    @Override
    protected void initData() {
        dialog.show();
        ApiServiceSupport.getInstance().getUserAction().citylist().enqueue(new WrapperCallback<CityListDao>() {
            @Override
            public void onHttpFailed(String error) {
                showFailedToast(error);
                dialog.dismiss();
            }

            @Override
            public void onSuccess(CityListDao cityListDao, Response response) {
                dialog.dismiss();

                // Only the children strings are listed, not the parent entries. For example,
                // entries with children [x, y] and [z] give the rows x, y, z in that order.
                for (CityList cityList : cityListDao.getEntity()) {
                    for (String child : cityList.children) {
                        dataList.add(child);
                    }
                }
                // The adapter is created only after the list is filled, so before a successful
                // response the ListView has no adapter.
                listView.setAdapter(new ArrayAdapter<String>(CommunityCityActivity.this, android.R.layout.simple_list_item_1, dataList));

            }

            @Override
            public void onFailed(String message) {
                showFailedToast(message);
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void registerListener() {
        commonNorightBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The tapped city string is passed on as an event instead of an activity result,
                // and finish then returns to the previous screen.
                EventBus.getDefault().post(new CityChooseEvent(dataList.get(position)));
                finish();
            }
        });

    }

}
