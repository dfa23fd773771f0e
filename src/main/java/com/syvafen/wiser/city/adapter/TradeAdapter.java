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
import com.syvafen.wiser.city.activity.TradeDetailActivity;
import com.syvafen.wiser.city.bean.Trade;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's shop bills. Tapping a row opens the bill, where an unrated one can be rated.
 */
public class TradeAdapter extends RecyclerView.Adapter<TradeAdapter.VH> {
    private Context context;
    private List<Trade> datas = new ArrayList<>();

    public TradeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows the given list itself in place of the rows before. The caller must notify the adapter.
     */
    public void initData(List<Trade> datas) {
        this.datas = datas;
    }

    /**
     * Appends a further page to the shown list. The caller must notify the adapter.
     */
    public void addData(List<Trade> datas) {
        this.datas.addAll(datas);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_trade, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        final Trade t = datas.get(position);
        Glide.with(context).load(t.logo).placeholder(R.mipmap.empty_photo).error(R.mipmap.empty_photo).into(holder.logo);
        holder.name.setText(t.name);
        holder.money.setText("¥" + t.money);
        holder.integral.setText("积分抵扣" + t.integral + "分");
        // As on the bill screen, exactly "0.00" means not rated yet.
        holder.score.setText(t.score.equals("0.00") ? "未评价" : "评分 " + t.score);
        holder.time.setText(t.operate_at);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TradeDetailActivity.class);
                intent.putExtra("id", t.id);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView name, money, integral, score, time;

        public VH(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.item_trade_logo);
            name = (TextView) itemView.findViewById(R.id.item_trade_name);
            money = (TextView) itemView.findViewById(R.id.item_trade_money);
            integral = (TextView) itemView.findViewById(R.id.item_trade_integral);
            score = (TextView) itemView.findViewById(R.id.item_trade_score);
            time = (TextView) itemView.findViewById(R.id.item_trade_time);
        }
    }
}
