/*
 * Shows the repair requests for the id passed in the starting Intent, in a swipe-menu list inside
 * a pull-to-refresh layout. initData fetches the list on every resume, on pull-down and after a
 * delete. Its success path keeps the returned list in datas and also hands that list to a new
 * adapter, so one swipe position picks the same row in both. Swiping a row reveals delete and edit
 * buttons: delete calls the delete API and then reloads, and edit opens AddBaoXiuActivity with
 * that row's id and content. The header's right button opens the same screen with the list id to
 * add a new request.
 */
package com.syvafen.wiser.city.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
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
import com.syvafen.wiser.city.adapter.BaoxiuAdapter;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.None;
import com.syvafen.wiser.city.bean.RepairList;
import com.syvafen.wiser.city.bean.RepairListDao;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class BaoxiuActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {


    @BindView(R.id.common_back)
    ImageView commonBack;
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.common_right)
    TextView commonRight;
    @BindView(R.id.recyclerView)
    SwipeMenuListView recyclerView;
    @BindView(R.id.bgaRefreshLayout)
    BGARefreshLayout bgaRefreshLayout;
    /**
     * Read from the starting Intent's "id" extra and null if that extra is absent; it is sent to
     * the list API and forwarded when adding a new request.
     */
    private String id;
    private BaoxiuAdapter adapter;
    /**
     * Rows from the last successful load; this is the same list the adapter was given, so a
     * swipe-menu position looks up its row here. Null until the first load succeeds.
     */
    private List<RepairList.Repair> datas;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_baoxiu);
        // Binding right after setContentView fills the @BindView fields that initView and
        // registerListener use.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume means rows added or edited in AddBaoXiuActivity show up once
        // the user comes back.
        initData();
    }

    @Override
    protected void initView() {
        commonTitle.setText("物业报修");
        commonRight.setText("报修");
        bgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        bgaRefreshLayout.setDelegate(this);
        // An empty adapter is attached at once; initData's success path swaps in a new one when
        // the list arrives.
        adapter = new BaoxiuAdapter(this);
        recyclerView.setAdapter(adapter);

        ///侧滑菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Delete is added first and edit second, so the menu click listener below receives
            // them as index 0 and index 1.
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // Each button is 90 dp wide, which is 270 px on a density-3.0 screen.
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);

                SwipeMenuItem editItem = new SwipeMenuItem(
                        getApplicationContext());
                // Unlike the delete item, which takes a ColorDrawable, this passes a color
                // resource id.
                editItem.setBackground(R.color.colorMain);
                editItem.setWidth(dp2px(90));
                editItem.setTitle("编辑");
                editItem.setTitleSize(18);
                editItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(editItem);
            }
        };
        recyclerView.setMenuCreator(creator);

        // The progress dialog shown here is dismissed by whichever initData callback runs.
        dialog.show();
    }

    /**
     * Scales dp by the screen density: 90 dp on a density-2.0 screen gives 180.0, and the int cast
     * drops any fraction.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void initData() {
        // Every result path dismisses the progress dialog; all but onNoMoreDatas also end the
        // pull-down animation.
        ApiServiceSupport.getInstance().getUserAction().repairlist(id)
                .enqueue(new WrapperCallback<RepairListDao>() {
                    @Override
                    public void onHttpFailed(String message) {
                        dialog.dismiss();
                        bgaRefreshLayout.endRefreshing();
                    }

                    @Override
                    public void onSuccess(RepairListDao repairListDao, Response response) {
                        dialog.dismiss();
                        datas = repairListDao.getEntity().data;
                        bgaRefreshLayout.endRefreshing();
                        // A new adapter is built for each response rather than reusing the one
                        // from initView, then filled and attached.
                        adapter = new BaoxiuAdapter(BaoxiuActivity.this);
                        adapter.addData(repairListDao.getEntity().data);
                        recyclerView.setAdapter(adapter);
                    }

                    @Override
                    public void onFailed(String message) {
                        dialog.dismiss();
                        // On failure the current adapter is given an empty list and redrawn.
                        adapter.addData(new ArrayList<RepairList.Repair>());
                        adapter.notifyDataSetChanged();
                        bgaRefreshLayout.endRefreshing();
                    }

                    @Override
                    public void onNoMoreDatas(String message) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    protected void registerListener() {
        commonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaoxiuActivity.this, AddBaoXiuActivity.class);
                // A new request carries the list id, whereas the edit action below sends "edit_id"
                // and "content" instead.
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        commonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // index is the button's place in the swipe menu and position is the row; both
                // buttons read their row from datas.
                switch (index) {
                    case 0:
                        deleteAction(position);
                        break;
                    case 1:
                        Intent intent = new Intent(BaoxiuActivity.this, AddBaoXiuActivity.class);
                        intent.putExtra("edit_id", datas.get(position).id);
                        intent.putExtra("content", datas.get(position).content);
                        startActivity(intent);
                        break;
                }
                // In SwipeMenuListView, returning false lets the menu close after the click.
                return false;
            }
        });
    }

    /**
     * Deletes the row at position by its id, with the progress dialog showing during the call. On
     * success it reloads the whole list through initData; on either failure it shows the message
     * and leaves the list as it was.
     */
    private void deleteAction(final int position) {
        dialog.show();
        ApiServiceSupport.getInstance().getUserAction().deleteRepair(datas.get(position).id)
                .enqueue(new WrapperCallback<None>() {
                    @Override
                    public void onHttpFailed(String message) {
                        showFailedToast(message);
                        dialog.dismiss();
                    }

                    @Override
                    public void onSuccess(None none, Response response) {
                        dialog.dismiss();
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down reuses the full reload.
        initData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false means a pull-up starts no further loading, since this list has no
        // paging.
        return false;
    }
}
