/*
 * Runs a supplier search screen. While the box is empty, it lists up to six past terms from a
 * local database, with a footer that clears them; each non-empty edit sends a supplier query and
 * swaps the history list for a result list. initView loads the history and sets up both lists, and
 * registerListener hooks the box and the history rows to search. The success callback in search
 * records the term in the database before it shows the results. The typed field links consecutive
 * callbacks, so a term saved on one keystroke is replaced when the next keystroke extends it;
 * onClick offers to dial a number carried in a clicked view's tag.
 */
package com.syvafen.wiser.city.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.cpic.team.basetools.base.BaseActivity;
import com.syvafen.wiser.city.DataBase.DataBaseHelper;
import com.syvafen.wiser.city.DataBase.Search;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.adapter.ShopAdapter;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.base.MyApplication;
import com.syvafen.wiser.city.bean.Supplier;
import com.syvafen.wiser.city.bean.SupplierDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class SupplierSearchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.up_search_title)
    EditText upSearchTitle;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.home_layout)
    RelativeLayout homeLayout;
    private SharedPreferences sp;
    private DataBaseHelper helper;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * Full history as read from the database, reloaded on each successful search; history clicks
     * index into it by row position.
     */
    List<Search> searchList = new ArrayList<>();
    /**
     * Texts shown in the history list: only the entries of searchList at indexes 0 through 5, so
     * at most six.
     */
    private List<String> dataList = new ArrayList<>();
    private List<Supplier.Suppliers> supplierData = new ArrayList<>();
    private ShopAdapter adapter;
    private android.view.View view;
    /** The term the last search saved; null when it saved none, and once the box is cleared. */
    private Search typed;

    @Override
    protected void getIntentData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_search_supplier);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        sp = PreferenceManager.getDefaultSharedPreferences(MyApplication.context);
        helper = DataBaseHelper.getHelper(MyApplication.context);
        // If the query fails, searchList stays the empty list it started as, and the history shows
        // nothing but the footer.
        try {
            searchList = helper.getSearchDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        for (Search s : searchList) {
            // indexOf gives the first matching index, so the list keeps the entries found at
            // positions 0 to 5 in query order.
            if (searchList.indexOf(s) <= 5)
                dataList.add(s.getContent());
        }
        listView.setAdapter(new ArrayAdapter(SupplierSearchActivity.this, android.R.layout.simple_list_item_1, dataList));
        view = View.inflate(SupplierSearchActivity.this, R.layout.activity_foot_search, null);
        // The footer goes after the items, so its position always equals dataList.size(); the item
        // click handler relies on that.
        listView.addFooterView(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(SupplierSearchActivity.this));
        adapter = new ShopAdapter(this, SupplierSearchActivity.this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void registerListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        upSearchTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box brings back the history list and clears typed, so the next search
                // can't delete a term saved before the box was emptied.
                if (s.toString().equals("")) {
                    recyclerView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    typed = null;
                    listView.setAdapter(new ArrayAdapter(SupplierSearchActivity.this, android.R.layout.simple_list_item_1, dataList));
                } else {
                    // Every non-empty change sends its own query: typing "ab" sends "a" and then
                    // "ab".
                    search(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (upSearchTitle.getText().toString().equals("")) {
                    // the footer sits right after the history items and clears the history
                    if (position == dataList.size()) {
                        try {
                            helper.getSearchDao().queryRaw("delete from search");
                            // After the delete, dataList is an empty list, so the footer moves to
                            // position 0 and a tap on it clears the history again.
                            dataList = new ArrayList<>();
                            listView.setAdapter(new ArrayAdapter(SupplierSearchActivity.this, android.R.layout.simple_list_item_1, dataList));
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Uses the same index in searchList, which lines up with the rows because
                        // dataList was filled from searchList in order.
                        search(searchList.get(position).getContent());
                    }
                } else {
                    // Reached when the box holds text but the history list is still showing, for
                    // example before the first result arrives.
                    search(searchList.get(position).getContent());
                }
            }
        });
    }

    private void search(final String s) {
        // The term s goes out with the stored agent_id, lat and lng; any key missing from
        // preferences is sent as an empty string.
        ApiServiceSupport.getInstance().getUserAction().supplier(sp.getString("agent_id", ""), null, sp.getString("lat", ""), sp.getString("lng", ""), null, null, null, 1, s, null, "0", "0", null, "", "").enqueue(new WrapperCallback<SupplierDao>() {
            @Override
            public void onHttpFailed(String errorMessage) {

            }

            @Override
            public void onSuccess(SupplierDao supplierDao, Response response) {
                supplierData = supplierDao.getEntity().supplier;
                //db
                try {
                    // History bookkeeping, traced: typing "c" saves "c" and sets typed to it; then
                    // "co" finds no match, and since "c" is a strict prefix of "co", deletes "c",
                    // saves "co" and makes "co" the new typed.
                    searchList = helper.getSearchDao().queryForAll();
                    boolean exists = false;
                    for (Search ss : searchList) {
                        if (ss.getContent().equals(s)) {
                            exists = true;
                            break;
                        }
                    }
                    // The term saved by the keystroke before, which this one types on from, was only part of it.
                    if (typed != null && !s.equals(typed.getContent()) && s.startsWith(typed.getContent())) {
                        helper.getSearchDao().delete(typed);
                    }
                    // typed stays null when the term was already in the history, so the next
                    // keystroke won't delete an entry saved in an earlier session.
                    typed = null;
                    if (!exists) {
                        typed = new Search(s, null);
                        helper.getSearchDao().create(typed);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                listView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // A fresh adapter for each answer makes the results replace the previous ones
                // instead of adding to them.
                adapter = new ShopAdapter(SupplierSearchActivity.this, SupplierSearchActivity.this);
                recyclerView.setAdapter(adapter);
                adapter.addData(supplierDao.getEntity().supplier);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View view) {
        // The clicked view must carry a String under cb_item_tag; it becomes the dialog title and
        // the dialled number.
        final String mobile = (String) view.getTag(R.id.cb_item_tag);
        new AlertView(mobile, null, "取消", new String[]{"呼叫"}, null, SupplierSearchActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
            public void onItemClick(Object o, int position) {
                // Position 0 is the single entry of the button array, so only that button opens
                // the dialer.
                if (position == 0) {
                    // ACTION_DIAL opens the dialer with the number filled in and leaves the call
                    // for the user to place.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        }).setCancelable(true).show();
    }
}
