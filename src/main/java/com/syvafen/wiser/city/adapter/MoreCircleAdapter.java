/*
 * Shows a list of category tiles from Main.MainCategory items. Each tile has its name and a round
 * image loaded by Glide, and tapping it starts an activity chosen from the item's fields. The
 * caller hands over the list through setDatas, and getCount, getItem and getView read it by
 * position. getView builds a row or reuses one through a ViewHolder tag, then attaches a click
 * listener that routes on the item's type, id and display strings.
 */
package com.syvafen.wiser.city.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.activity.CarActivity;
import com.syvafen.wiser.city.activity.CommunityActivity;
import com.syvafen.wiser.city.activity.HouseActivity;
import com.syvafen.wiser.city.activity.NewActivity;
import com.syvafen.wiser.city.activity.OtherTypeActivity;
import com.syvafen.wiser.city.activity.QiuZhiActivity;
import com.syvafen.wiser.city.activity.SecondActivity;
import com.syvafen.wiser.city.activity.SupplierListActivity;
import com.syvafen.wiser.city.bean.Main;
import com.syvafen.wiser.city.utils.CircleTypeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MoreCircleAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, to run Glide loads and to start the activity chosen on each tap.
     */
    private Context context;
    /**
     * Overwritten by every tap, so it only ever holds the intent of the latest launch.
     */
    private Intent intent;
    private List<Main.MainCategory> datas = new ArrayList<>();

    public MoreCircleAdapter(Context c) {
        this.context = c;
    }

    /**
     * Keeps the given list by reference and does not call notifyDataSetChanged, so the caller must
     * do that to refresh. A null list is accepted and makes getCount report zero.
     */
    public void setDatas(List<Main.MainCategory> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // The null check lets a cleared list show as an empty grid instead of throwing.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // three child views are cached in a ViewHolder stored as the tag. Recycled rows get the
        // holder back from the tag and skip the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_circlecategory, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.civ = (CircleImageView) convertView.findViewById(R.id.civ);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(datas.get(position).name);
        Glide.with(context).load(datas.get(position).img).into(holder.civ);
        // Set again on every bind, replacing the listener a recycled row carried, because it
        // captures this call's position.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "3" opens CommunityActivity with no extras. Type "1" compares id with four
                // CircleTypeUtils constants; if none match, it opens NewActivity when display is
                // "1", otherwise OtherTypeActivity, both with name and cat_id. Type "2" opens
                // SupplierListActivity with cat_id and the name under "type". Any other type
                // ignores the tap. Example: type "1", an unmatched id and display "0" lead to
                // OtherTypeActivity.
                if (datas.get(position).type.equals("3")) {
                    intent = new Intent(context, CommunityActivity.class);
                    context.startActivity(intent);
                } else if (datas.get(position).type.equals("1")) {
                    if (datas.get(position).id.equals(CircleTypeUtils.CAR)) {
                        intent = new Intent(context, CarActivity.class);
                        context.startActivity(intent);
                    } else if (datas.get(position).id.equals(CircleTypeUtils.WORK)) {
                        intent = new Intent(context, QiuZhiActivity.class);
                        context.startActivity(intent);
                    } else if (datas.get(position).id.equals(CircleTypeUtils.SECOND)) {
                        intent = new Intent(context, SecondActivity.class);
                        context.startActivity(intent);
                    } else if (datas.get(position).id.equals(CircleTypeUtils.HOUSE)) {
                        intent = new Intent(context, HouseActivity.class);
                        context.startActivity(intent);
                    } else {
                        if (datas.get(position).display.equals("1")) {
                            intent = new Intent(context, NewActivity.class);
                            intent.putExtra("name", datas.get(position).name);
                            intent.putExtra("cat_id", datas.get(position).id);
                            context.startActivity(intent);
                        } else {
                            intent = new Intent(context, OtherTypeActivity.class);
                            intent.putExtra("name", datas.get(position).name);
                            intent.putExtra("cat_id", datas.get(position).id);
                            context.startActivity(intent);
                        }
                    }
                } else if (datas.get(position).type.equals("2")) {
                    intent = new Intent(context, SupplierListActivity.class);
                    intent.putExtra("cat_id", datas.get(position).id);
                    intent.putExtra("type", datas.get(position).name);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's name text, round image and clickable container, so rebinding needs no view
     * lookups.
     */
    class ViewHolder {
        TextView name;
        CircleImageView civ;
        LinearLayout layout;
    }

}
