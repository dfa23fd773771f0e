/*
 * Shows Main.MainForum posts as RecyclerView cards: a Glide-loaded image, title, a sell or wanted
 * label chosen from sub_id, a price with "元", the district and the time. Tapping a card opens
 * SecondDetailsActivity with the post's forum_id. After isMine(true), a long press asks for
 * confirmation, calls LifeDelete and posts UpdateList on success. Neither setter notifies the
 * adapter, so the caller must refresh it.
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
import com.syvafen.wiser.city.activity.SecondDetailsActivity;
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

public class SecondAdapter extends RecyclerView.Adapter<SecondAdapter.ViewHolder> {
    /**
     * Starts as an empty list; setDatas replaces the reference and may pass null, which
     * getItemCount reports as zero items.
     */
    List<Main.MainForum> datas = new ArrayList<>();
    private Context context;
    private Intent intent;
    /**
     * Read during binding, so a change only affects rows bound afterwards.
     */
    private boolean is_mine = false;

    public SecondAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<Main.MainForum> datas) {
        this.datas = datas;

    }

    public void isMine(boolean is_mine) {
        this.is_mine = is_mine;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout params while attachToRoot is false, because RecyclerView
        // attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_second, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The same drawable serves as placeholder while loading and as the image on load failure.
        Glide.with(context)
                .load(datas.get(position).title_img)
                .placeholder(R.drawable.empty_photo2)
                .error(R.drawable.empty_photo2)
                .into(holder.iv);
        holder.tvTitle.setText(datas.get(position).title);
        holder.tvSecond.setText(datas.get(position).created_at);
        // The label is set only when sub_id matches one of the two constants; any other value
        // leaves the text it already has.
        if (CircleTypeUtils.CHUSHOU.equals(datas.get(position).sub_id)) {
            holder.tvTis.setText("出售");
        } else if (CircleTypeUtils.QIUGOU.equals(datas.get(position).sub_id)) {
            holder.tvTis.setText("求购");
        }
        // Concatenation appends the unit, so a money value of 120 shows as "120元".
        holder.tvPrice.setText(datas.get(position).money + "元");

        // Replaces the created_at text set above, so tvSecond ends up with the district while
        // tvTime gets created_at.
        holder.tvSecond.setText(datas.get(position).district);
        holder.tvTime.setText(datas.get(position).created_at);
        // Set again on every bind, replacing the previous listener; the final position captured
        // here picks the forum id.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(context, SecondDetailsActivity.class);
                intent.putExtra("forum_id", datas.get(position).id);
                context.startActivity(intent);
            }
        });
        if (is_mine) {
            holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    String[] items = {"删除"};
                    // Alert with title, message and cancel "取消", plus one other item, so index 0
                    // means delete. setCancelable(false) keeps a tap outside from dismissing it.
                    new AlertView("删除", "是否删除该信息", "取消", null,
                            items, context, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int index) {
                            if (index == 0) {
                                ApiServiceSupport.getInstance().getTaylorAction()
                                        .LifeDelete(datas.get(position).id)
                                        .enqueue(new WrapperCallback<None>() {
                                            @Override
                                            public void onHttpFailed(String msg) {
                                                ToastUtils.showFailedToast(msg);
                                            }

                                            @Override
                                            public void onSuccess(None none, Response response) {
                                                ToastUtils.showSucessToast("删除成功");
                                                // The item is not removed here; the list is
                                                // refreshed by whoever subscribes to UpdateList.
                                                EventBus.getDefault().post(new UpdateList());
                                            }

                                            @Override
                                            public void onFailed(String msg) {
                                                ToastUtils.showFailedToast(msg);
                                            }
                                        });
                            }
                        }
                    }).setCancelable(false)
                            .show();

                    // Returning true consumes the long press, so the click listener does not fire
                    // as well.
                    return true;
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.item_second_iv)
        ImageView iv;
        @Nullable
        @BindView(R.id.item_second_title)
        TextView tvTitle;
        @Nullable
        @BindView(R.id.item_second_second)
        TextView tvSecond;
        @Nullable
        @BindView(R.id.item_second_status)
        TextView tvTis;
        @Nullable
        @BindView(R.id.item_second_price)
        TextView tvPrice;
        @Nullable
        @BindView(R.id.item_second_time)
        TextView tvTime;
        @Nullable
        @BindView(R.id.second_layout)
        LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; because they are @Nullable, an absent id
            // leaves its field null.
            ButterKnife.bind(this, itemView);
        }
    }

}
