package com.syvafen.wiser.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.bean.CommunityList;

import java.util.List;

/**
 * Rows of the bound payment units: the owner's name and the unit's address. CommunityActivity
 * indexes its own list by row position, so the rows are exactly the list last given.
 */
public class CommunityAdapter extends BaseAdapter {
    private Context context;
    private List<CommunityList.Data> datas;

    public CommunityAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows with the given list (kept as is) and doesn't notify.
     */
    public void addData(List<CommunityList.Data> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_community, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommunityList.Data bean = datas.get(position);
        holder.name.setText(bean.name);
        // The same address text that CommunityActivity hands on to the unit's detail screen.
        holder.address.setText(bean.city + " " + bean.community + "  " + bean.buil + bean.room);
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView address;
    }
}
