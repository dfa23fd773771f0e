/*
 * Fills an AdapterView with up to eight life-category cells and sends a tap on a cell to the
 * screen for that category. getView reuses cells through a ViewHolder kept in the view tag and
 * shows each category's name and image. When there are more than eight categories, it turns the
 * eighth cell into a More entry. The tap handler picks an activity from the category id, then from
 * its display flag, and passes name and cat_id to the two general screens.
 */
package com.syvafen.wiser.city.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.activity.CarActivity;
import com.syvafen.wiser.city.activity.CircleMoreActivity;
import com.syvafen.wiser.city.activity.HouseActivity;
import com.syvafen.wiser.city.activity.NewActivity;
import com.syvafen.wiser.city.activity.OtherTypeActivity;
import com.syvafen.wiser.city.activity.QiuZhiActivity;
import com.syvafen.wiser.city.activity.SecondActivity;
import com.syvafen.wiser.city.bean.Main;
import com.syvafen.wiser.city.utils.CircleTypeUtils;

import java.util.ArrayList;
import java.util.List;

public class LifetypeAdapter extends BaseAdapter {

    private Context context;
    /**
     * Replaced by setDatas; a null list only works for getCount, since getView and getItem index
     * into it.
     */
    private List<Main.MainCategory> datas=new ArrayList<>();
    public LifetypeAdapter(Context context) {
        this.context = context;

    }

    /**
     * Shared by every cell listener and reassigned on each tap.
     */
    private Intent intent;



    /**
     * Stores the list itself and does not call notifyDataSetChanged, so the caller must.
     */
    public void setDatas(List<Main.MainCategory> datas) {
        this.datas=datas;
    }

    @Override
    public int getCount() {
        // Caps the cell count at eight: 5 categories give 5 cells, 12 give 8, and null gives 0.
        return datas == null ? 0 : datas.size()<=8? datas.size():8;
    }

    @Override
    public Object getItem(int position) {
        // This is not capped, so position must be below datas.size().
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids stay stable only while the list order does not change.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new cell is inflated and its views cached in a ViewHolder set as the tag; a reused
        // view brings that holder back through getTag, skipping findViewById.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_circlecategory, null);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.civ=(ImageView)view.findViewById(R.id.civ);
            holder.layout=(LinearLayout)view.findViewById(R.id.layout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.name.setText(datas.get(position).name);
        Glide.with(context)
                .load(datas.get(position).img)
                .into(holder.civ);

        // With more than eight categories only indexes 0 to 7 are shown, so cell 7 becomes 更多
        // (more) with the gengduoa icon. The second into() on the same ImageView takes over from
        // the category image request above.
        if (datas.size()>8 && position==7){
            holder.name.setText("更多");
            Glide.with(context)
                    .load(R.mipmap.gengduoa)
                    .into(holder.civ);
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("oye",""+position);

                // Cell 7 exists only when there are at least eight categories, and exactly eight
                // take the else branch. So CircleMoreActivity opens only for lists longer than
                // eight, matching the 更多 label.
                if (datas.size()!=8) {
                    if (position == 7) {
                        intent = new Intent(context, CircleMoreActivity.class);
                        context.startActivity(intent);
                    } else {
                        // Ids equal to CAR, WORK, SECOND or HOUSE open their own activity with no
                        // extras. Other categories open NewActivity when display is "1" and
                        // OtherTypeActivity otherwise, both with name and cat_id. id must be
                        // non-null, and display must be non-null for ids that match none of the
                        // four.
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
                        } else if (datas.get(position).display.equals("1")) {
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

                }else {
                    // With exactly eight categories, cell 7 is a real category, so every position
                    // uses the same id and display routing as above.
                    if (datas.get(position).id.equals(CircleTypeUtils.CAR)){
                        intent = new Intent(context,CarActivity.class);
                        context.startActivity(intent);
                    } else if(datas.get(position).id.equals(CircleTypeUtils.WORK)){
                        intent = new Intent(context,QiuZhiActivity.class);
                        context.startActivity(intent);
                    }else if(datas.get(position).id.equals(CircleTypeUtils.SECOND)){
                        intent = new Intent(context,SecondActivity.class);
                        context.startActivity(intent);
                    }else if(datas.get(position).id.equals(CircleTypeUtils.HOUSE)){
                        intent = new Intent(context,HouseActivity.class);
                        context.startActivity(intent);
                    }
                    else if (datas.get(position).display.equals("1")){
                        intent = new Intent(context,NewActivity.class);
                        intent.putExtra("name",datas.get(position).name);
                        intent.putExtra("cat_id",datas.get(position).id);
                        context.startActivity(intent);
                    }
                    else {
                        intent = new Intent(context,OtherTypeActivity.class);
                        intent.putExtra("name",datas.get(position).name);
                        intent.putExtra("cat_id",datas.get(position).id);
                        context.startActivity(intent);
                    }
                }

            }
        });
        return view;
    }

    /**
     * Caches the three views of a cell so a reused view skips findViewById.
     */
    class ViewHolder {
        ImageView civ;
        TextView name;
        LinearLayout layout;
    }

}
