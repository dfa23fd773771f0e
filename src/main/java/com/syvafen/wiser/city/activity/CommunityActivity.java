/*
 * Shows the user's community entries as a paged list with pull-to-refresh, load-more,
 * swipe-to-delete and links to the detail, add and payment-record screens. initData fetches page 1
 * from costlist, replaces datas and feeds the adapter. Load-more fetches the next page and appends
 * it to datas. A delete sends deleteCommunity and then runs initData again. onResume also calls
 * initData, so the list is fetched again each time the activity returns to the foreground. Item
 * clicks and deletes read datas by row position, so datas has to hold rows in the same order the
 * adapter shows them.
 */
package com.syvafen.wiser.city.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.cpic.team.basetools.base.BaseActivity;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.adapter.CommunityAdapter;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.CommunityList;
import com.syvafen.wiser.city.bean.CommunityListDao;
import com.syvafen.wiser.city.bean.None;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 小区缴费
 */
public class CommunityActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.common_back)
    ImageView commonBack;
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.common_right)
    TextView commonRight;
    @BindView(R.id.add)
    LinearLayout add;
    @BindView(R.id.recyclerView)
    SwipeMenuListView recyclerView;
    @BindView(R.id.bgaRefreshLayout)
    BGARefreshLayout bgaRefreshLayout;
    @BindView(R.id.empty)
    LinearLayout empty;
    /**
     * Created in initView; both the page-1 load and load-more push their rows into it through
     * addData.
     */
    private CommunityAdapter adapter;
    /**
     * Page numbers start at 1. Only initData resets this; load-more increments it and a failed
     * load-more takes it back.
     */
    private int page = 1;
    /**
     * Holds the rows behind the list. The page-1 load replaces it and load-more appends to it;
     * item clicks and deletes index into it by row position.
     */
    private List<CommunityList.Data> datas = new ArrayList<>();

    @Override
    protected void getIntentData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_community);
        ButterKnife.bind(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetches page 1 again whenever the activity comes back, for example after an entry is
        // added or viewed on another screen.
        initData();
    }

    @Override
    protected void initView() {
        commonTitle.setText("生活缴费");
        commonRight.setText("缴费记录");
        // The true argument turns on the load-more footer, which is what lets
        // onBGARefreshLayoutBeginLoadingMore be called.
        bgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        // A pull-down then calls onBGARefreshLayoutBeginRefreshing (which runs initData), and
        // reaching the end calls onBGARefreshLayoutBeginLoadingMore.
        bgaRefreshLayout.setDelegate(this);
        adapter = new CommunityAdapter(this);
        recyclerView.setAdapter(adapter);
        // Each row's menu gets exactly one item, so the only index that onMenuItemClick can
        // receive is 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        recyclerView.setMenuCreator(creator);
        dialog.show();

    }

    /**
     * applyDimension multiplies dp by the screen density and the cast truncates. For example, 90
     * dp at density 1.5 gives 135 px, and at density 2.75 it gives 247.5, stored as 247.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void initData() {
        // Resets paging, so the next load-more asks for page 2.
        page = 1;
        ApiServiceSupport.getInstance().getUserAction().costlist(page).enqueue(new WrapperCallback<CommunityListDao>() {
            @Override
            public void onHttpFailed(String error) {
                dialog.dismiss();
                bgaRefreshLayout.endRefreshing();
                empty.setVisibility(View.VISIBLE);
                showFailedToast(error);
            }

            @Override
            public void onSuccess(CommunityListDao communityListDao, Response response) {
                // The empty view shows only when page 1 comes back with no rows.
                if (communityListDao.getEntity().data.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                } else {
                    empty.setVisibility(View.GONE);
                }
                // datas now refers to the response list itself, which drops anything load-more had
                // appended earlier.
                datas = communityListDao.getEntity().data;
                dialog.dismiss();
                bgaRefreshLayout.endRefreshing();
                adapter.addData(communityListDao.getEntity().data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String message) {
                // Unlike onHttpFailed, this path shows no toast; it only shows the empty view and
                // stops both spinners.
                empty.setVisibility(View.VISIBLE);
                dialog.dismiss();
                bgaRefreshLayout.endRefreshing();
            }

            @Override
            public void onNoMoreDatas(String message) {
                // Leaves the list area visible and only stops the spinners.
                empty.setVisibility(View.GONE);
                bgaRefreshLayout.endRefreshing();
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void registerListener() {
        commonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CommunityActivity.this, PayRecordActivity.class);
                startActivity(intent);
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CommunityActivity.this, AddCommunityActivity.class);
                startActivity(intent);
            }
        });
        commonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        recyclerView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the single delete item; any other index does nothing. Returning false
                // lets the list close the swipe menu after the tap.
                switch (index) {
                    case 0:
                        deleteAction(position);
                        break;
                }
                return false;
            }
        });
        recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(CommunityActivity.this, CommunityDetailActivity.class);
                // position is the row position and is used directly as an index into datas.
                intent.putExtra("name", datas.get(position).name);
                intent.putExtra("id", datas.get(position).house_id);
                intent.putExtra("community", datas.get(position).community);
                intent.putExtra("telephone", datas.get(position).telephone);
                // Builds the address with one space after the city, two after the community, and
                // nothing between building and room. For example, city "A", community "B",
                // building "3" and room "101" give "A B  3101".
                intent.putExtra("address", datas.get(position).city + " " + datas.get(position).community + "  " + datas.get(position).buil + datas.get(position).room);
                startActivity(intent);
            }
        });
        // Tapping the empty view opens the same add screen as the add button.
        empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CommunityActivity.this, AddCommunityActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Deletes the entry at this row position by its id; the dialog stays up until the server
     * answers.
     */
    private void deleteAction(int position) {
        dialog.show();
        ApiServiceSupport.getInstance().getUserAction().deleteCommunity(datas.get(position).id).enqueue(new WrapperCallback<None>() {
            @Override
            public void onHttpFailed(String error) {
                showFailedToast(error);
                dialog.dismiss();
            }

            @Override
            public void onSuccess(None none, Response response) {
                dialog.dismiss();
                // Reloads from page 1 so that datas, the adapter and the page counter match the
                // server after the delete.
                initData();


            }

            @Override
            public void onFailed(String message) {
                showFailedToast(message);
                dialog.dismiss();
            }

        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down refresh runs exactly the same request as the first load.
        initData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page number goes up before the request is sent and back down if it fails. Each
        // load-more asks for the page after the last one loaded, until initData sets it back to 1.
        page++;
        ApiServiceSupport.getInstance().getUserAction().costlist(page).enqueue(new WrapperCallback<CommunityListDao>() {
            @Override
            public void onHttpFailed(String error) {
                // Restores the page number so the next load-more asks for the same page again.
                page--;
                bgaRefreshLayout.endLoadingMore();
                showFailedToast(error);
            }

            @Override
            public void onSuccess(CommunityListDao communityListDao, Response response) {
                bgaRefreshLayout.endLoadingMore();
                // The new rows go onto the end of datas, and then the whole of datas is handed to
                // the adapter.
                datas.addAll(communityListDao.getEntity().data);
                adapter.addData(datas);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String message) {
                page--;
                showFailedToast(message);
                bgaRefreshLayout.endLoadingMore();
            }

            @Override
            public void onNoMoreDatas(String message) {
                // page is not taken back here, so the next load-more asks for the page after this
                // one.
                bgaRefreshLayout.endLoadingMore();
            }
        });
        // Returning true tells the layout that loading has started and that endLoadingMore will
        // end it.
        return true;
    }

}
