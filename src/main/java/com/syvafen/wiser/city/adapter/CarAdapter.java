/*
 * Lists ride posts as RecyclerView rows showing the start place, destination, start time, a status
 * tag and the post text. The owner supplies posts through setDatas and may call isMine(true)
 * before binding to enable deletion. Tapping a row opens the detail screen for that post's forum
 * id. In mine mode a long press asks for confirmation and sends a delete request. On success it
 * posts an UpdateList event on the default EventBus so subscribers can reload the list.
 */
package com.syvafen.wiser.city.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.cpic.team.basetools.utils.ToastUtils;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.activity.CarDetailsActivity;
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

public class CarAdapter extends RecyclerView.Adapter<CarAdapter.ViewHolder> {
    private Context context;
    /**
     * Shared by all rows; each tap builds a fresh Intent into it just before starting the
     * activity.
     */
    private Intent intent;
    List<Main.MainForum> datas = new ArrayList<>();
    /**
     * When true, bound rows also get the long-press delete action; the value is read at bind time,
     * so it must be set before rows are bound.
     */
    private boolean is_mine = false;

    public CarAdapter(Context context) {
        this.context = context;
    }

    /**
     * Swaps the list reference only; nothing here notifies the adapter, and a null list yields
     * zero rows.
     */
    public void setDatas(List<Main.MainForum> datas) {
        this.datas = datas;
    }

    public void isMine(boolean is_mine){
        this.is_mine = is_mine;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvStart.setText(datas.get(position).start_pos);
        holder.tvEnd.setText(datas.get(position).end_pos);
        holder.tvTime.setText(datas.get(position).start_time);
        // A post whose sub_id equals CircleTypeUtils.ZAIREN gets the passenger-carrying tag in the
        // main color; any other sub_id, including an unknown one, gets the ride-seeking tag in the
        // other color.
        if (datas.get(position).sub_id.equals(CircleTypeUtils.ZAIREN)) {
            holder.tvTis.setText("载客");
            holder.tvTis.setTextColor(context.getResources().getColor(R.color.colorMain));
            holder.tvTis.setBackgroundResource(R.drawable.qiuzhi_bg);
        } else {
            holder.tvTis.setText("搭车");
            holder.tvTis.setTextColor(context.getResources().getColor(R.color.zhaopin));
            holder.tvTis.setBackgroundResource(R.drawable.zhaopin_bg);
        }
        holder.tvDetails.setText("详情:" + datas.get(position).content);
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(context, CarDetailsActivity.class);
                intent.putExtra("forum_id", datas.get(position).id);
                context.startActivity(intent);
            }
        });
        if(is_mine) {
            // Registered only in mine mode, so outside it rows respond to taps but not to long
            // presses.
            holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    String[] items = {"删除"};
                    // The dialog offers one delete item plus a cancel button and cannot be
                    // dismissed by tapping outside; only item index 0, the delete entry, sends the
                    // request.
                    new AlertView("删除", "是否删除该信息", "取消", null, items, context, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int index) {
                            switch (index) {
                                case 0:
                                    // Sends the row's id to the delete endpoint; both failure
                                    // callbacks show the returned message as a failure toast and
                                    // leave the list unchanged.
                                    ApiServiceSupport.getInstance().getTaylorAction().LifeDelete(datas.get(position).id ).enqueue(new WrapperCallback<None>() {
                                        @Override
                                        public void onHttpFailed(String message) {
                                            ToastUtils.showFailedToast(message);
                                        }

                                        @Override
                                        public void onFailed(String message) {
                                            ToastUtils.showFailedToast(message);
                                        }

                                        @Override
                                        public void onSuccess(None demo, Response response) {
                                            ToastUtils.showSucessToast("删除成功");
                                            // The adapter does not remove the row itself; it stays
                                            // until a subscriber of UpdateList refreshes the data.
                                            EventBus.getDefault().post(new UpdateList());
                                        }
                                    });
                                    break;
                            }
                        }
                    }).setCancelable(false).show();
                    // Returning true consumes the long press so the ordinary click does not also
                    // open the detail screen.
                    return true;
                }
            });
        }
    }

    // One view type per position, so rows are not recycled across positions
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.item_car_start)
        TextView tvStart;
        @Nullable
        @BindView(R.id.item_car_end)
        TextView tvEnd;
        @Nullable
        @BindView(R.id.item_car_time)
        TextView tvTime;
        @Nullable
        @BindView(R.id.item_car_status)
        TextView tvTis;
        @Nullable
        @BindView(R.id.item_car_details)
        TextView tvDetails;
        @Nullable
        @BindView(R.id.car_layout)
        LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
