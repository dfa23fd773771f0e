/*
 * Feeds a RecyclerView with Home.LifeData entries. Each row loads a thumbnail through Glide and
 * puts the contact text in the name view. The image grid is given the shared mAdapter but always
 * receives a null image list. The data comes only through initData, and the grid's photo viewer
 * requires the constructor's context to be an Activity.
 */
package com.syvafen.wiser.city.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cpic.team.basetools.view.PhotoPop;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.bean.Home;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.VH> {

    private Context context;
    /**
     * initData replaces this list by reference without notifying the adapter.
     */
    private List<Home.LifeData> datas = new ArrayList<>();

    public HomeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home,parent,false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.itemFriendGv.setAdapter(mAdapter);
        // Every row passes null here, so no image list from LifeData ever reaches the grid.
        holder.itemFriendGv.setImagesData(null);
        // empty_photo shows while the thumbnail loads and stays if the load fails.
        Glide.with(context).load(datas.get(position).thumb_img).error(R.mipmap.empty_photo).placeholder(R.mipmap.empty_photo).into(holder.itemFriendIv);
        // Only the thumbnail and name are set; the time, like box, reply and share views keep
        // whatever the layout defines.
        holder.itemFriendTvname.setText(datas.get(position).contact);
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if initData was given null.
        return datas.size();
    }
    NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String s) {
            Glide.with(context).load(s).placeholder(R.mipmap.empty_photo).error(R.mipmap.empty_photo).into(imageView);
        }
        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }
        @Override
        protected void onItemImageClick(Context context, int index, List<String> list) {
            // The adapter's context is cast to Activity, which throws ClassCastException for a
            // non-Activity context; the list must also be an ArrayList.
            PhotoPop.showPhoto((Activity) HomeAdapter.this.context,index, (ArrayList<String>) list);

        }
    };
    /**
     * All eight fields are non-null once bound, since each lookup in the binding class is
     * required.
     */
    public class VH extends RecyclerView.ViewHolder{

        @BindView(R.id.item_friend_iv)
        ImageView itemFriendIv;
        @BindView(R.id.item_friend_tvname)
        TextView itemFriendTvname;
        @BindView(R.id.item_friend_tvtime)
        TextView itemFriendTvtime;
        @BindView(R.id.item_friend_cbox)
        CheckBox itemFriendCbox;
        @BindView(R.id.item_friend_liuyan)
        TextView itemFriendLiuyan;
        @BindView(R.id.item_friend_fenxiang)
        TextView itemFriendFenxiang;
        @BindView(R.id.item_friend_gv)
        NineGridImageView itemFriendGv;
        @BindView(R.id.friend_layout)
        LinearLayout friendLayout;
        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


    /**
     * Replaces the list without a notify call, so the caller must refresh the adapter for new rows
     * to appear.
     */
    public void initData(List<Home.LifeData> life_list) {
        this.datas=life_list;
    }
}
