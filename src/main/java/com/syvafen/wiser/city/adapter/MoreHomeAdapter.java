/*
 * Fills a list of tappable category tiles from More.M items, showing each name with a Glide-loaded
 * round image. It uses the same row layout and tap routing as the Main.MainCategory adapter.
 * setDatas supplies the list, which getCount, getItem and getView read by position. getView reuses
 * rows through a ViewHolder kept in the view tag and binds a fresh click listener that picks the
 * target activity from the item's type, id and display fields.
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
import com.syvafen.wiser.city.bean.More;
import com.syvafen.wiser.city.utils.CircleTypeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MoreHomeAdapter extends BaseAdapter {

    /**
     * Source for row inflation, Glide requests and every startActivity call made on a tap.
     */
    private Context context;
    /**
     * Reassigned on each tap and holds only the most recent launch intent.
     */
    private Intent intent;

    private List<More.M> categoryData = new ArrayList<>();

    public MoreHomeAdapter(Context c) {
        this.context = c;
    }

    /**
     * Stores the caller's list itself, not a copy, and triggers no refresh; notifyDataSetChanged
     * must follow. Null is tolerated because getCount treats it as zero items.
     */
    public void setDatas(List<More.M> datas) {
        this.categoryData = datas;
    }

    @Override
    public int getCount() {
        // Zero for a null list, so the view asks for no rows and getView never indexes a missing
        // list.
        return categoryData == null ? 0 : categoryData.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no view to recycle, the row is inflated and its name, image and container views are
        // stored in a ViewHolder set as the tag. Later reuse reads the holder from the tag instead
        // of searching the hierarchy again.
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
        holder.name.setText(categoryData.get(position).name);
        Glide.with(context).load(categoryData.get(position).img).into(holder.civ);
        // A new listener replaces the old one on each bind, since a recycled row would otherwise
        // still open the item at its former position.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "3" opens CommunityActivity. Type "1" checks id against CircleTypeUtils
                // CAR, WORK, SECOND and HOUSE for dedicated screens; any other id goes to
                // NewActivity if display equals "1", else to OtherTypeActivity, passing name and
                // cat_id. Type "2" goes to SupplierListActivity with cat_id and the name as
                // "type". Other types do nothing. Example: type "1" with id equal to HOUSE opens
                // HouseActivity.
                if (categoryData.get(position).type.equals("3")) {
                    intent = new Intent(context, CommunityActivity.class);
                    context.startActivity(intent);
                } else if (categoryData.get(position).type.equals("1")) {
                    if (categoryData.get(position).id.equals(CircleTypeUtils.CAR)) {
                        intent = new Intent(context, CarActivity.class);
                        context.startActivity(intent);
                    } else if (categoryData.get(position).id.equals(CircleTypeUtils.WORK)) {
                        intent = new Intent(context, QiuZhiActivity.class);
                        context.startActivity(intent);
                    } else if (categoryData.get(position).id.equals(CircleTypeUtils.SECOND)) {
                        intent = new Intent(context, SecondActivity.class);
                        context.startActivity(intent);
                    } else if (categoryData.get(position).id.equals(CircleTypeUtils.HOUSE)) {
                        intent = new Intent(context, HouseActivity.class);
                        context.startActivity(intent);
                    } else {
                        if (categoryData.get(position).display.equals("1")) {
                            intent = new Intent(context, NewActivity.class);
                            intent.putExtra("name", categoryData.get(position).name);
                            intent.putExtra("cat_id", categoryData.get(position).id);
                            context.startActivity(intent);
                        } else {
                            intent = new Intent(context, OtherTypeActivity.class);
                            intent.putExtra("name", categoryData.get(position).name);
                            intent.putExtra("cat_id", categoryData.get(position).id);
                            context.startActivity(intent);
                        }
                    }
                } else if (categoryData.get(position).type.equals("2")) {
                    intent = new Intent(context, SupplierListActivity.class);
                    intent.putExtra("cat_id", categoryData.get(position).id);
                    intent.putExtra("type", categoryData.get(position).name);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Per-row cache of the three views that getView fills and wires.
     */
    class ViewHolder {
        TextView name;
        CircleImageView civ;
        LinearLayout layout;
    }

}
