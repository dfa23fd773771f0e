package com.syvafen.wiser.city.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.bean.Integral;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the points history: what for, how many, earned or used, and when.
 */
public class ScoreAdapter extends RecyclerView.Adapter<ScoreAdapter.VH> {
    private List<Integral.Score> datas = new ArrayList<>();

    /**
     * Shows the given list itself in place of the rows before. The caller must notify the adapter.
     */
    public void initData(List<Integral.Score> datas) {
        this.datas = datas;
    }

    /**
     * Appends a further page to the shown list. The caller must notify the adapter.
     */
    public void addData(List<Integral.Score> datas) {
        this.datas.addAll(datas);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_score, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        Integral.Score s = datas.get(position);
        holder.name.setText(s.name);
        // type 1 is points earned, any other points used; integral already carries its sign.
        holder.type.setText("1".equals(s.type) ? "获得" : "使用");
        holder.integral.setText(s.integral);
        holder.time.setText(s.operate_at);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        TextView name, type, integral, time;

        public VH(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_score_name);
            type = (TextView) itemView.findViewById(R.id.item_score_type);
            integral = (TextView) itemView.findViewById(R.id.item_score_integral);
            time = (TextView) itemView.findViewById(R.id.item_score_time);
        }
    }
}
