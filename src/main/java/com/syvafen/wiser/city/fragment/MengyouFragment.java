/*
 * Shows a paged list in a RecyclerView inside a pull-to-refresh BGARefreshLayout, loaded from
 * userAllyHome with type "1" for pager position 0 and "2" for any other position. onCreateView
 * wires the list and sends the first request. The layout's refresh and load-more callbacks set
 * isrefresh and call loadDatas, which alone moves page and sends the request. Its WrapperCallback
 * replaces the list on a refresh or appends on a load-more, and every outcome ends the refresh
 * animation and dismisses Config.dialog when it exists.
 */
package com.syvafen.wiser.city.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cpic.team.basetools.utils.ToastUtils;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.adapter.MengYouAdapter2;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.MengyouDao2;
import com.syvafen.wiser.city.bean.MengyouDao3;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.umeng.socialize.Config;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class MengyouFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate{
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.BGARefreshLayout)
    BGARefreshLayout bgaRefreshLayout;
    /**
     * Backing list given to the adapter. A refresh replaces it with whatever getEntity returned,
     * and each later load-more appends into that same list.
     */
    private List<MengyouDao2.Mengyou.MengyouList> datas=new ArrayList<MengyouDao2.Mengyou.MengyouList>();
    private MengYouAdapter2 adapter;
    /**
     * Request type sent to userAllyHome; onCreateView sets it before the first load, so the tab at
     * position 0 asks for "1" and any other tab for "2".
     */
    String type="1";
    int page=1;
    private int position;
    String stime="";
    /**
     * Set right before each loadDatas call. Each request keeps its own mode (and page) for its
     * response; a load-more answered after a newer refresh restarted at page 1 is dropped.
     */
    boolean isrefresh=true;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mengyou, null);
        ButterKnife.bind(this, view);
        // Tab index read from the arguments the pager item was created with; it picks type just
        // below.
        position =FragmentPagerItem.getPosition(getArguments());
        bgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        recycleView.setLayoutManager(linearLayoutManager);
        // The delegate must be set, or pull-down and scroll-to-end gestures never reach the two
        // callbacks below.
        bgaRefreshLayout.setDelegate(this);
        adapter=new MengYouAdapter2(getActivity());
        recycleView.setAdapter(adapter);

        if (position==0){
            type="1";
        }else {
            type="2";
        }
        // isrefresh starts true, so this first load asks for page 1 and shows Config.dialog when
        // it exists.
        loadDatas();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        isrefresh = true;

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        isrefresh=true;
        loadDatas();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        isrefresh=false;
        loadDatas();
        // Returning false tells BGARefreshLayout not to enter its loading-more state, which is why
        // the callbacks only ever call endRefreshing.
        return false;
    }


    /**
     * 获取
     */
    private void loadDatas() {
        // Refresh resets to page 1, and load-more increments before sending. For example, a
        // refresh followed by two load-mores requests pages 1, 2 and 3. A failed load-more steps
        // page back, so the next load-more asks for the same page; no-more-data does not.
        final boolean refresh = isrefresh;
        if(isrefresh){
            page=1;
            if (Config.dialog != null) Config.dialog.show();
        }else {
            page++;
        }
        // Page this request asked for, kept so each callback can tell whether a later loadDatas
        // call has moved page since.
        final int sent = page;

        // Sends type, the page number as a string and an empty third argument; enqueue returns at
        // once and one of the callbacks below runs later.
        ApiServiceSupport.getInstance().getTaylorAction().userAllyHome(type,page + "",
                "").enqueue(new WrapperCallback<MengyouDao3>() {
            @Override
            public void onHttpFailed(String message) {
                // If a refresh was sent after this load-more, page is back at 1 and no longer
                // equals sent, so it is left alone; otherwise it drops back one, e.g. from 3 to 2.
                if (!refresh && page == sent) page--;
                ToastUtils.showFailedToast(message);
                if (Config.dialog != null) Config.dialog.dismiss();
                bgaRefreshLayout.endRefreshing();
            }

            @Override
            public void onSuccess(MengyouDao3 mengyouDao, Response response) {
                if (Config.dialog != null) Config.dialog.dismiss();
                bgaRefreshLayout.endRefreshing();
                // A load-more answered after a newer refresh restarted at page 1 is stale.
                if (page < sent) return;
                // setDatas and notifyDataSetChanged run in both branches, so the adapter always
                // holds the current datas reference.
                if (refresh){
                    datas=new ArrayList<MengyouDao2.Mengyou.MengyouList>();
                    datas=mengyouDao.getEntity();
                    adapter.setDatas(datas);
                    adapter.notifyDataSetChanged();

                }else {
                    datas.addAll(mengyouDao.getEntity());
                    adapter.setDatas(datas);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailed(String message) {
                if (!refresh && page == sent) page--;
                ToastUtils.showFailedToast(message);
                if (Config.dialog != null) Config.dialog.dismiss();
                bgaRefreshLayout.endRefreshing();
            }

            @Override
            public void onNoMoreDatas(String message) {
                super.onNoMoreDatas(message);
                bgaRefreshLayout.endRefreshing();
                if (Config.dialog != null) Config.dialog.dismiss();
                // An empty answer to a refresh stays silent and only load-more warns; in both
                // cases the list already shown is left unchanged.
                if (!refresh){
                    ToastUtils.showWarningToast("已无更多数据");
                }
            }


        });
    }
}
