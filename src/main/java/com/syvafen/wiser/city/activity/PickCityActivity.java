/*
 * Shows a letter-indexed city list with search, and turns a tap into either a city choice or a
 * phone-number popup for that city. initData requests the location data once. On success it
 * flattens the grouped cities into mDatas, gives them to the index adapter, adds the hot-city and
 * located-city header rows, and only then wires up search. A chosen city is posted as a
 * CityChangeEvent, its id is saved under the agent_id preference, and the activity finishes.
 * Whether the search fragment is hidden is changed in initSearch and onBackPressed, and both use
 * the fragment found in initView.
 */
package com.syvafen.wiser.city.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cpic.team.basetools.base.BaseActivity;
import com.cpic.team.basetools.utils.ScreenUtils;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.adapter.CityAdapter;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.base.MyApplication;
import com.syvafen.wiser.city.bean.CityEntity;
import com.syvafen.wiser.city.bean.Location;
import com.syvafen.wiser.city.bean.LocationDao;
import com.syvafen.wiser.city.bean.None;
import com.syvafen.wiser.city.event.CityChangeEvent;
import com.syvafen.wiser.city.fragment.SearchFragment;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.EntityWrapper;
import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;
import me.yokeyword.indexablerv.SimpleHeaderAdapter;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class PickCityActivity extends BaseActivity {

    private IndexableLayout indexableLayout;
    /**
     * Flattened main list, set in the success callback and also handed to the search fragment; it
     * stays null until the location request succeeds.
     */
    private List<CityEntity> mDatas;

    private SearchView mSearchView;
    /**
     * Taken from the layout in initView; whether it is hidden decides if back closes the search or
     * leaves the screen.
     */
    private SearchFragment mSearchFragment;

    /**
     * Progress overlay, hidden only once the adapter has finished indexing mDatas.
     */
    private FrameLayout mProgressBar;
    @BindView(R.id.common_noright_back)
    ImageView commonNorightBack;
    @BindView(R.id.common_noright_title)
    TextView commonNorightTitle;

    /**
     * Name shown in the located-city header row; getStringExtra gives null when the caller sent no
     * "city" extra.
     */
    private String location_city = "";

    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        location_city = getIntent().getStringExtra("city");
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_pick_city);

    }

    @Override
    protected void initView() {
        // ButterKnife fills only the two annotated header fields; the other views are looked up by
        // hand below.
        ButterKnife.bind(this);
        mSearchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        indexableLayout = (IndexableLayout) findViewById(R.id.indexableLayout);
        mSearchView = (SearchView) findViewById(R.id.searchview);
        mProgressBar = (FrameLayout) findViewById(R.id.progress);

    }

    @Override
    protected void initData() {
        commonNorightTitle.setText("选择城市");
        final CityAdapter adapter = new CityAdapter(this);
        indexableLayout.setAdapter(adapter);

        // dialog comes from the base class; each of the three callbacks overridden below dismisses
        // it.
        dialog.show();

        ApiServiceSupport.getInstance().getUserAction().location()
                .enqueue(new WrapperCallback<LocationDao>() {
                    @Override
                    public void onHttpFailed(String msg) {
                        dialog.dismiss();
                        showFailedToast(msg);
                    }

                    @Override
                    public void onSuccess(LocationDao locationDao, Response response) {
                        dialog.dismiss();

                        // Flattens the grouped response, e.g. groups of 3 and 2 cities give a
                        // 5-entry list in response order.
                        mDatas = initDatas(locationDao.getEntity().list);

                        //设置比较模式
                        indexableLayout.setCompareMode(0);
                        // Indexing finishes before onFinished runs, so the search fragment gets
                        // its data and the progress overlay goes away only once the list is ready.
                        adapter.setDatas(mDatas, new IndexableAdapter.IndexCallback<CityEntity>() {
                            @Override
                            public void onFinished(List<EntityWrapper<CityEntity>> datas) {
                                mSearchFragment.bindDatas(mDatas);
                                mProgressBar.setVisibility(View.GONE);
                            }

                        });
                        //显示索引条   提示框样式
                        indexableLayout.setOverlayStyle_Center();
                        //列表内容点击事件
                        adapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CityEntity>() {
                            @Override
                            public void onItemClick(View v, int originalPosition, int currentPosition, CityEntity entity) {
                                // A non-negative original position is treated as a row from
                                // mDatas, and a negative one as a header row (hot or located
                                // city).
                                if (originalPosition >= 0) {
                                    // Id "0" never selects a city; it opens the phone-number popup
                                    // for that city name instead.
                                    if (entity.getId().equals("0")) {
                                        showPop(entity.getName());
                                    } else {
                                        // Posts the event first, then saves agent_id, then
                                        // finishes; PingTaiActivity reads agent_id when it
                                        // requests messages.
                                        EventBus.getDefault().post(
                                                new CityChangeEvent(entity.getName(), entity.getId()));
                                        PreferenceManager.getDefaultSharedPreferences(MyApplication.context)
                                                .edit().putString("agent_id", entity.getId()).apply();
                                        finish();
                                    }
                                } else {
                                    // Header entries with no id, such as the located-city row
                                    // built from a name alone, post only their name with a null id
                                    // and leave agent_id unchanged.
                                    if (entity.getId() == null) {
                                        EventBus.getDefault().post(new CityChangeEvent(entity.getName(), null));
                                        finish();
                                    } else {
                                        if (entity.getId().equals("0")) {
                                            showPop(entity.getName());

                                        } else {
                                            EventBus.getDefault().post(
                                                    new CityChangeEvent(entity.getName(), entity.getId()));
                                            PreferenceManager.getDefaultSharedPreferences(MyApplication.context)
                                                    .edit().putString("agent_id", entity.getId()).apply();
                                            finish();
                                        }
                                    }
                                }
                            }


                        });
                        //列表索引条点击事件
                        adapter.setOnItemTitleClickListener(new IndexableAdapter.OnItemTitleClickListener() {
                            @Override
                            public void onItemClick(View v, int currentPosition, String indexTitle) {
                            }
                        });
                        //添加热门城市头部
                        indexableLayout.addHeaderAdapter(new SimpleHeaderAdapter<>(adapter, "热", "热门城市", iniyHotCityDatas(locationDao.getEntity().hot)));

                        // iniyGPSCityDatas always returns exactly one entry, so get(0) is valid;
                        // its placeholder name is replaced by the city passed in the intent.
                        final List<CityEntity> gpsCity = iniyGPSCityDatas();
                        gpsCity.get(0).setName(location_city);
                        indexableLayout.addHeaderAdapter(new SimpleHeaderAdapter<>(adapter, "定", "当前定位城市", gpsCity));


                        // Runs only on success, so typing in the SearchView does nothing until the
                        // list has loaded.
                        initSearch();
                    }

                    @Override
                    public void onFailed(String msg) {
                        dialog.dismiss();
                        showFailedToast(msg);

                    }
                });

    }

    /**
     * Opens a centered popup that either dials the stored public_tel number or sends the entered
     * phone number with this city name through Advice. The window is dimmed to 0.7 alpha while the
     * popup shows, and the dismiss listener restores it to 1.0. The close button, an outside tap,
     * the call button and a successful send each dismiss the popup.
     */
    private void showPop(final String name) {
        View view = View.inflate(this, R.layout.pop_city, null);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        final EditText mobile = (EditText) view.findViewById(R.id.mobile);
        Button contract = (Button) view.findViewById(R.id.contract);
        Button sure = (Button) view.findViewById(R.id.sure);
        ScreenUtils.initScreen(this);
        final PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        WindowManager.LayoutParams params = PickCityActivity.this.getWindow().getAttributes();                //set background darken
        params.alpha = 0.7f;
        PickCityActivity.this.getWindow().setAttributes(params);
        // A non-null background together with outside touch lets a tap outside the popup dismiss
        // it, which also restores the window alpha.
        pw.setBackgroundDrawable(new ColorDrawable());
        pw.setOutsideTouchable(true);
        pw.setAnimationStyle(R.style.pw_anim_style);
        pw.showAtLocation(view, Gravity.CENTER, 0, 0);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {                                                               //reset back alpha to normal
                WindowManager.LayoutParams params = PickCityActivity.this.getWindow().getAttributes();
                params.alpha = 1.0f;
                PickCityActivity.this.getWindow().setAttributes(params);
            }
        });
        contract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the confirm dialog opens, so the window is undimmed
                // while the dialog shows.
                pw.dismiss();
                new SweetAlertDialog(PickCityActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                        .setTitleText("拨打电话")
                        .setContentText(PreferenceManager.getDefaultSharedPreferences(MyApplication.context).getString("public_tel", ""))
                        .setConfirmText("呼     叫")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                // public_tel is read again at tap time, and an empty value gives a
                                // bare "tel:" URI. ACTION_DIAL opens the dialer with the number
                                // filled in; it does not place the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + PreferenceManager.getDefaultSharedPreferences(MyApplication.context).getString("public_tel", "")));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        })
                        .setCancelText("取     消")
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        })
                        .show();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked: an entry of exactly 11 characters is sent, while an
                // empty entry or one of 10 or 12 characters shows the warning.
                if (mobile.getText().toString().equals("") || mobile.getText().toString().length() != 11) {
                    showWarningToast("请输入正确的电话号码");
                } else {
                    // Sends two fixed "1" arguments with the city name and phone number; on
                    // success the popup closes, and on either failure the activity finishes.
                    ApiServiceSupport.getInstance().getTaylorAction()
                            .Advice("1", "1", name, mobile.getText().toString())
                            .enqueue(new WrapperCallback<None>() {
                                @Override
                                public void onHttpFailed(String msg) {
                                    showFailedToast(msg);
                                    finish();
                                }

                                @Override
                                public void onSuccess(None none, Response response) {
                                    pw.dismiss();
                                    showSuccessToast("谢谢您的关注，稍后我们会联系您！");
                                }

                                @Override
                                public void onFailed(String msg) {
                                    showFailedToast(msg);
                                    finish();
                                }
                            });

                }
            }
        });
    }

    @Override
    protected void registerListener() {
        commonNorightBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the header back arrow through onBackPressed, so it closes an open search
                // before it leaves the screen.
                onBackPressed();
            }
        });
    }

    /**
     * Flattens each group's inner list into one list, keeping group order and the order within
     * each group; an empty outer list gives an empty result.
     */
    private List<CityEntity> initDatas(List<Location.CityList> cityLists) {

        List<CityEntity> list = new ArrayList<>();
        for (Location.CityList cityList : cityLists) {
            for (Location.CityList.CityName cityname : cityList.list) {
                list.add(new CityEntity(cityname.id, cityname.name));
            }
        }
        return list;
    }

    /**
     * Copies each hot city's id and name in response order.
     */
    private List<CityEntity> iniyHotCityDatas(List<Location.Hot> hot) {
        List<CityEntity> list = new ArrayList<>();
        for (Location.Hot hotCity : hot) {
            list.add(new CityEntity(hotCity.id, hotCity.name));
        }
        return list;
    }

    /**
     * Single-entry placeholder list for the located-city header; the caller relies on index 0
     * existing.
     */
    private List<CityEntity> iniyGPSCityDatas() {
        List<CityEntity> list = new ArrayList<>();
        list.add(new CityEntity("定位中..."));
        return list;
    }

    /**
     * Starts with the search fragment hidden, shows it while the trimmed query is non-empty, and
     * hides it when the query turns blank. Every change, blank text included, is passed to
     * bindQueryText, so the fragment also sees a cleared query. Returning false leaves the
     * SearchView's default handling in place.
     */
    private void initSearch() {
        getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // E.g. "  " trims to empty and hides the fragment, while " a" shows it.
                if (newText.trim().length() > 0) {
                    if (mSearchFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction().show(mSearchFragment).commit();
                    }
                } else {
                    if (!mSearchFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
                    }
                }
                mSearchFragment.bindQueryText(newText);

                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While results are showing, back clears the query without submitting and hides the
        // fragment; only the next back leaves the screen.
        if (!mSearchFragment.isHidden()) {
            mSearchView.setQuery(null, false);
            getSupportFragmentManager().beginTransaction().hide(mSearchFragment).commit();
        } else {
            super.onBackPressed();
        }

    }
}
