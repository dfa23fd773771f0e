/*
 * Shows a pull-to-refresh, paged list of suppliers and lets the user narrow it with three
 * drop-down filters: sort order, area and category. Each filter popup writes its choice into
 * shared fields (order, areaId plus the area box text, cat_id and sub_id) and then calls initData,
 * which resets to page 1 and replaces the list. Load-more sends the same fields with the next page
 * and appends. The three popups share pw and the colorView overlay. A scan button opens a QR
 * scanner whose result is checked against an MD5 signature before a payment screen opens.
 */
package com.syvafen.wiser.city.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.cpic.team.basetools.base.BaseActivity;
import com.cpic.team.basetools.utils.ScreenUtils;
import com.cpic.team.basetools.utils.ToastUtils;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.adapter.ShopAdapter;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.base.MyApplication;
import com.syvafen.wiser.city.bean.AreaList;
import com.syvafen.wiser.city.bean.AreaListDao;
import com.syvafen.wiser.city.bean.Supplier;
import com.syvafen.wiser.city.bean.SupplierDao;
import com.syvafen.wiser.city.bean.TypeList;
import com.syvafen.wiser.city.bean.TypeListDao;
import com.syvafen.wiser.city.utils.MD5;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Serves as the refresh delegate of the BGA layout and as the click listener given to ShopAdapter,
 * which routes list item clicks carrying a phone number to onClick.
 */
public class SupplierListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener {

    private ShopAdapter adapter;
    /**
     * Current page; initData sets it to 1, and load-more raises it before requesting and lowers it
     * again on any failure, so a retry asks for the same page.
     */
    private int page;
    /**
     * Category filter, first taken from the intent and later set by the type popup; it becomes
     * null when the prepended first category is chosen.
     */
    private String cat_id;
    /**
     * Subcategory filter; null until a sub row is picked, and null again when that row is the
     * prepended "all" row.
     */
    private String sub_id;
    /**
     * One popup reference shared by all three filters; each show replaces it, and item clicks
     * dismiss whichever popup is current.
     */
    private PopupWindow pw;
    /**
     * Label of the chosen sort option. StringAdapter compares rows against it to mark the active
     * one. It starts equal to the first label added to ZNList.
     */
    private String stringZhineng = "智能排序";
    private String type;
    /**
     * Sort labels in a fixed order; the index of the chosen label is what the request sends as the
     * order value.
     */
    private List<String> ZNList = new ArrayList<>();
    private StringAdapter stringAdapter;
    /**
     * Category tree from the server, with a null-id category and null-id "all" sub rows added by
     * the type listener.
     */
    private List<TypeList> typeData = new ArrayList<>();
    /**
     * Area list from the server with a null-id entry inserted at index 0.
     */
    private List<AreaList> areaData = new ArrayList<>();
    /**
     * District id from the intent. When it is non-null, initView shows the dis view in place of
     * the search title. It is sent with every supplier request.
     */
    private String dis_id;
    private AreaAdapter areaAdapter;
    /**
     * Index into ZNList of the chosen sort, sent as a string; choosing the third label sets 2 and
     * sends "2".
     */
    private int order = 0;

    /**
     * Copied from each supplier response and sent back with the next request, both refresh and
     * load-more; null before the first response.
     */
    private String stime;
    /**
     * Index of the category row selected in the type popup's left list; sub-row clicks and
     * TypeItemAdapter read typeData at this index.
     */
    private int itemChecked;
    /**
     * Id of the chosen area. Requests use only whether it is null: when it is non-null they send
     * the area box's displayed text.
     */
    private String areaId;
    private TypeAdapter typeAdapter;
    /**
     * Default preferences that supply agent_id, lat and lng, each read with an empty-string
     * default.
     */
    private SharedPreferences sp;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.chat)
    TextView chat;
    @BindView(R.id.bgaRefreshLayout)
    BGARefreshLayout bgaRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.cbox_zhineng)
    CheckBox cboxZhineng;
    @BindView(R.id.cbox_area)
    CheckBox cboxArea;
    @BindView(R.id.cbox_type)
    CheckBox cboxType;
    @BindView(R.id.up_search_title)
    TextView upSearchTitle;
    @BindView(R.id.home_layout)
    RelativeLayout homeLayout;
    @BindView(R.id.dis)
    TextView dis;
    @BindView(R.id.colorView)
    View colorView;


    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        // Any of these extras may be absent and leave its field null; a null cat_id or dis_id is
        // passed to the request unchanged.
        cat_id = getIntent().getStringExtra("cat_id");
        type = getIntent().getStringExtra("type");
        dis_id = getIntent().getStringExtra("dis_id");
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_supplier_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // Without a type extra the box keeps the label from the layout.
        if (type != null) {
            cboxType.setText(type);
        }
        if (dis_id != null) {
            dis.setVisibility(View.VISIBLE);
            upSearchTitle.setVisibility(View.GONE);
        } else {
            dis.setVisibility(View.GONE);
            upSearchTitle.setVisibility(View.VISIBLE);
        }
        // The delegate set below receives both the pull-down and the load-more events from this
        // layout.
        bgaRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        bgaRefreshLayout.setDelegate(this);
        // Keep this order: each label's position is the sort code sent to the server.
        ZNList.add("智能排序");
        ZNList.add("离我最近");
        ZNList.add("好评优先");
        ZNList.add("人气最高");

        sp = PreferenceManager.getDefaultSharedPreferences(MyApplication.context);

        // Passing this as the second argument makes onClick below the handler for clicks inside
        // list items.
        adapter = new ShopAdapter(this, this);
        recyclerView.setAdapter(adapter);
        // The loading dialog stays up until one of initData's callbacks dismisses it, and each of
        // them does.
        dialog.show();

    }

    @Override
    protected void initData() {
        // Sends the displayed region name only when an area with a real id was chosen; the null-id
        // first entry, or no choice yet, sends null.
        String areaS = areaId == null ? null : cboxArea.getText().toString();
        page = 1;
        // Arguments are positional and repeated in onBGARefreshLayoutBeginLoadingMore, so a change
        // to one list must be mirrored in the other.
        ApiServiceSupport.getInstance().getUserAction()
                .supplier(sp.getString("agent_id", ""), areaS, sp.getString("lat", ""), sp.getString("lng", ""),
                        sub_id, null, String.valueOf(order), page, null, stime, "0", cat_id, dis_id, "", "")
                .enqueue(new WrapperCallback<SupplierDao>() {
                    @Override
                    public void onHttpFailed(String message) {
                        dialog.dismiss();
                        bgaRefreshLayout.endRefreshing();
                        ToastUtils.showFailedToast(message);
                    }

                    @Override
                    public void onSuccess(SupplierDao supplierDao, Response response) {
                        dialog.dismiss();
                        // stime is saved from every response so the next page request carries it.
                        stime = supplierDao.getEntity().stime;
                        bgaRefreshLayout.endRefreshing();
                        // initData replaces rather than appends, so any filter change drops the
                        // pages loaded before it.
                        adapter.initData(supplierDao.getEntity().supplier);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(String message) {
                        dialog.dismiss();
                        bgaRefreshLayout.endRefreshing();
                        ToastUtils.showFailedToast(message);
                    }

                });


    }

    @Override
    protected void registerListener() {
        upSearchTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SupplierListActivity.this, SupplierSearchActivity.class);
                startActivity(intent);

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        // Only checking opens the popup; the popup's dismiss listener unchecks the box, so the
        // next tap changes state and fires again.
        cboxZhineng.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showZNpop();
                }
            }
        });
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SupplierListActivity.this, CaptureActivity.class);
                // Request code 1212 is what onActivityResult matches to handle the scan.
                startActivityForResult(intent, 1212);
            }
        });
        cboxArea.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The area list is fetched again on each open instead of being cached.
                if (isChecked) {
                    dialog.show();
                    ApiServiceSupport.getInstance().getUserAction()
                            .AreaList(PreferenceManager.getDefaultSharedPreferences(MyApplication.context).getString
                                    ("agent_id", "")).enqueue(new WrapperCallback<AreaListDao>() {
                        @Override
                        public void onHttpFailed(String error) {
                            dialog.dismiss();
                            showFailedToast(error);
                        }

                        @Override
                        public void onSuccess(AreaListDao entity, Response response) {
                            dialog.dismiss();
                            // Synthetic first row with a null id; choosing it sets areaId to null,
                            // so the next request drops the area filter.
                            AreaList nearby = new AreaList();
                            nearby.id = null;
                            nearby.region_name = "附近";
                            entity.getEntity().add(0, nearby);
                            areaData = entity.getEntity();
                            showAreaPop();
                        }

                        @Override
                        public void onFailed(String error) {
                            dialog.dismiss();
                            showFailedToast(error);
                        }

                        @Override
                        public void onNoMoreDatas(String error) {
                            dialog.dismiss();
                            showFailedToast("木有此城市的地区信息");
                        }
                    });
                }
            }
        });
        cboxType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    dialog.show();
                    ApiServiceSupport.getInstance().getUserAction()
                            .typeList(PreferenceManager.getDefaultSharedPreferences(MyApplication.context).getString
                                    ("agent_id", "")).enqueue(new WrapperCallback<TypeListDao>() {
                        @Override
                        public void onHttpFailed(String error) {
                            showFailedToast(error);
                            dialog.dismiss();
                        }

                        @Override
                        public void onSuccess(TypeListDao entity, Response response) {
                            dialog.dismiss();
                            // typeData takes the server's list and is then changed in place below.
                            typeData = entity.getEntity();
                            // Synthetic first category with a null id and an empty sub list; the
                            // loop below gives it its single "all" row.
                            TypeList typeList = new TypeList();
                            typeList.name = "全部美食";
                            typeList.id = null;
                            typeList.sub = new ArrayList<>();
                            typeData.add(0, typeList);
                            // Every category, the synthetic one included, gets a null-id "all" row
                            // at index 0; for example, a category with subs [A, B] becomes [all,
                            // A, B].
                            for (TypeList all : typeData) {
                                TypeList.SubList subList = all.new SubList();
                                subList.name = "全部";
                                subList.id = null;
                                all.sub.add(0, subList);
                            }
                            showTypepop();
                        }

                        @Override
                        public void onFailed(String error) {
                            showFailedToast(error);
                            dialog.dismiss();

                        }
                    });
                }
            }
        });
    }


    private void showTypepop() {
        // Reset to 0 so that it matches the right list, which first shows the subs of category 0.
        itemChecked = 0;
        View view = View.inflate(this, R.layout.pop_type, null);

        final ListView lv_head = (ListView) view.findViewById(R.id.lv_head);
        final ListView lv_item = (ListView) view.findViewById(R.id.lv_item);
        typeAdapter = new TypeAdapter();
        lv_head.setAdapter(typeAdapter);
        // Index 0 always exists here because the synthetic category was prepended before this
        // popup is shown.
        lv_item.setAdapter(new TypeItemAdapter(typeData.get(0).sub));
        ScreenUtils.initScreen(this);
        pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        // A non-null background lets the focusable popup close on an outside touch.
        pw.setBackgroundDrawable(new BitmapDrawable());
        // The overlay stays visible while the popup is open; the dismiss listener hides it.
        colorView.setVisibility(View.VISIBLE);
        pw.showAsDropDown(cboxArea, 0, ScreenUtils.dp2px(1f));
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cboxType.setChecked(false);
                colorView.setVisibility(View.GONE);
            }
        });
        lv_head.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemChecked = position;
                // A new adapter is built after itemChecked is updated, because its rows read names
                // through typeData at itemChecked.
                lv_item.setAdapter(new TypeItemAdapter(typeData.get(position).sub));

            }
        });
        lv_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The synthetic first category has a null id, so choosing it clears the category
                // filter.
                if (typeData.get(itemChecked).id == null) {
                    cat_id = null;
                } else {
                    cat_id = typeData.get(itemChecked).id;
                }

                // A null-id sub row is the "all" row, so the box shows the category name instead;
                // for example, row 0 under category 2 shows typeData[2].name and leaves sub_id
                // null.
                if (typeData.get(itemChecked).sub.get(position).id == null)
                    cboxType.setText(typeData.get(itemChecked).name);
                else
                    cboxType.setText(typeData.get(itemChecked).sub.get(position).name);
                sub_id = typeData.get(itemChecked).sub.get(position).id;
                // Unlike the other two popups, this one starts the request without showing the
                // loading dialog.
                initData();
                pw.dismiss();
            }
        });


    }

    /**
     * Adapter for the right-hand subcategory list. It counts its own list but takes row names from
     * typeData at itemChecked, which match as long as itemChecked is set before the adapter is
     * built.
     */
    private class TypeItemAdapter extends BaseAdapter {
        private List<TypeList.SubList> data = new ArrayList<>();

        public TypeItemAdapter(List<TypeList.SubList> all) {
            data = all;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is inflated fresh; convertView is not reused.
            View view = View.inflate(SupplierListActivity.this, R.layout.item_areah, null);
            TextView tv = (TextView) view.findViewById(R.id.area_tv);
            tv.setText(typeData.get(itemChecked).sub.get(position).name);
            return view;
        }
    }

    /**
     * Opens the sort popup listing ZNList with the current choice marked.
     */
    private void showZNpop() {
        View view = View.inflate(this, R.layout.pop_zn, null);
        ListView lv = (ListView) view.findViewById(R.id.listView);
        stringAdapter = new StringAdapter(ZNList, stringZhineng);
        lv.setAdapter(stringAdapter);
        ScreenUtils.initScreen(this);
        pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        colorView.setVisibility(View.VISIBLE);
        pw.showAsDropDown(cboxArea, 0, ScreenUtils.dp2px(1f));
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cboxZhineng.setChecked(false);
                colorView.setVisibility(View.GONE);
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked label becomes the box text and the marker for the next popup, and
                // its index becomes the order code.
                stringZhineng = ZNList.get(position);
                cboxZhineng.setText(stringZhineng);
                order = position;
                dialog.show();
                initData();
                pw.dismiss();
            }
        });
    }

    /**
     * Adapter for the sort list; it shows one row per label.
     */
    private class StringAdapter extends BaseAdapter {
        private String tag = "";
        private List<String> datas = new ArrayList<>();

        public StringAdapter(List<String> znList, String stringZhineng) {
            this.datas = znList;
            this.tag = stringZhineng;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(SupplierListActivity.this, R.layout.item_pick_type, null);
            TextView name = (TextView) view.findViewById(R.id.name);
            ImageView gouxuan = (ImageView) view.findViewById(R.id.gouxuan);

            // The row equal to the outer stringZhineng gets the check image and the main color;
            // all other rows hide the image but keep its space.
            if (datas.get(position).equals(stringZhineng)) {
                gouxuan.setVisibility(View.VISIBLE);
                name.setTextColor(getResources().getColor(R.color.colorMain));
            } else {
                gouxuan.setVisibility(View.INVISIBLE);
                name.setTextColor(getResources().getColor(R.color.gray_normal));
            }
            name.setText(datas.get(position));
            return view;
        }
    }

    /**
     * Opens the area popup over the areaData loaded just before by the area listener.
     */
    private void showAreaPop() {
        View view = View.inflate(this, R.layout.pop_area, null);
        ListView lv = (ListView) view.findViewById(R.id.listView);
        areaAdapter = new AreaAdapter();
        lv.setAdapter(areaAdapter);
        ScreenUtils.initScreen(this);
        pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        colorView.setVisibility(View.VISIBLE);
        pw.showAsDropDown(cboxArea, 0, ScreenUtils.dp2px(1f));
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cboxArea.setChecked(false);
                colorView.setVisibility(View.GONE);
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The text is set before areaId because initData reads both: the id to decide
                // whether to filter and the text as the value sent.
                cboxArea.setText(areaData.get(position).region_name);
                areaId = areaData.get(position).id;
                dialog.show();
                initData();
                pw.dismiss();
            }
        });
    }

    /**
     * Reads areaData directly, so it always shows the list stored by the last successful area
     * fetch.
     */
    private class AreaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return areaData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(SupplierListActivity.this, R.layout.item_areah, null);
            TextView tv = (TextView) view.findViewById(R.id.area_tv);
            tv.setText(areaData.get(position).region_name);
            return view;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the scanner started with 1212 are handled; a missing intent or missing
        // extras are ignored.
        if (requestCode == 1212) {
            if (data == null)
                return;

            //处理扫描结果
            Bundle bundle = data.getExtras();
            if (bundle == null)
                return;

            // A result_type of 1 carries a decoded string, 2 is treated as a failed scan, and any
            // other value is ignored.
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                Log.e("解析结果", result);
                try {
                    // 二维码格式: md5签名&商家id
                    String[] split = result.split("&");
                    // The expected form is signature&id, and the signature is recomputed as an MD5
                    // of a fixed prefix plus the id. For "sig&42" the id is "42", accepted only if
                    // that hash equals "sig". Text without "&" leaves no split[1], and the
                    // exception lands in the catch below.
                    String s = MD5.md5("vipcityshangquan" + split[1]);
                    if (s.equals(split[0])) {
                        Intent intent = new Intent(this, PaySupplierActivity.class);
                        // The supplier id from the code is passed to the payment screen under
                        // "id".
                        intent.putExtra("id", split[1]);
                        startActivity(intent);
                    } else {
                        showFailedToast("解析二维码失败");
                    }

                } catch (Exception e) {
                    // Any exception during parsing or hashing produces the same message as a
                    // signature mismatch.
                    showFailedToast("解析二维码失败");
                }

            } else if (bundle.getInt("result_type") == 2) {
                showFailedToast("解析二维码失败");

            }
        }
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down re-runs initData, which resets to page 1 and replaces the list.
        initData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Raised before the request so the call sends the next page; the failure callbacks undo
        // it.
        page++;
        ApiServiceSupport.getInstance().getUserAction()
                .supplier(sp.getString("agent_id", ""), areaId == null ? null : cboxArea.getText().toString(), sp.getString("lat", ""), sp.getString("lng", ""), sub_id,
                        null, String.valueOf(order), page, null, stime, "0", cat_id, dis_id, "", "")
                .enqueue(new WrapperCallback<SupplierDao>() {
                    @Override
                    public void onHttpFailed(String message) {
                        // Rolled back so that the next load-more asks for the same page again.
                        page--;
                        dialog.dismiss();
                        bgaRefreshLayout.endLoadingMore();
                        ToastUtils.showFailedToast(message);
                    }

                    @Override
                    public void onSuccess(SupplierDao supplierDao, Response response) {
                        dialog.dismiss();
                        stime = supplierDao.getEntity().stime;
                        bgaRefreshLayout.endLoadingMore();
                        // Appends to the existing rows instead of replacing them.
                        adapter.addData(supplierDao.getEntity().supplier);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(String message) {
                        page--;
                        dialog.dismiss();
                        bgaRefreshLayout.endLoadingMore();
                        ToastUtils.showFailedToast(message);
                    }

                });
        // Returning true keeps the layout in the loading-more state until a callback calls
        // endLoadingMore.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        // The clicked view must carry a phone number string under the cb_item_tag key; the alert
        // uses it as its title.
        final String mobile = (String) v.getTag(R.id.cb_item_tag);
        new AlertView(mobile, null, "取消", new String[]{"呼叫"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {

                // Position 0 is the only button besides cancel.
                if (position == 0) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call itself.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(intent);

                }
            }
        }).setCancelable(true).show();
    }

    /**
     * Adapter for the left-hand category list; it reads typeData directly, so index 0 is the
     * synthetic category.
     */
    private class TypeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return typeData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(SupplierListActivity.this, R.layout.item_areah, null);
            TextView tv = (TextView) view.findViewById(R.id.area_tv);
            tv.setText(typeData.get(position).name);
            return view;
        }
    }
}
