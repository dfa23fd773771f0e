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
import com.syvafen.wiser.city.activity.SupplierDetailActivity;
import com.syvafen.wiser.city.bean.Supplier;
import com.syvafen.wiser.city.utils.FloatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists shops. Tapping a row opens the shop's details; the call button carries the shop's mobile
 * under the tag cb_item_tag and hands the tap to the host's listener.
 */
public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.VH> {
    private Context context;
    private View.OnClickListener listener;
    private List<Supplier.Suppliers> datas = new ArrayList<>();

    public ShopAdapter(Context context, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Shows the given list itself in place of the rows before. The caller must notify the adapter.
     */
    public void initData(List<Supplier.Suppliers> datas) {
        this.datas = datas;
    }

    /**
     * Appends a further page to the shown list. The caller must notify the adapter.
     */
    public void addData(List<Supplier.Suppliers> datas) {
        this.datas.addAll(datas);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        final Supplier.Suppliers s = datas.get(position);
        Glide.with(context).load(s.logo).placeholder(R.mipmap.empty_photo).error(R.mipmap.empty_photo).into(holder.logo);
        holder.name.setText(s.name);
        holder.distance.setText(s.distance);
        holder.score.setText("评分 " + s.score);
        // discount is the price factor, so "0.90" shows 返10.0%积分, as on the detail screen.
        holder.discount.setText("返" + FloatUtils.chen(FloatUtils.sub(1, Float.parseFloat(s.discount)), 100) + "%积分");
        holder.type.setText(s.cat_name + " " + s.sub_name);
        holder.address.setText(s.address);
        holder.call.setTag(R.id.cb_item_tag, s.mobile);
        holder.call.setOnClickListener(listener);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SupplierDetailActivity.class);
                intent.putExtra("id", s.id);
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
        TextView name, distance, score, discount, type, address, call;

        public VH(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.item_shop_logo);
            name = (TextView) itemView.findViewById(R.id.item_shop_name);
            distance = (TextView) itemView.findViewById(R.id.item_shop_distance);
            score = (TextView) itemView.findViewById(R.id.item_shop_score);
            discount = (TextView) itemView.findViewById(R.id.item_shop_discount);
            type = (TextView) itemView.findViewById(R.id.item_shop_type);
            address = (TextView) itemView.findViewById(R.id.item_shop_address);
            call = (TextView) itemView.findViewById(R.id.item_shop_call);
        }
    }
}
