/*
 * Shows service posts in a RecyclerView, one item_live row per Main.MainForum, with title,
 * district, price, time and tag. A tap on a row opens SecondDetailsActivity with the post id. When
 * isMine(true) was set before binding, a long press opens a confirm dialog whose delete button
 * calls LifeDelete. A successful delete posts UpdateList on EventBus but leaves datas unchanged.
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class LiveServiceAdapter extends RecyclerView.Adapter<LiveServiceAdapter.ViewHolder> {
    private Context context;

    public LiveServiceAdapter(Context context) {
        this.context = context;

    }

    /**
     * Shared by every tap listener and reassigned on each tap.
     */
    private Intent intent;
    List<Main.MainForum> datas = new ArrayList<>();
    /**
     * Read at bind time, so isMine must be called before rows are bound for the long-press delete
     * to be attached.
     */
    private boolean is_mine=false;


    /**
     * Keeps the caller's list rather than a copy and does not notify the RecyclerView, so the
     * caller must call a notify method afterwards.
     */
    public void setDatas(List<Main.MainForum> datas) {
        this.datas = datas;
    }

    public void isMine(boolean is_mine){
        this.is_mine=is_mine;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_live, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // empty_photo2 is both the placeholder while loading and the fallback when title_img
        // fails.
        Glide.with(context).load(datas.get(position).title_img)
                .placeholder(R.drawable.empty_photo2)
                .error(R.drawable.empty_photo2)
                .into(holder.iv);
        holder.tvTitle.setText(datas.get(position).title);
        holder.tvSecond.setText(datas.get(position).created_at);
        // Appends 元 (yuan) to money as is, so "50" shows 50元; unlike the house list, there is no
        // digit check or negotiable case.
        holder.tvPrice.setText(datas.get(position).money+"元");
        // Replaces the created_at text set just above, so tvSecond shows district, and created_at
        // appears in tvTime instead.
        holder.tvSecond.setText(datas.get(position).district);
        holder.tvTime.setText(datas.get(position).created_at);
        holder.tvStatus.setText(datas.get(position).tag);
        // position is captured at bind time, and the post at that index is sent as the forum_id
        // extra when tapped.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent= new Intent(context,SecondDetailsActivity.class);
                intent.putExtra("forum_id",datas.get(position).id);
               context.startActivity(intent);
            }
        });
        // The long-press delete is attached only for the user's own posts.
        if (is_mine) {
            holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String[] items = {"删除"};
                    // The cancel button is 取消, there are no destructive buttons, the single other
                    // button is 删除 (delete), and the message asks whether to delete this post.
                    new AlertView("删除", "是否删除该信息", "取消", null, items, context, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int index) {
                            // Index 0 is the single 删除 entry in items.
                            if (index == 0) {
                                // enqueue sends the delete for this post id asynchronously; both
                                // failure callbacks show the message as a failure toast.
                                ApiServiceSupport.getInstance().getTaylorAction()
                                        .LifeDelete(datas.get(position).id).enqueue(new WrapperCallback<None>() {
                                    @Override
                                    public void onHttpFailed(String message) {
                                        ToastUtils.showFailedToast(message);
                                    }

                                    @Override
                                    public void onSuccess(None result, Response response) {
                                        ToastUtils.showSucessToast("删除成功");
                                        // The row is not removed here; UpdateList on the default
                                        // EventBus tells subscribers to reload.
                                        EventBus.getDefault().post(new UpdateList());
                                    }

                                    @Override
                                    public void onFailed(String message) {
                                        ToastUtils.showFailedToast(message);
                                    }
                                });
                            }
                        }

                    }).setCancelable(false).show();
                    // Returning true consumes the long press, so the tap listener does not also
                    // fire.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Holds one row's views; each field stays null if item_live lacks its id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.live_layout)
        LinearLayout layout;
        @Nullable
        @BindView(R.id.item_live_iv)
        ImageView iv;
        @Nullable
        @BindView(R.id.item_live_title)
        TextView tvTitle;
        @Nullable
        @BindView(R.id.item_live_second)
        TextView tvSecond;
        @Nullable
        @BindView(R.id.item_live_price)
        TextView tvPrice;
        @Nullable
        @BindView(R.id.item_live_time)
        TextView tvTime;
        @Nullable
        @BindView(R.id.item_live_status)
        TextView tvStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind creates the matching LiveServiceAdapter$ViewHolder_ViewBinding,
            // which fills the fields above from itemView.
            ButterKnife.bind(this, itemView);

        }
    }
}
