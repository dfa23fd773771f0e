/*
 * Feeds a RecyclerView with posts from a list of Space.SpaceData. Each row shows the author, text,
 * time, a sex icon, a like box with its count, a reply count and a grid of up to nine images. The
 * click handlers read the "is_login" flag from default SharedPreferences and open LoginActivity
 * when it is false; otherwise they open the user page or the post details, or toggle the like.
 * UpAction sends the like or unlike request, edits is_up and up_count in the shared list in place,
 * then redraws every row. Share taps go to an optional listener, keyed by row position.
 */
package com.syvafen.wiser.city.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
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
import com.cpic.team.basetools.utils.ToastUtils;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.activity.FriendCircleDetailsActivity;
import com.syvafen.wiser.city.activity.LoginActivity;
import com.syvafen.wiser.city.activity.UserDetailsActivity;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.Space;
import com.syvafen.wiser.city.bean.UpDao;
import com.syvafen.wiser.city.pop.PhotoPop;
import com.syvafen.wiser.city.view.RoundImageView;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class FriendCircleAdapter extends RecyclerView.Adapter<FriendCircleAdapter.VH> {

    private Context context;
    /**
     * setDatas swaps in the caller's list by reference, so the like-count edits in UpAction land
     * in that same list.
     */
    private List<Space.SpaceData> datas = new ArrayList<>();
    /**
     * Shared by the logged-in branches of every row's click handlers and overwritten on each such
     * click.
     */
    private Intent intent;
    boolean isClickCbox=false;
    private onFenxiangClickListener listener=null;
    Activity activity;
    public FriendCircleAdapter(Context context){
        this.context=context;
        // The cast throws ClassCastException unless the context is an Activity; that activity is
        // what the image grid hands to PhotoPop.
        activity= (Activity) context;
    }
    public void setonFenxiangClickListener(onFenxiangClickListener listener){
        // A null argument is ignored, so any listener already set stays in place.
        if (listener!=null){
            this.listener=listener;
        }
    }

    /**
     * Does not notify the adapter itself; rows only redraw once a notify call follows.
     */
    public void setDatas(List<Space.SpaceData> datas) {
        this.datas = datas;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_userpost,parent,false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder,final int position) {
        // Kept final so the click listeners below can capture this row's post.
        final Space.SpaceData space=datas.get(position);
        holder.tvName.setText(space.user_name);
        holder.tvContent.setText(space.content);
        holder.tvTime.setText(space.created_at);
        // Every row shares the single mAdapter; only the image list differs per row.
        holder.iconGrid.setAdapter(mAdapter);
        holder.iconGrid.setImagesData(space.img);
        // Disabled so the user cannot toggle it directly; its checked state is set only from is_up
        // below.
        holder.cbox.setEnabled(false);
        Drawable boyIcon = context.getResources().getDrawable(R.mipmap.chat_icon_boy);
        // setCompoundDrawables draws nothing unless bounds are set, so each icon gets explicit
        // bounds first.
        boyIcon.setBounds(0, 0, boyIcon.getMinimumWidth(), boyIcon.getMinimumHeight());
        Drawable girlIcon=context.getResources().getDrawable(R.mipmap.chat_icon_girl);
        // The girl icon takes the boy icon's size, so both sex icons render at the same
        // dimensions.
        girlIcon.setBounds(0, 0, boyIcon.getMinimumWidth(), boyIcon.getMinimumHeight());
        // Only sex "1" shows the boy icon; any other string shows the girl icon, and a null sex
        // throws NullPointerException.
        if (datas.get(position).sex.equals("1")){
            holder.tvName.setCompoundDrawables(boyIcon,null,null,null );
        }else {
            holder.tvName.setCompoundDrawables( girlIcon,null,null,null );
        }
        // is_up "0" leaves the box unchecked; any other value checks it.
        if (space.is_up.equals("0")){
            holder.cbox.setChecked(false);
        }else {
            holder.cbox.setChecked(true);
        }
        // For example, an up_count of "12" produces the label 赞(12).
        holder.cbox.setText("赞("+space.up_count+")");
        Glide.with(context).load(space.user_img).error(R.mipmap.empty_photo).into(holder.iv);
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is re-read on each click, so logging in or out takes effect without
                // rebinding the row.
                boolean isLogin = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_login", false);
                if (isLogin==false){
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }else {
                    intent = new Intent(context, UserDetailsActivity.class);
                    intent.putExtra("user_id",space.user_id);
                    context.startActivity(intent);
                }
            }
        });
        // The count is the size of the reply list, so a post with three replies shows 留言(3).
        holder.tvliuyan.setText("留言("+space.reply.size()+")");
        holder.tvliuyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_login", false);
                if (isLogin==false){
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }else {
                    intent = new Intent(context, FriendCircleDetailsActivity.class);
                    intent.putExtra("space_id",space.id);
                    // This is the position captured at bind time, not the holder's current adapter
                    // position.
                    intent.putExtra("position",position);
                    context.startActivity(intent);
                }

            }
        });
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_login", false);
                if (isLogin==false){
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }else {
                    intent = new Intent(context, FriendCircleDetailsActivity.class);
                    intent.putExtra("space_id",space.id);
                    intent.putExtra("position",position);
                    context.startActivity(intent);
                }
            }
        });
        holder.LinZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLogin = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_login", false);
                if (isLogin==false){
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }else {
                    // Liking is only attempted when logged in; otherwise the login screen opens,
                    // as in the other handlers.
                    UpAction(position);
                }

            }
        });
        holder.tvfengxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    // Without a listener, share taps do nothing.
                    listener.onFenxiangClick(position);
                }
            }
        });
    }
    private void UpAction(final int position) {
        // type "1" likes the post, type "2" removes the like
        final String type;
        // The direction is decided from is_up at click time, so repeated taps alternate between
        // like and unlike.
        if (datas.get(position).is_up.equals("0")){
            type="1";
        }else {
            type="2";
        }
        // The request is asynchronous. The callbacks look the post up again by position, so they
        // edit whatever entry sits at that index when the reply arrives.
        ApiServiceSupport.getInstance().getTaylorAction().SpaceUp(datas.get(position).id,type).enqueue(new WrapperCallback<UpDao>() {
            @Override
            public void onHttpFailed(String message) {
                ToastUtils.showFailedToast(message);
            }

            @Override
            public void onSuccess(UpDao result, Response response) {
                // For example, up_count "5" with type "1" becomes "6" and is_up becomes "1". A
                // non-numeric count throws NumberFormatException.
                int num=Integer.parseInt(datas.get(position).up_count);
                if (type.equals("1")){
                    num++;
                    datas.get(position).is_up="1";
                }else {
                    num--;
                    datas.get(position).is_up="0";
                }
                datas.get(position).up_count=""+num;
                // The whole list is redrawn so this row's label and checkbox pick up the new
                // values.
                FriendCircleAdapter.this.notifyDataSetChanged();
            }


            @Override
            public void onFailed(String message) {
                ToastUtils.showFailedToast(message);
            }

            @Override
            public void onNoMoreDatas(String message) {
                // A no-more-data reply is handled the same way as success, applying the identical
                // count and is_up change.
                super.onNoMoreDatas(message);
                int num=Integer.parseInt(datas.get(position).up_count);
                if (type.equals("1")){
                    num++;
                    datas.get(position).is_up="1";
                }else {
                    num--;
                    datas.get(position).is_up="0";
                }
                datas.get(position).up_count=""+num;
                FriendCircleAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 if setDatas was given null.
        return datas==null?0:datas.size();
    }
    /**
     * Shared grid adapter for every row; it shows each image string as a thumbnail and opens the
     * photo viewer on tap.
     */
    NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
        // The empty_photo image shows both while loading and when the load fails.
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String s) {
            // ask the image service for a 200px-wide thumbnail
            Picasso.with(context).load(s+"?x-oss-process=image/resize,w_200").placeholder(R.mipmap.empty_photo).error(R.mipmap.empty_photo).into(imageView);
        }
        @Override
        protected ImageView generateImageView(Context context) {
            // Keeps the grid library's default image view.
            return super.generateImageView(context);
        }
        @Override
        protected void onItemImageClick(Context context, int index, List<String> list) {
            // The cast throws ClassCastException if the grid passes a List that is not an
            // ArrayList; the viewer opens on the constructor's activity rather than the context
            // argument.
            PhotoPop.showPhoto(activity,index, (ArrayList<String>) list);

        }
    };
    public interface onFenxiangClickListener{
        void onFenxiangClick(int position);
    }
    public class VH extends RecyclerView.ViewHolder{

        @Nullable
        @BindView(R.id.item_friend_tvname)
        TextView tvName;
        @BindView(R.id.item_lin_zan)
        LinearLayout LinZan;
        @Nullable
        @BindView(R.id.item_friend_tvcontent)
        TextView tvContent;
        @Nullable
        @BindView(R.id.item_friend_tvtime)
        TextView tvTime;
        @Nullable
        @BindView(R.id.item_friend_cbox)
        CheckBox cbox;
        @Nullable
        @BindView(R.id.item_friend_liuyan)
        TextView tvliuyan;
        @Nullable
        @BindView(R.id.item_friend_fenxiang)
        TextView tvfengxiang;
        @Nullable
        @BindView(R.id.item_friend_iv)
        RoundImageView iv;
        @Nullable
        @BindView(R.id.friend_layout)
        LinearLayout layout;
        @Nullable
        @BindView(R.id.item_friend_gv)
        NineGridImageView iconGrid;
        public VH(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView; the returned Unbinder is not kept.
            ButterKnife.bind(this,itemView);
        }
    }

}
