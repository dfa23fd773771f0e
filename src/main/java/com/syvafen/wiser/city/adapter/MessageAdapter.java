/*
 * Shows notices in a recycler list, with each row holding the notice's image, title and time. The
 * caller's list is kept by reference and read on every bind. Tapping a row starts Web2Activity
 * with the notice's id under the extra "id". Notifying the adapter after the list changes is left
 * to the caller.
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
import com.syvafen.wiser.city.activity.Web2Activity;
import com.syvafen.wiser.city.bean.MessageDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists notices. Tapping a row opens the notice's page in Web2Activity.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.VH> {
    private Context context;
    /**
     * Starts empty so getItemCount is zero before setDatas, and a null list also gives zero rows.
     */
    private List<MessageDao.Message> datas = new ArrayList<>();

    public MessageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself, so pages the caller appends to it show after a notify.
     */
    public void setDatas(List<MessageDao.Message> datas) {
        this.datas = datas;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // empty_photo serves as both placeholder and error image, so a row without a loadable
        // image still shows a picture.
        Glide.with(context).load(datas.get(position).img).placeholder(R.mipmap.empty_photo).error(R.mipmap.empty_photo).into(holder.img);
        holder.title.setText(datas.get(position).title);
        holder.time.setText(datas.get(position).operate_at);
        // The listener looks up datas at the bound position only when tapped, so it reads whatever
        // list the adapter holds at that moment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Web2Activity.class);
                intent.putExtra("id", datas.get(position).id);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Caches one row's image, title and time views, which are found once when the holder is
     * created.
     */
    public class VH extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title, time;

        public VH(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.item_message_img);
            title = (TextView) itemView.findViewById(R.id.item_message_title);
            time = (TextView) itemView.findViewById(R.id.item_message_time);
        }
    }
}
