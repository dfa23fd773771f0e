package com.syvafen.wiser.city.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.bean.Tixianlist;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists withdrawals: the channel, the amount, when, and whether it has been paid out.
 */
public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.VH> {
    private Context context;
    private List<Tixianlist> datas = new ArrayList<>();

    public RecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows the given list itself in place of the rows before. The caller must notify the adapter.
     */
    public void initData(List<Tixianlist> datas) {
        this.datas = datas;
    }

    /**
     * Appends a further page to the shown list. The caller must notify the adapter.
     */
    public void addData(List<Tixianlist> datas) {
        this.datas.addAll(datas);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_record, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        Tixianlist t = datas.get(position);
        holder.type.setText("提现到" + t.type_name);
        // status 1 is paid out; a new withdrawal starts at 0 and waits for review.
        holder.status.setText("1".equals(t.status) ? "已到账" : "审核中");
        holder.money.setText(t.money + "元");
        holder.time.setText(t.operate_at);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        TextView type, status, money, time;

        public VH(View itemView) {
            super(itemView);
            type = (TextView) itemView.findViewById(R.id.item_record_type);
            status = (TextView) itemView.findViewById(R.id.item_record_status);
            money = (TextView) itemView.findViewById(R.id.item_record_money);
            time = (TextView) itemView.findViewById(R.id.item_record_time);
        }
    }
}
