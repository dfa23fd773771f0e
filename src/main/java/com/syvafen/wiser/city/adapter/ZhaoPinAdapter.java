/*
 * Lists job-related forum entries in a RecyclerView, one item_qiuzhi row per entry, showing title,
 * a type label, pay, district, time and a title image. The row's type label and colours depend on
 * whether sub_id equals CircleTypeUtils.QIUZHI or CircleTypeUtils.ZHAOPIN. Tapping a row opens
 * QiuZhiDetailsActivity with the entry id. When isMine(true) has been called before binding, a
 * long press offers deletion, which calls LifeDelete and on success posts an UpdateList event.
 */
package com.syvafen.wiser.city.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.cpic.team.basetools.utils.ToastUtils;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.activity.QiuZhiDetailsActivity;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.Main;
import com.syvafen.wiser.city.bean.None;
import com.syvafen.wiser.city.event.UpdateList;
import com.syvafen.wiser.city.utils.CircleTypeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class ZhaoPinAdapter extends RecyclerView.Adapter<ZhaoPinAdapter.ViewHolder> {
 private   Intent intent;
    private Context context;
    /**
     * Backing list swapped by setDatas. A null list makes getItemCount return zero.
     */
    List<Main.MainForum> datas=new ArrayList<>();

    /**
     * Read at bind time, so isMine must be called before rows are bound for the delete menu to be
     * attached.
     */
    private boolean is_mine=false;
    public ZhaoPinAdapter(Context context) {
        this.context = context;
    }
    public void setDatas(List<Main.MainForum> datas) {

        this.datas = datas;
    }

    public void isMine(boolean is_mine){
        this.is_mine=is_mine;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qiuzhi, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvTitle.setText(datas.get(position).title);
        holder.tvSecond.setText(datas.get(position).created_at);
        // Compares the constant against sub_id, so a null sub_id simply matches neither branch.
        // With neither match, the status label and tag keep whatever text they had.
        if (CircleTypeUtils.QIUZHI.equals(datas.get(position).sub_id)){
            holder.tvTis.setText("求职");
            holder.tag.setText("求职");
            holder.tvTis.setTextColor(context.getResources().getColor(R.color.colorMain));
            holder.tvTis.setBackgroundResource(R.drawable.qiuzhi_bg);
        }else if (CircleTypeUtils.ZHAOPIN.equals(datas.get(position).sub_id)){
            holder.tvTis.setText("招聘");
            holder.tag.setText("招聘");
            holder.tvTis.setTextColor(context.getResources().getColor(R.color.zhaopin));
            holder.tvTis.setBackgroundResource(R.drawable.zhaopin_bg);
        }


        // Pay is shown as the raw money value followed by a per-month suffix.
        holder.tvPrice.setText(datas.get(position).money+"元/月");
        // This overwrites the created_at text set on tvSecond a few lines earlier, so tvSecond
        // ends up showing the district.
        holder.tvSecond.setText(datas.get(position).district);
        holder.tvTime.setText(datas.get(position).created_at);
        holder.tvArea.setText(datas.get(position).district);

        // If loading fails, Glide shows empty_photo. No placeholder is set for the loading phase.
        Glide.with(context).load(datas.get(position).title_img).error(R.mipmap.empty_photo).into(holder.iv);

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent=new Intent(context, QiuZhiDetailsActivity.class);
                intent.putExtra("forum_id",datas.get(position).id);
                context.startActivity(intent);
            }
        });

        // Without is_mine, no long-click listener is set on this bind.
        if (is_mine){
            holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    String[] items = {"删除"};
                    // The dialog has one destructive item plus a cancel button, and
                    // setCancelable(false) keeps outside taps from dismissing it.
                    new AlertView("删除", "是否删除该信息", "取消", null, items, context, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int index) {
                            // Index 0 is the only entry in items, the delete choice.
                            if (index==0){
                                ApiServiceSupport.getInstance().getTaylorAction().LifeDelete(datas.get(position).id).enqueue(new WrapperCallback<None>() {
                                    @Override
                                    public void onHttpFailed(String message) {
                                        ToastUtils.showFailedToast(message);
                                    }

                                    @Override
                                    public void onSuccess(None none, Response response) {
                                        ToastUtils.showSucessToast("删除成功");
                                        // The list does not remove the row itself. Subscribers to
                                        // UpdateList receive the signal after a successful delete.
                                        EventBus.getDefault().post(new UpdateList() );

                                    }

                                    @Override
                                    public void onFailed(String message) {
                                        ToastUtils.showFailedToast(message);
                                    }
                                });
                            }
                        }
                    }).setCancelable(false).show();
                    // Returning true consumes the long press, so the row's normal click does not
                    // also fire.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas==null?0:datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never reuses a holder across
        // different positions.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.item_qiu_title)
        TextView tvTitle;
        @Nullable
        @BindView(R.id.item_qiu_status)
        TextView tvTis;
        @Nullable
        @BindView(R.id.item_qiu_price)
        TextView tvPrice;
        @Nullable
        @BindView(R.id.item_qiu_second)
        TextView tvSecond;
        @Nullable
        @BindView(R.id.item_qiu_time)
        TextView tvTime;
        @Nullable
        @BindView(R.id.item_qiu_area)
        TextView tvArea;
        @Nullable
        @BindView(R.id.qiu_layout)
        LinearLayout layout;
        @Nullable
        @BindView(R.id.item_qiu_iv)
        ImageView iv;
        @Nullable
        @BindView(R.id.tagqiu)
        TextView tag;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
