/*
 * Shows housing posts in a RecyclerView, one item_house row per Main.MainForum, and lets the user
 * open any post or delete their own. onBindViewHolder fills each row and picks a status label and
 * price format from sub_id and money. It wires a tap to HouseDetailsActivity with the post id.
 * When isMine(true) was set, it also wires a long press to a confirm dialog that calls LifeDelete.
 * A successful delete only posts UpdateList on EventBus; the adapter does not remove the row
 * itself.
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
import com.syvafen.wiser.city.activity.HouseDetailsActivity;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.Main;
import com.syvafen.wiser.city.bean.None;
import com.syvafen.wiser.city.event.UpdateList;
import com.syvafen.wiser.city.utils.CircleTypeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class HouseAdapter extends RecyclerView.Adapter<HouseAdapter.ViewHolder> {
    private Context context;

    public HouseAdapter(Context context) {
        this.context = context;

    }

    /**
     * Shared by every tap listener and reassigned on each tap, so it holds only the last intent
     * built.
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
     * caller must call a notify method afterwards; a null list makes getItemCount return 0.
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
                .inflate(R.layout.item_house, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The same image is the placeholder while loading and the fallback when title_img fails to
        // load.
        Glide.with(context).load(datas.get(position).title_img)
                .placeholder(R.mipmap.empty_photo)
                .error(R.mipmap.empty_photo)
                .into(holder.iv);
        holder.tvTitle.setText(datas.get(position).title);
        holder.tvSecond.setText(datas.get(position).created_at);

        // money must not be null, because it is handed to the matcher below.
        String txt = datas.get(position).money;
        //验证是否是数字
        Pattern p = Pattern.compile("[0-9]*");
        Matcher m = p.matcher(txt);
        // Examples: money "120" with sub_id BUYHOUSE shows 买房 (buying) and 120万 (ten thousand
        // yuan), and "1500" with ZUHOUSE shows 出租 (renting out) and 1500元/月 (yuan a month). "0"
        // shows 面议 (negotiable) for all four types. If sub_id matches none of the four, neither
        // tvTis nor tvPrice is set. A money with any non-digit, such as "1,200", is shown
        // unchanged and tvTis is left as it was.
        if (m.matches()) {
            //是
            if (CircleTypeUtils.BUYHOUSE.equals(datas.get(position).sub_id)){
                holder.tvTis.setText("买房");
                if ("0".equals(datas.get(position).money)){
                    holder.tvPrice.setText("面议");
                }else {
                    holder.tvPrice.setText(datas.get(position).money+"万");
                }
            }else if (CircleTypeUtils.SELLHOUSE.equals(datas.get(position).sub_id)){
                holder.tvTis.setText("卖房");
                if ("0".equals(datas.get(position).money)){
                    holder.tvPrice.setText("面议");
                }else {
                    holder.tvPrice.setText(datas.get(position).money+"万");
                }
            }else if (CircleTypeUtils.ZUHOUSE.equals(datas.get(position).sub_id)){
                holder.tvTis.setText("出租");
                if ("0".equals(datas.get(position).money)){
                    holder.tvPrice.setText("面议");
                }else {
                    holder.tvPrice.setText(datas.get(position).money+"元/月");
                }
            }else if (CircleTypeUtils.QIUZUHOUSE.equals(datas.get(position).sub_id)){
                holder.tvTis.setText("求租");
                if ("0".equals(datas.get(position).money)){
                    holder.tvPrice.setText("面议");
                }else {
                    holder.tvPrice.setText(datas.get(position).money+"元/月");
                }
            }
        } else {
            //否
            holder.tvPrice.setText(datas.get(position).money);
        }


        // Replaces the created_at text set above, so the second line shows house_attribute.
        holder.tvSecond.setText(datas.get(position).house_attribute);
        holder.tvAddr.setText(datas.get(position).cellname);
        // position is captured at bind time, so a tap reads whatever post sits at that index of
        // datas when it is tapped.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(context, HouseDetailsActivity.class);
                intent.putExtra("forum_id", datas.get(position).id);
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
                            // Index 0 is the only entry in items, the 删除 button.
                            if (index == 0) {
                                // enqueue sends the delete for this post id asynchronously; both
                                // failure callbacks below show the server or network message as a
                                // failure toast.
                                ApiServiceSupport.getInstance().getTaylorAction()
                                        .LifeDelete(datas.get(position).id).enqueue(new WrapperCallback<None>() {
                                    @Override
                                    public void onHttpFailed(String message) {
                                        ToastUtils.showFailedToast(message);
                                    }

                                    @Override
                                    public void onSuccess(None result, Response response) {
                                        // The row stays in datas; UpdateList on the default
                                        // EventBus tells subscribers to reload the list.
                                        ToastUtils.showSucessToast("删除成功");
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
                    // open the details screen.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, and RecyclerView pools holders by type, so a
        // holder is reused only for the same position; onCreateViewHolder ignores the type.
        return position;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Holds one row's views, filled by ButterKnife; each field stays null if item_house lacks its
     * id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.house_layout)
        LinearLayout layout;
        @Nullable
        @BindView(R.id.item_house_iv)
        ImageView iv;
        @Nullable
        @BindView(R.id.item_house_title)
        TextView tvTitle;
        @Nullable
        @BindView(R.id.item_house_second)
        TextView tvSecond;
        @Nullable
        @BindView(R.id.item_house_status)
        TextView tvTis;
        @Nullable
        @BindView(R.id.item_house_price)
        TextView tvPrice;
        @Nullable
        @BindView(R.id.item_house_addr)
        TextView tvAddr;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind creates the matching HouseAdapter$ViewHolder_ViewBinding, which
            // fills the fields above from itemView.
            ButterKnife.bind(this, itemView);

        }
    }
}
