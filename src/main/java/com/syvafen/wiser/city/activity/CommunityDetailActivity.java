/*
 * Shows one paying unit's detail screen. The name, address, unit id, community and service
 * telephone come in as Intent extras and fill the labels. The community's notice titles are
 * fetched from the server and scrolled in a marquee. The fee, record, repair and notice buttons
 * start other screens carrying the unit id, or the community for notices, and the contact button
 * offers to dial the telephone. A rename dialog with an embedded text field sends the new name to
 * the server when confirmed. getIntentData must run before initView fills the labels, and
 * loadXml's binding must run before any view field is touched.
 */
package com.syvafen.wiser.city.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.cpic.team.basetools.base.BaseActivity;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.MessageDao;
import com.syvafen.wiser.city.bean.None;
import com.syvafen.wiser.city.event.FinishPayEvent;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

public class CommunityDetailActivity extends BaseActivity implements OnItemClickListener {
    @BindView(R.id.common_back)
    ImageView commonBack;
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.common_right)
    TextView commonRight;
    @BindView(R.id.name)
    TextView tv_name;
    @BindView(R.id.address)
    TextView tv_address;
    @BindView(R.id.water)
    TextView water;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.ranqi)
    TextView ranqi;
    @BindView(R.id.wuye)
    TextView wuye;
    @BindView(R.id.baoxiu)
    TextView baoxiu;
    @BindView(R.id.change)
    LinearLayout change;
    @BindView(R.id.lianxi)
    TextView lianxi;
    @BindView(R.id.more)
    TextView more;
    @BindView(R.id.content)
    MarqueeView content;
    /**
     * Rename dialog built once in initView; this activity is both its context and its item-click
     * listener, so its buttons arrive in onItemClick.
     */
    private AlertView mAlertViewExt;
    /**
     * Text field inflated into the rename dialog; closeKeyboard also uses its window token to hide
     * the keyboard.
     */
    private EditText etName;
    private InputMethodManager imm;
    private String id;
    private String name;
    private String address;
    private String community;
    /**
     * Notice titles collected from the server response and handed to the marquee; nothing here
     * ever clears it, it is only appended to.
     */
    private ArrayList<String> notice = new ArrayList<>();
    /**
     * Fallback dial number, overwritten in getIntentData by the telephone extra, which is null
     * when the launching Intent did not supply it.
     */
    private String kefudianhua = "4000000000";
    @Override
    protected void getIntentData(Bundle savedInstanceState) {
        name = getIntent().getStringExtra("name");
        id = getIntent().getStringExtra("id");
        address = getIntent().getStringExtra("address");
        community = getIntent().getStringExtra("community");
        kefudianhua=getIntent().getStringExtra("telephone");
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_community_detail);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        commonTitle.setText("缴费单位");
        commonRight.setText("缴费记录");
        tv_name.setText(name);
        tv_address.setText(address);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // One cancel text and a single "完成" button, so onItemClick treats any position other than
        // the cancel position as confirm.
        mAlertViewExt = new AlertView("修改缴费单位名称", null, "取消", null, new String[]{"完成"}, this, AlertView.Style.Alert, this);
        ViewGroup extView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.alertext_form, null);
        etName = (EditText) extView.findViewById(R.id.etName);
        etName.setHint("请输入名称");
        // Lifts the dialog while the field has focus so the keyboard does not cover it: gaining
        // focus with input active gives a bottom margin of 120, losing focus drops it back to 0.
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                boolean isOpen = imm.isActive();
                mAlertViewExt.setMarginBottom(isOpen && hasFocus ? 120 : 0);//imm.isActive()这里是判断是否显示软键盘
            }
        });
        // The inflated form becomes part of this dialog instance, so etName read later in
        // onItemClick holds what the user typed there.
        mAlertViewExt.addExtView(extView);


    }

    @Override
    protected void initData() {
        // Paired with unregister in onDestroy; EventBus rejects registering a class that has no
        // @Subscribe method, and the FinishPayEvent handler below supplies one.
        EventBus.getDefault().register(this);
        // The progress dialog is dismissed in each of the four callbacks below, so every outcome
        // of this request hides it.
        dialog.show();
        // Notices are looked up by the community extra, not by the unit id.
        ApiServiceSupport.getInstance().getUserAction().notice(community).enqueue(new WrapperCallback<MessageDao>() {
            @Override
            public void onHttpFailed(String message) {
                dialog.dismiss();
                showFailedToast(message);
            }

            @Override
            public void onSuccess(MessageDao messageDao, Response response) {
                dialog.dismiss();

                // Each message contributes only its title, in response order; for example two
                // messages give a marquee cycling through two lines.
                for (MessageDao.Message s : messageDao.getEntity()){
                    notice.add(s.title);
                }

                content.startWithList(notice);



            }

            @Override
            public void onFailed(String message) {
                dialog.dismiss();
                showFailedToast(message);
            }

            // An empty result only hides the progress dialog; the marquee is never started and
            // stays blank.
            @Override
            public void onNoMoreDatas(String message) {
                dialog.dismiss();

            }
        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void onEventMainThread(FinishPayEvent finishPayEvent) {
    }
    @Override
    protected void registerListener() {

        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertShowExt(v);
            }
        });

        commonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        commonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payment record screen is keyed by the unit id.
                Intent intent = new Intent(CommunityDetailActivity.this, PayRecordActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });

        water.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four fee buttons differ only in the type code "1" to "4" and the title they
                // pass; each also carries the unit id under "id".
                Intent intent = new Intent(CommunityDetailActivity.this, PayCommunityActivity.class);
                intent.putExtra("type","1");
                intent.putExtra( "id", id );
                intent.putExtra("title","水费");
                startActivity(intent);
            }
        });

        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommunityDetailActivity.this, PayCommunityActivity.class);
                intent.putExtra("type","2");
                intent.putExtra( "id", id );
                intent.putExtra("title","电费");
                startActivity(intent);
            }
        });

        ranqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommunityDetailActivity.this, PayCommunityActivity.class);
                intent.putExtra("type","3");
                intent.putExtra( "id", id );
                intent.putExtra("title","燃气费");
                startActivity(intent);
            }
        });

        wuye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommunityDetailActivity.this, PayCommunityActivity.class);
                intent.putExtra("type","4");
                intent.putExtra( "id", id );
                intent.putExtra("title","物业费");
                startActivity(intent);
            }
        });

        baoxiu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommunityDetailActivity.this, BaoxiuActivity.class);
                intent.putExtra( "id", id );
                startActivity(intent);
            }
        });

         more.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Unlike the other screens, the notice list receives the community value under
                 // the key "id".
                 Intent intent = new Intent(CommunityDetailActivity.this, WuyeNoticeActivity.class);
                 intent.putExtra( "id",community );
                 startActivity(intent);
             }
         });

         lianxi.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // Asks before dialing and shows the number that will be used, so the user sees
                 // the telephone extra or the fallback.
                 new SweetAlertDialog(CommunityDetailActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                         .setTitleText("拨打电话")
                         .setContentText(kefudianhua)
                         .setConfirmText("呼     叫").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                     @Override
                     public void onClick(SweetAlertDialog sweetAlertDialog) {
                         sweetAlertDialog.dismissWithAnimation();
                         // ACTION_DIAL only opens the dialer with the number filled in, so the
                         // user still places the call and no call permission is needed.
                         Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + kefudianhua));
                         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                         startActivity(intent);
                     }
                 })
                         .setCancelText("取     消").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                     @Override
                     public void onClick(SweetAlertDialog sweetAlertDialog) {
                         sweetAlertDialog.dismissWithAnimation();
                     }
                 })
                         .show();
             }
         });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onItemClick(Object o, int position) {
        // Runs for every button of any AlertView using this listener, cancel included, so the
        // keyboard and margin are reset however the dialog closes.
        closeKeyboard();

        if (o == mAlertViewExt && position != AlertView.CANCELPOSITION) {//判断是否是拓展窗口的确认按钮
            //拓展窗口上的EditText可以在这里获取
            String name=etName.getText().toString();
            // This local name shadows the field, which keeps the value from the Intent; an empty
            // entry only shows a warning and sends nothing.
            if(name.isEmpty()){
                showWarningToast("啥都没填呢");
            }else {
                // The label is updated before the request is sent, so it shows the new name
                // whatever the server answers; failures only show a toast.
                tv_name.setText(name);
                dialog.show();
                // The rename is sent against the unit id; the None result carries no data, and
                // success only shows a toast.
                ApiServiceSupport.getInstance().getUserAction().changeName(id, name).enqueue(new WrapperCallback<None>() {
                    @Override
                    public void onHttpFailed(String message) {
                        dialog.dismiss();
                        showFailedToast(message);
                    }

                    @Override
                    public void onSuccess(None none, Response response) {
                        dialog.dismiss();
                        showSuccessToast("修改成功");
                    }

                    @Override
                    public void onFailed(String message) {
                        dialog.dismiss();
                        showFailedToast(message);
                    }
                } );

            }

        }


    }


    public void alertShowExt(View view) {
        mAlertViewExt.show();
    }

    /**
     * 关闭键盘事件
     */
    private void closeKeyboard() {
        // Uses the text field's window token, then resets the margin set by the focus listener so
        // the next showing starts unlifted.
        imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
        mAlertViewExt.setMarginBottom(0);
    }




}
