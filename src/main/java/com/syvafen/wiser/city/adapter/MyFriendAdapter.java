/*
 * Fills item_myfriend rows from the caller's list of commission payments, which is kept by
 * reference and not copied. Each bind reads one entry and sets the avatar, name, user-or-shop
 * label, time and amount. Rows have no click handling. The caller notifies the adapter after
 * replacing the list or appending pages to it.
 */
package com.syvafen.wiser.city.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.bean.MyFriendDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists commission income: the ally who paid, whether a user or a shop, when, and how much.
 */
public class MyFriendAdapter extends RecyclerView.Adapter<MyFriendAdapter.VH> {
    private Context context;
    /**
     * Starts empty so getItemCount is zero before setDatas, and a null list also gives zero rows.
     */
    private List<MyFriendDao.MyFriend.Pay> datas = new ArrayList<>();

    public MyFriendAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself, so pages the caller appends to it show after a notify.
     */
    public void setDatas(List<MyFriendDao.MyFriend.Pay> datas) {
        this.datas = datas;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the constructor's context and not attached; the RecyclerView attaches the
        // row itself.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_myfriend, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        MyFriendDao.MyFriend.Pay p = datas.get(position);
        // empty_photo shows while the avatar loads and stays if the load fails.
        Glide.with(context).load(p.img).placeholder(R.mipmap.empty_photo).error(R.mipmap.empty_photo).into(holder.img);
        holder.name.setText(p.name);
        // user_type 2 is a shop ally, any other an ordinary user.
        holder.type.setText(p.user_type == 2 ? "商家" : "用户");
        holder.time.setText(p.operate_at);
        // Shown as income with a plus sign: money "5.00" reads "+5.00元".
        holder.money.setText("+" + p.money + "元");
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Holds one row's avatar and four text views, which are looked up once per holder.
     */
    public class VH extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name, type, time, money;

        public VH(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.item_myfriend_img);
            name = (TextView) itemView.findViewById(R.id.item_myfriend_name);
            type = (TextView) itemView.findViewById(R.id.item_myfriend_type);
            time = (TextView) itemView.findViewById(R.id.item_myfriend_time);
            money = (TextView) itemView.findViewById(R.id.item_myfriend_money);
        }
    }
}
