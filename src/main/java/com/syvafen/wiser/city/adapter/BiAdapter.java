package com.syvafen.wiser.city.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.bean.Bilist;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists paid property fees: the day and weekday, the fee, the community and the amount.
 */
public class BiAdapter extends RecyclerView.Adapter<BiAdapter.VH> {
    private List<Bilist.B> datas = new ArrayList<>();

    /**
     * Shows the given list itself in place of the rows before, since the caller hands over its
     * whole list each time. The caller must notify the adapter.
     */
    public void addData(List<Bilist.B> datas) {
        this.datas = datas;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        Bilist.B b = datas.get(position);
        holder.day.setText(b.day + " " + b.week);
        holder.type.setText(b.bill_type);
        holder.community.setText(b.community);
        holder.money.setText(b.money + "元");
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        TextView day, type, community, money;

        public VH(View itemView) {
            super(itemView);
            day = (TextView) itemView.findViewById(R.id.item_bill_day);
            type = (TextView) itemView.findViewById(R.id.item_bill_type);
            community = (TextView) itemView.findViewById(R.id.item_bill_community);
            money = (TextView) itemView.findViewById(R.id.item_bill_money);
        }
    }
}
