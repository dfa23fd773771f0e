/*
 * Shows the commissions that one ally brought in as a recycler list. Each entry becomes an
 * item_mingxi row with its time and amount. The list is held by reference, so entries the caller
 * appends appear after it notifies the adapter. Rows have no click handling.
 */
package com.syvafen.wiser.city.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.bean.MengYouMingXiDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the commissions one ally brought in: time and amount.
 */
public class MengYouMingXiAdapter extends RecyclerView.Adapter<MengYouMingXiAdapter.VH> {
    private Context context;
    /**
     * Starts empty, and a null list from setDatas also gives zero rows.
     */
    private List<MengYouMingXiDao.MengYouMingXi.MingXiList> datas = new ArrayList<>();

    public MengYouMingXiAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself, so pages the caller appends to it show after a notify.
     */
    public void setDatas(List<MengYouMingXiDao.MengYouMingXi.MingXiList> datas) {
        this.datas = datas;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the constructor's context and not attached; the RecyclerView attaches the
        // row itself.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_mingxi, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.time.setText(datas.get(position).time);
        // Each amount is shown as a gain: money "8.00" reads "+8.00元".
        holder.money.setText("+" + datas.get(position).money + "元");
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Holds one row's time and amount views, which are looked up once per holder.
     */
    public class VH extends RecyclerView.ViewHolder {
        TextView time, money;

        public VH(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.item_mingxi_time);
            money = (TextView) itemView.findViewById(R.id.item_mingxi_money);
        }
    }
}
