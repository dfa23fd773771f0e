/*
 * Form for adding a payment unit by drilling down through city, community, building and room, then
 * confirming with a code sent to the room's mobile. The city arrives through an EventBus
 * CityChooseEvent after CommunityCityActivity is opened. Each lower level is loaded with culist at
 * level "1", "2" or "3", keyed by its parent, and offered in an ActionSheet AlertView. Picking any
 * level resets every level below it, so ids, labels and the stored mobile never mix two parents.
 * The unit name comes from an alert with an embedded EditText. Save checks each label against the
 * "未选择" placeholder before calling addcost.
 */
package com.syvafen.wiser.city.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.cpic.team.basetools.base.BaseActivity;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.CuList;
import com.syvafen.wiser.city.bean.CuListDao;
import com.syvafen.wiser.city.bean.None;
import com.syvafen.wiser.city.event.CityChooseEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class AddCommunityActivity extends BaseActivity implements OnDismissListener, OnItemClickListener {
    @BindView(R.id.common_noright_back)
    ImageView commonNorightBack;
    @BindView(R.id.common_noright_title)
    TextView commonNorightTitle;
    @BindView(R.id.common_noright_right)
    ImageView commonNorightRight;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.community)
    TextView community;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.activity_forget_tv_getcode)
    TextView activityForgetTvGetcode;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.moile)
    EditText moile;
    @BindView(R.id.save)
    Button save;
    private AlertView mAlertViewExt;     //拓展窗口
    /**
     * Building sheet kept in a field so that its own click handler can dismiss it at once before
     * the room sheet opens.
     */
    private AlertView alertView;
    private EditText etName;
    private InputMethodManager imm;
    /**
     * Replaced on every community load; the community sheet's listener indexes into it, so its
     * order must match the names array built from it.
     */
    private List<CuList> communityList = new ArrayList<>();
    /**
     * Null means no community is chosen, which blocks the building picker.
     */
    private String communityId;
    /**
     * Building id; initDetail uses it as the parent key for rooms.
     */
    private String AddressId;
    /**
     * Room id sent to addcost; reset to null whenever a higher level changes.
     */
    private String AddressDetailId;
    /**
     * Building and room names, used to build the address label and passed to addcost.
     */
    private String AddressName;
    private String AddressDetailName;
    /**
     * Unmasked mobile of the chosen room; the empty string means none, which blocks both the code
     * request and save.
     */
    private String ssmobile="";
    @Override
    protected void getIntentData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_add_community);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy so the activity stops receiving city events once
        // it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A new city invalidates every lower level, so community, address, mobile and their ids are
     * cleared.
     */
    @Subscribe
    public void onEventMainThread(CityChooseEvent cityChooseEvent) {
        city.setText(cityChooseEvent.city);
        community.setText("未选择");
        address.setText("未选择");
        moile.setText("");
        ssmobile = "";
        communityId = null;
        AddressId = null;
        AddressDetailId = null;
        address.setText("未选择");

    }

    @Override
    protected void initView() {
        commonNorightTitle.setText("新增缴费单位");
        // Kept for two jobs: checking whether the keyboard is active and hiding it in
        // closeKeyboard.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //拓展窗口，用于输入缴费单位名称
        mAlertViewExt = new AlertView("请输入缴费单位名称", null, "取消", null, new String[]{"完成"}, this, AlertView.Style.Alert, this);
        ViewGroup extView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.alertext_form, null);
        etName = (EditText) extView.findViewById(R.id.etName);
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                //输入框出来则往上移动
                boolean isOpen = imm.isActive();
                // The 120 offset applies only while the keyboard is active and the field has
                // focus; closeKeyboard puts it back to 0.
                mAlertViewExt.setMarginBottom(isOpen && isFocus ? 120 : 0);
            }
        });

        // The form is attached once, so every later show reuses the same EditText and its last
        // typed text.
        mAlertViewExt.addExtView(extView);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void registerListener() {
        commonNorightBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertShowExt(v);
            }
        });
        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is read back from this screen; the chosen city arrives later in
                // onEventMainThread.
                Intent intent = new Intent(AddCommunityActivity.this, CommunityCityActivity.class);
                startActivity(intent);

            }
        });
        community.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No city field exists, so the label itself is the state: while it still reads the
                // placeholder, no city is set.
                if (city.getText().toString().equals("未选择")) {
                    showWarningToast("请先选择城市");
                } else {
                    dialog.show();
                    // Level "1" is keyed by the city name, while levels "2" and "3" are keyed by
                    // the parent's id.
                    ApiServiceSupport.getInstance().getUserAction().culist("1",city.getText().toString() ).enqueue(new WrapperCallback<CuListDao>() {
                        @Override
                        public void onHttpFailed(String message) {
                            showFailedToast(message);
                            dialog.dismiss();
                        }

                        @Override
                        public void onSuccess(CuListDao result, Response response) {
                            dialog.dismiss();
                            // Stored in the field so the sheet listener can map a clicked position
                            // back to its id; names[i] matches communityList index i.
                            communityList = result.getEntity();
                            int size = communityList.size();
                            String[] names = new String[size];
                            for (int i = 0; i < communityList.size(); i++) {
                                names[i] = communityList.get(i).name;
                            }
                            AlertView alertView = new AlertView("选择小区", null, null, null, names, AddCommunityActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // A new community clears building, room and mobile, since
                                    // they belonged to the previous one.
                                    communityId = communityList.get(position).id;
                                    community.setText(communityList.get(position).name);
                                    AddressId=null;
                                    AddressDetailId=null;
                                    address.setText("未选择");
                                    ssmobile = "";
                                    moile.setText("");
                                }
                            });
                            alertView.show();
                        }

                        @Override
                        public void onFailed(String msg) {
                            showFailedToast(msg);
                            dialog.dismiss();
                        }

                        @Override
                        public void onNoMoreDatas(String message) {
                            // Handled apart from other failures: no sheet opens, and a hint says
                            // the city has no communities.
                            showWarningToast("没有此城市的小区");
                            dialog.dismiss();
                        }
                    });
                }

            }
        });
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (communityId == null) {
                    showWarningToast("请先选择小区");
                } else {
                    dialog.show();
                    // Buildings of the chosen community, keyed by communityId.
                    ApiServiceSupport.getInstance().getUserAction().culist("2",communityId).enqueue(new WrapperCallback<CuListDao>() {
                        @Override
                        public void onHttpFailed(String message) {
                            showFailedToast(message);
                            dialog.dismiss();
                        }

                        @Override
                        public void onSuccess(CuListDao result, Response response) {
                            dialog.dismiss();
                            // Final local so the anonymous sheet listener below can capture it.
                            final List<CuList> addressList = result.getEntity();
                            int size = addressList.size();
                            String[] names = new String[size];
                            for (int i = 0; i < addressList.size(); i++) {
                                names[i] = addressList.get(i).name;
                            }
                            alertView = new AlertView("选择楼号", null, null, null, names, AddCommunityActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // A new building clears the room and mobile of the old one, so
                                    // save stays blocked until a room of this building is chosen.
                                    AddressId = addressList.get(position).id;
                                    AddressName = addressList.get(position).name;
                                    AddressDetailId = null;
                                    address.setText("未选择");
                                    ssmobile = "";
                                    moile.setText("");
                                    // The building sheet is closed at once so the room sheet,
                                    // opened by initDetail, is shown on its own.
                                    alertView.dismissImmediately();
                                    initDetail();
                                }
                            });

                            alertView.show();
                        }

                        @Override
                        public void onFailed(String msg) {
                            showFailedToast(msg);
                            dialog.dismiss();
                        }

                        @Override
                        public void onNoMoreDatas(String message) {
                            showFailedToast(message);
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
        activityForgetTvGetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ssmobile is set only by picking a room, never from the mobile field, so typing a
                // number there does not enable this request.
                if (ssmobile.equals("")) {
                    showWarningToast("请输入手机号");
                } else {
                    dialog.show();
                    ApiServiceSupport.getInstance().getUserAction().getcode(ssmobile).enqueue(new WrapperCallback<None>() {
                        @Override
                        public void onHttpFailed(String message) {
                            showFailedToast(message);
                            dialog.dismiss();
                        }

                        @Override
                        public void onSuccess(None result, Response response) {
                            dialog.dismiss();
                            showSuccessToast("发送成功");
                        }

                        @Override
                        public void onFailed(String msg) {
                            showFailedToast(msg);
                            dialog.dismiss();
                        }

                    });
                }
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and only the first missing item is reported; each label
                // check relies on the untouched placeholder text.
                if (name.getText().toString().equals("未选择")) {
                    showWarningToast("请填写名称");
                } else if (city.getText().toString().equals("未选择")) {
                    showWarningToast("请填写城市");
                } else if (community.getText().toString().equals("未选择")) {
                    showWarningToast("请填写小区");
                } else if (address.getText().toString().equals("未选择")) {
                    showWarningToast("请填写地址");
                } else if(ssmobile.equals("")) {
                    showWarningToast("请填写手机号");
                }else if (code.getText().toString().equals("")) {
                    showWarningToast("请填写验证码");
                } else {
                    dialog.show();

                    // Argument order: unmasked mobile, code, room id, unit name, city, community
                    // label, building name, room name.
                    ApiServiceSupport.getInstance().getUserAction().addcost(ssmobile,code.getText().toString(),AddressDetailId,name.getText().toString(),city.getText().toString(),community.getText().toString(),AddressName,AddressDetailName).enqueue(new WrapperCallback<None>() {
                        @Override
                        public void onHttpFailed(String message) {
                            showFailedToast(message);
                            dialog.dismiss();
                        }

                        @Override
                        public void onSuccess(None result, Response response) {
                            dialog.dismiss();
                            showSuccessToast("添加成功");
                            finish();
                        }

                        @Override
                        public void onFailed(String msg) {
                            showFailedToast(msg);
                            dialog.dismiss();
                        }
                    });
                }

            }
        });

    }

    /**
     * Loads the rooms (level "3") of the building in AddressId; it is called only from the
     * building sheet, right after AddressId is set.
     */
    private void initDetail() {
        dialog.show();
        ApiServiceSupport.getInstance().getUserAction().culist("3",AddressId).enqueue(new WrapperCallback<CuListDao>() {
            @Override
            public void onHttpFailed(String message) {
                showFailedToast(message);
                dialog.dismiss();
            }

            @Override
            public void onSuccess(CuListDao result, Response response) {
                dialog.dismiss();
                final List<CuList> addressDetailList = result.getEntity();
                int size = addressDetailList.size();
                String[] names = new String[size];
                for (int i = 0; i < addressDetailList.size(); i++) {
                    names[i] = addressDetailList.get(i).name;
                }
                AlertView alertView = new AlertView("选择房号", null, null, null, names, AddCommunityActivity.this, AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        AddressDetailId = addressDetailList.get(position).id;
                        AddressDetailName = addressDetailList.get(position).name;
                        // For example, building "A" and room "101" give the label "A   101", with
                        // three spaces between them.
                        address.setText(AddressName + "   " + AddressDetailName);
                        ssmobile = addressDetailList.get(position).mobile;
                        // A room without a mobile leaves ssmobile empty, so getting a code and
                        // saving stay blocked for it.
                        if (ssmobile==null) {
                            ssmobile="";
                            moile.setText(ssmobile);
                        } else {
                            // Only the display is masked; ssmobile keeps the full number. For
                            // "13812345678", positions 0 to 6 become stars, giving "*******5678".
                            moile.setText(getStarString(ssmobile, 0,7));
                        }

                    }
                });
                alertView.show();
            }

            @Override
            public void onFailed(String msg) {
                showFailedToast(msg);
                dialog.dismiss();
            }

            @Override
            public void onNoMoreDatas(String message) {
                showFailedToast(message);
                dialog.dismiss();
            }
        });
    }

    // Masks the characters in [begin, end) with '*'
    private static String getStarString ( String content, int begin, int end){
        // Bad ranges return the input unchanged, and end must be strictly below the length:
        // masking 0 to 7 of a 7-character number therefore returns it unmasked. Callers must pass
        // non-null content.
        if (begin >= content.length() || begin < 0)
            return content;
        if (end >= content.length() || end < 0)
            return content;
        if (begin >= end)
            return content;
        String starStr = "";
        for (int i = begin; i < end; i++) {
            starStr = starStr + "*";
        }
        return content.substring(0, begin) + starStr + content.substring(end, content.length());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Required by OnDismissListener; nothing happens on dismiss.
     */
    @Override
    public void onDismiss(Object o) {

    }

    /**
     * Only the name alert uses this activity as its listener; the sheets use their own anonymous
     * listeners.
     */
    @Override
    public void onItemClick(Object o, int position) {
        // The keyboard is hidden for every button, cancel included, before the choice is checked.
        closeKeyboard();
        //判断是否是拓展窗口View，而且点击的不是取消按钮
        if (o == mAlertViewExt && position != AlertView.CANCELPOSITION) {
            String enteredName = etName.getText().toString();
            // An empty entry keeps the previous name and shows a warning.
            if (enteredName.isEmpty()) {
                showWarningToast("啥都没填呢");

            } else {
                name.setText(enteredName);
            }


        }
    }

    /**
     * The view argument is not used; the alert reopens showing whatever etName last held.
     */
    public void alertShowExt(View v) {
        mAlertViewExt.show();
    }

    private void closeKeyboard() {
        // Resetting the margin here means the next show starts at the bottom even if focus never
        // changed.
        imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
        mAlertViewExt.setMarginBottom(0);
    }
}
