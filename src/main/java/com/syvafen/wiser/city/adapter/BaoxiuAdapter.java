package com.syvafen.wiser.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.bean.RepairList;

import java.util.List;

/**
 * Rows of the repair requests: content, status and time. The swipe menu of BaoxiuActivity indexes
 * its own list by row position, so the rows are exactly the list last given.
 */
public class BaoxiuAdapter extends BaseAdapter {
    private Context context;
    private List<RepairList.Repair> datas;

    public BaoxiuAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows with the given list (kept as is) and doesn't notify.
     */
    public void addData(List<RepairList.Repair> datas) {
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
            convertView = View.inflate(context, R.layout.item_baoxiu, null);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RepairList.Repair bean = datas.get(position);
        holder.content.setText(bean.content);
        // A new request has status "0"; any other status means the property office has taken it.
        holder.status.setText("0".equals(bean.status) ? "待处理" : "已处理");
        holder.time.setText(bean.time);
        return convertView;
    }

    class ViewHolder {
        TextView content;
        TextView status;
        TextView time;
    }
}
