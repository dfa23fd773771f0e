/*
 * Binds a list view of the user's post categories to item_mypost rows, each showing the category
 * name and its post count. Rows are reused through a holder stored as the view's tag. The data
 * comes from setDatas without copying or notifying.
 */
package com.syvafen.wiser.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.bean.MyPost;

import java.util.List;

/**
 * Rows of the user's posts per category: the category name and how many posts it holds.
 * MyPostInfoFragment handles the row clicks.
 */
public class MyPostAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until setDatas is called, and getCount reports zero rows while it is null.
     */
    private List<MyPost> datas;

    public MyPostAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list as is and doesn't notify.
     */
    public void setDatas(List<MyPost> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Reads the list directly, so the position must stay below getCount.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when entries move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and searched for its views; a recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_mypost, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(datas.get(position).name);
        // The count gets the 条 suffix, so a count of 4 shows "4条".
        holder.count.setText(datas.get(position).count + "条");
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView count;
    }
}
