/*
 * Feeds a RecyclerView with a list of users, one row each showing an avatar, a name, an
 * age/district line and an online marker. The owner passes the list through setDatas, and each
 * bind reads that row's entry by position, loads the avatar with Picasso and picks which detail
 * text to show. Tapping a row checks the stored login flag and opens either the login screen or
 * that user's detail screen, passing the user id.
 */
package com.syvafen.wiser.city.adapter;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.activity.LoginActivity;
import com.syvafen.wiser.city.activity.UserDetailsActivity;
import com.syvafen.wiser.city.bean.AllUser;
import com.syvafen.wiser.city.view.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AllUserAdapter extends RecyclerView.Adapter<AllUserAdapter.VH> {
    private List<AllUser.AllUserData> datas = new ArrayList<>();
    private Context context;
    public AllUserAdapter(Context activity) {
        this.context = activity;
    }
    /**
     * Only the list reference is replaced and the adapter is not notified, so the caller must
     * refresh the list for new rows to appear; passing null shows zero rows.
     */
    public void setDatas(List<AllUser.AllUserData> datas){
        this.datas = datas;
    }
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alluser,parent,false);
        return new VH (itemView);
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // The avatar is scaled to 170 by 170 pixels and center-cropped to fill the round view; a
        // failed load shows the empty-photo image instead.
        Picasso.with(context).load(datas.get(position).user_img)
                .error(R.mipmap.empty_photo)
                .resize(170,170)
                .centerCrop()
                .into(holder.riv);
        holder.name.setText(datas.get(position).user_name);
        // A recycled row may have had its details hidden
        holder.details.setVisibility(View.VISIBLE);
        // Example: age "23" with district "Downtown" shows "23/Downtown", "23" with an empty
        // district shows "23", and both empty hides the line.
        if(!datas.get(position).age.equals("") && !datas.get(position).district.equals("")){
            holder.details.setText(datas.get(position).age +"/"+ datas.get(position).district);
        }else if(!datas.get(position).age.equals("") && datas.get(position).district.equals("")){
            holder.details.setText(datas.get(position).age);
        }else if(datas.get(position).age.equals("") && !datas.get(position).district.equals("")){
            holder.details.setText(datas.get(position).district);
        }else {
            holder.details.setVisibility(View.GONE);
        }
        // Only the exact string "1" counts as online; any other value hides the marker.
        if(datas.get(position).is_online.equals("1")){
            holder.img.setVisibility(View.VISIBLE);
        }else{
            holder.img.setVisibility(View.GONE);
        }
        holder.all_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at tap time from the default shared preferences, and a missing
                // "is_login" key counts as logged out.
                if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_login", false)) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, UserDetailsActivity.class);
                    intent.putExtra("user_id",datas.get(position).id);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas==null ? 0 :datas.size();
    }
    public class VH extends RecyclerView.ViewHolder{
        @Nullable
        @BindView(R.id.item_alluser_iv)
        RoundImageView riv;
        @Nullable
        @BindView(R.id.item_alluser_isonline)
        ImageView img;
        @Nullable
        @BindView(R.id.item_alluser_name)
        TextView name;
        @Nullable
        @BindView(R.id.item_alluser_details)
        TextView details;
        @Nullable
        @BindView(R.id.all_item)
        LinearLayout all_item;
        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
