/*
 * Shows a three-column grid of users fetched page by page through the User API call, with
 * pull-to-refresh and load-more driven by a BGARefreshLayout. onCreateView binds the views,
 * registers on the EventBus and uses the fragment's pager position to choose the sort order or the
 * online filter. In browse mode the first page loads at once; in search mode the fragment waits
 * for an UpdateUsers event that supplies a key. loadDatas restarts at page 1 and replaces the
 * list, while addDatas appends the next page. A CityChangeEvent saves the new agent_id and
 * reloads.
 */
package com.syvafen.wiser.city.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cpic.team.basetools.utils.ProgressDialogHandle;
import com.cpic.team.basetools.utils.ToastUtils;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.adapter.AllUserAdapter;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.base.MyApplication;
import com.syvafen.wiser.city.bean.AllUser;
import com.syvafen.wiser.city.bean.AllUserDao;
import com.syvafen.wiser.city.event.CityChangeEvent;
import com.syvafen.wiser.city.event.UpdateUsers;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class AllUserFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {


    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.BGARefreshLayout)
    BGARefreshLayout BGARefreshLayout;
    private AllUserAdapter adapter;
    /**
     * Index of this page in its ViewPager. initDatas uses it to pick order_by and is_online.
     */
    private int position;
    /**
     * True when the host activity's intent carries issearch. The first load then waits for a
     * search key, and only type 2 UpdateUsers events are handled.
     */
    private boolean issearch = false;
    private GridLayoutManager mLayoutManager;

    //常用的变量
    String order_by = "";
    String is_online = "";
    String sex = "";
    /**
     * Page number sent with each request. loadDatas resets it to 1 and addDatas moves it forward.
     */
    private int current_page = 1;
    private List<AllUser.AllUserData> datas = new ArrayList<>();
    /**
     * Taken from each successful page-1 reply and sent back with every later request. It stays
     * empty until the first success.
     */
    private String stime = "";
    private String key = "";
    Dialog dialog;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_userlist, null);
        ButterKnife.bind(this, view);
        // Paired with unregister in onDestroy. A recreated view finds the fragment still
        // registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //获取当前页在ViewPager中的位置
        position = FragmentPagerItem.getPosition(getArguments());
        // Read from the activity's intent, so every page hosted by the same activity runs in the
        // same mode.
        issearch = getActivity().getIntent().getBooleanExtra("issearch", false);
        dialog = ProgressDialogHandle.getProgressDialog(getActivity(), null);
        initDatas();
        registerListener();
        return view;
    }

    @Subscribe
    public void onEventMainThread(CityChangeEvent cityChangeEvent) {
        // commit writes the id as agent_id before returning, and then page 1 is requested again.
        PreferenceManager.getDefaultSharedPreferences(MyApplication.context)
                .edit().putString("agent_id", cityChangeEvent.id).commit();
        loadDatas();
    }

    @Subscribe
    public void onEventMainThread(UpdateUsers users) {
        // A type 1 event (sex) applies only when browsing, and a type 2 event (key) only in search
        // mode; any other combination is ignored. For example, type 2 with key "x" reloads only
        // when issearch is true.
        if (!issearch && users.type == 1) {
            this.sex = users.sex;
            loadDatas();
        }
        if (issearch && users.type == 2) {
            this.key = users.key;
            loadDatas();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void registerListener() {

    }

    private void initDatas() {
        // The second argument enables the load-more footer, which leads to addDatas.
        BGARefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));
        mLayoutManager = new GridLayoutManager(getActivity(), 3);
        BGARefreshLayout.setDelegate(this);

        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new AllUserAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // Position 0 sets order_by "1" and position 1 sets order_by "2", both with no online
        // filter. Position 2 sets is_online "1" with no sort. Any other position leaves both
        // empty.
        if (position == 0) {
            order_by = "1";
            is_online = "";
        } else if (position == 1) {
            order_by = "2";
            is_online = "";
        } else if (position == 2) {
            order_by = "";
            is_online = "1";
        }
        // In search mode nothing loads until a type 2 UpdateUsers event sets key.
        if (!issearch) {
            loadDatas();
        }
    }

    public void loadDatas() {

        // Resetting to 1 makes a refresh, a filter change or a city change restart from the first
        // page, sending the current sex, key and stime.
        current_page = 1;
        ApiServiceSupport.getInstance().getTaylorAction().User(order_by, is_online, sex, key, stime, current_page + "").enqueue(new WrapperCallback<AllUserDao>() {
            @Override
            public void onHttpFailed(String message) {
                ToastUtils.showFailedToast(message);
                BGARefreshLayout.endRefreshing();
            }

            @Override
            public void onSuccess(AllUserDao allUserDao, Response response) {
                BGARefreshLayout.endRefreshing();
                // Only this page-1 path updates stime. addDatas keeps sending the value stored
                // here.
                stime = allUserDao.getEntity().stime;
                // datas becomes the list that addDatas appends to. Before a first success it is
                // empty.
                datas = allUserDao.getEntity().user;
                adapter.setDatas(datas);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String message) {
                BGARefreshLayout.endRefreshing();
                ToastUtils.showFailedToast(message);
            }
        });
    }

    /**
     * The page is advanced before the request is sent and moved back when it fails. For example,
     * the first load-more after a reload asks for page 2.
     */
    public void addDatas() {
        current_page = current_page + 1;
        ApiServiceSupport.getInstance().getTaylorAction().User(order_by, is_online, sex, key, stime, current_page + "").enqueue(new WrapperCallback<AllUserDao>() {
            @Override
            public void onHttpFailed(String message) {
                current_page--;
                BGARefreshLayout.endRefreshing();
                ToastUtils.showFailedToast(message);
            }

            @Override
            public void onSuccess(AllUserDao allUserDao, Response response) {
                BGARefreshLayout.endRefreshing();
                // An empty page leaves datas as it is and does not step current_page back, so the
                // next load-more asks for the following number, e.g. 3 after an empty page 2.
                if (allUserDao.getEntity().user.size() == 0) {
                    ToastUtils.showWarningToast("已无更多数据");
                } else {
                    // Appends to the list set by the last loadDatas, then hands that same list to
                    // the adapter again.
                    datas.addAll(allUserDao.getEntity().user);
                    adapter.setDatas(datas);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String message) {
                current_page--;
                BGARefreshLayout.endRefreshing();
                ToastUtils.showFailedToast(message);
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down reloads page 1 with the current sex, key and pager-position filters.
        loadDatas();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        addDatas();
        // Returning false keeps BGARefreshLayout out of its loading-more state, so only
        // endRefreshing is called in the callbacks.
        return false;
    }
}
