/*
 * Shows allies in a recycler list, with one item_mengyou row per entry of the caller's list.
 * Binding fills in the avatar, name, level label, commission, time, and the ally and order counts.
 * It also sets a click listener that starts MengYouMingXiActivity with that ally's id, type and
 * level. The list is held by reference and never copied, so the caller owns it and must notify the
 * adapter after it changes.
 */
package com.syvafen.wiser.city.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.activity.MengYouMingXiActivity;
import com.syvafen.wiser.city.bean.MengyouDao2;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists allies. Tapping a row opens that ally's commission details.
 */
public class MengYouAdapter2 extends RecyclerView.Adapter<MengYouAdapter2.VH> {
    private Context context;
    /**
     * Starts empty so getItemCount is zero before setDatas, and a null list given later also gives
     * zero rows.
     */
    private List<MengyouDao2.Mengyou.MengyouList> datas = new ArrayList<>();

    public MengYouAdapter2(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself, so pages the caller appends to it show after a notify.
     */
    public void setDatas(List<MengyouDao2.Mengyou.MengyouList> datas) {
        this.datas = datas;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row takes its layout params
        // from the RecyclerView, which attaches the row itself.
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mengyou, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // Final so the click listener below can capture this row's entry.
        final MengyouDao2.Mengyou.MengyouList m = datas.get(position);
        // empty_photo shows while the avatar loads and stays if the load fails.
        Glide.with(context).load(m.avatar).placeholder(R.mipmap.empty_photo).error(R.mipmap.empty_photo).into(holder.avatar);
        holder.name.setText(m.name);
        // Only level "1" gets the first-level label; any other value, null included, gets the
        // second-level label.
        holder.level.setText("1".equals(m.level) ? "一级盟友" : "二级盟友");
        holder.money.setText(m.money + "元");
        holder.time.setText(m.time);
        // For ally_count 3 and order_count 5 this reads "盟友3人   订单5笔".
        holder.count.setText("盟友" + m.ally_count + "人   订单" + m.order_count + "笔");
        // Each bind sets a new listener that replaces the one a recycled row held, so a tap opens
        // the entry bound last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MengYouMingXiActivity.class);
                intent.putExtra("ally_id", m.ally_id);
                intent.putExtra("ally_type", m.ally_type);
                // The raw level string is passed on, not the label shown in the row.
                intent.putExtra("level", m.level);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Looks up the avatar and the five text views once, when the holder is created.
     */
    public class VH extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name, level, money, time, count;

        public VH(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.item_mengyou_avatar);
            name = (TextView) itemView.findViewById(R.id.item_mengyou_name);
            level = (TextView) itemView.findViewById(R.id.item_mengyou_level);
            money = (TextView) itemView.findViewById(R.id.item_mengyou_money);
            time = (TextView) itemView.findViewById(R.id.item_mengyou_time);
            count = (TextView) itemView.findViewById(R.id.item_mengyou_count);
        }
    }
}
