/*
 * Binds a list view of the users who liked a post to item_dianzan_user rows, reusing each row's
 * views through a holder stored as the row's tag. The list given to setDatas is read again on
 * every getCount and getView call, so changes the caller makes to it show once the list view
 * refreshes.
 */
package com.syvafen.wiser.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.bean.Space;

import java.util.ArrayList;

/**
 * Rows of the users who liked a post: avatar, name and mobile. DianZanUserActivity handles the
 * row clicks.
 */
public class DianZanUserAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until setDatas is called, and getCount reports zero rows while it is null.
     */
    private ArrayList<Space.SpaceData.UpList> datas;

    public DianZanUserAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list as is and doesn't notify.
     */
    public void setDatas(ArrayList<Space.SpaceData.UpList> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Reads the list directly, so callers keep the position below getCount and only call this
        // after setDatas has supplied a list.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a row's id changes whenever entries are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its views are looked up once; a recycled row gets its holder
        // back from the tag and skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_dianzan_user, null);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.login = (TextView) convertView.findViewById(R.id.login);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Space.SpaceData.UpList bean = datas.get(position);
        // Glide loads the avatar into the row's image view, and empty_photo is shown if the load
        // fails.
        Glide.with(context).load(bean.img).error(R.mipmap.empty_photo).into(holder.img);
        holder.name.setText(bean.name);
        holder.login.setText(bean.login);
        return convertView;
    }

    /**
     * Caches one row's avatar, name and mobile views between reuses.
     */
    class ViewHolder {
        ImageView img;
        TextView name;
        TextView login;
    }
}
