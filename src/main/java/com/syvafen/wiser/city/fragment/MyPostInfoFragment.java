/*
 * Shows how many posts the user has in each category and opens that category's listing screen in
 * "mine" mode when a row is tapped. onCreateView binds the ListView, its adapter and the click
 * listener once. onResume calls loadData on every resume, and its success callback fills both the
 * adapter and the datas list that the click handler indexes by position. A row whose count is the
 * string "0" shows a warning toast instead of opening a screen.
 */
package com.syvafen.wiser.city.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cpic.team.basetools.utils.ToastUtils;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.activity.CarActivity;
import com.syvafen.wiser.city.activity.HouseActivity;
import com.syvafen.wiser.city.activity.OtherTypeActivity;
import com.syvafen.wiser.city.activity.QiuZhiActivity;
import com.syvafen.wiser.city.activity.SecondActivity;
import com.syvafen.wiser.city.adapter.MyPostAdapter;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.MyPost;
import com.syvafen.wiser.city.bean.MyPostDao;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class MyPostInfoFragment extends Fragment {
    /**
     * Reused by every click to hold the Intent about to be started.
     */
    private Intent intent;
    @BindView(R.id.mypost_lv)
    ListView          lv;
    MyPostAdapter adapter;
    private SharedPreferences sp;
    /**
     * Kept in step with the adapter's rows after each successful load, because the click handler
     * looks up the tapped position here rather than in the adapter.
     */
    List<MyPost> datas = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_mypost, null);
        // Default preferences; loadData reads "agent_id" from them for each request.
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        ButterKnife.bind(this, v);
        adapter=new MyPostAdapter(getActivity());
        lv.setAdapter(adapter);
        // Set once. The listener reads datas only at click time, so it sees rows from later
        // reloads without being set again.
        registerListener();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the counts after the user returns from a screen
        // started by a click.
        loadData();
    }

    private void registerListener() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The count is compared as a string, so only the exact text "0" blocks navigation:
                // a count of "3" opens a screen, while "0" shows the toast.
                if (!datas.get(position).count.equals("0")){
                    // The category id is parsed as an int to pick the screen. Ids 13, 14, 16 and
                    // 17 have their own screens, and any other value goes to the default branch.
                    // An id that is not numeric makes parseInt throw.
                    int type = Integer.parseInt(datas.get(position).id);
                    switch (type){
                        case 13://我的房产
                            intent = new Intent(getActivity(),HouseActivity.class);
                            intent.putExtra("ismine",true);
                            startActivity(intent);
                            break;
                        case 14://二手市场
                            intent = new Intent(getActivity(),SecondActivity.class);
                            intent.putExtra("ismine",true);
                            startActivity(intent);
                            break;
                        case 16://求职招聘
                            intent = new Intent(getActivity(),QiuZhiActivity.class);
                            intent.putExtra("ismine",true);
                            startActivity(intent);
                            break;
                        case 17://车辆买卖
                            intent = new Intent(getActivity(),CarActivity.class);
                            intent.putExtra("ismine",true);
                            startActivity(intent);
                            break;
                        default://除了以上版块意外的数据
                            // This single screen serves every other category, so it gets the
                            // category id and display name along with the "ismine" flag.
                            intent = new Intent(getActivity(),OtherTypeActivity.class);
                            intent.putExtra("ismine",true);
                            intent.putExtra("cat_id",datas.get(position).id);
                            intent.putExtra("name",datas.get(position).name);
                            startActivity(intent);
                            break;
                    }
                }else{
                    ToastUtils.showWarningToast("未发布信息");
                }
            }
        });
    }
    private void loadData() {

        // Posts are counted for the stored agent_id, or for an empty string if none is saved. Both
        // failure callbacks are empty, so the list and datas keep whatever the last successful
        // load put there.
        ApiServiceSupport.getInstance().getTaylorAction().ForunStatistical(sp.getString("agent_id","")).enqueue(new WrapperCallback<MyPostDao>() {
            @Override
            public void onHttpFailed(String errorString) {

            }

            @Override
            public void onSuccess(MyPostDao myPostDao, Response response) {
                adapter.setDatas(myPostDao.getEntity());
                adapter.notifyDataSetChanged();
                // datas is taken from the same response that fed the adapter, so a tapped position
                // points at the row shown there.
                datas = myPostDao.getEntity();
            }

            @Override
            public void onFailed(String errorMsg) {

            }
        });
    }
}
