/*
 * Shows a user's posts in a RecyclerView, one item_userpost row per entry, with text, time, an
 * image grid, a like checkbox and a reply count. setDatas swaps the backing list. onBindViewHolder
 * fills a row and wires its clicks: the reply count and the row body open
 * FriendCircleDetailsActivity with the post id and position, and the like area calls UpAction.
 * UpAction sends a like or unlike request and, on the server's answer, flips is_up, adjusts
 * up_count in the shared list and posts an UpdateUserDtails event. The constructor casts its
 * context to Activity and keeps it for the photo viewer.
 */
package com.syvafen.wiser.city.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.cpic.team.basetools.utils.ToastUtils;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.activity.FriendCircleDetailsActivity;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.UpDao;
import com.syvafen.wiser.city.bean.UserDetails;
import com.syvafen.wiser.city.event.UpdateUserDtails;
import com.syvafen.wiser.city.pop.PhotoPop;
import com.syvafen.wiser.city.view.RoundImageView;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class UserCircleAdapter extends RecyclerView.Adapter<UserCircleAdapter.VH> {
    /**
     * Backing list read by binding and by UpAction. setDatas replaces it by reference, and a null
     * list makes getItemCount report zero.
     */
    private List<UserDetails.DetailsSpace> datas=new ArrayList<>();
    private Context context;
    /**
     * Reused for every detail-screen launch. It only matters from its creation until
     * startActivity.
     */
    private Intent intent;
    boolean isClickCbox = false;

    /**
     * A null listener is ignored, so once a listener is set this method cannot clear it.
     */
    public void setonFenxiangClickListener(onFenxiangClickListener listener) {
        if (listener!=null){
            this.listener = listener;
        }
    }

    private onFenxiangClickListener listener=null;
    public interface onFenxiangClickListener{
        void onFenxiangClick(int position);
    }

    /**
     * The cast throws ClassCastException unless the adapter is built with an Activity.
     */
    public UserCircleAdapter(Context context) {
        activity= (Activity) context;
        this.context = context;
    }
    public void setDatas(List<UserDetails.DetailsSpace> datas) {

        this.datas = datas;
    }
    @Override
    public UserCircleAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_userpost, parent, false);
        return new UserCircleAdapter.VH(view);
    }
    Activity activity;
    /**
     * One grid adapter is shared by every row. onBindViewHolder attaches it before handing over
     * each post's image list.
     */
    NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {

        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String photo) {
            // The resize suffix is appended to every URL as is, so the grid asks for a 200-wide
            // version. empty_photo fills the slot both while loading and on error.
            Picasso.with(context).load(photo + "?x-oss-process=image/resize,w_200").placeholder(R.mipmap.empty_photo).error(R.mipmap.empty_photo).into(imageView);
        }


        @Override
        protected ImageView generateImageView(Context context) {

            return super.generateImageView(context);
        }

        @Override
        protected void onItemImageClick(Context context, int index, List<String> photoList) {
            // Opens the photo viewer at the tapped index over the row's full image list, anchored
            // on the activity kept by the constructor.
            PhotoPop.showPhoto(activity, index, (ArrayList<String>) photoList);
        }


    };

    @Override
    public void onBindViewHolder(final UserCircleAdapter.VH holder, final int position) {
        // The info strip is hidden on every bind, whatever the post holds.
        holder.lininfo.setVisibility(View.GONE);
        final UserDetails.DetailsSpace space=datas.get(position);
        holder.tvContent.setText(space.content);
        holder.tvTime.setText(space.created_at);

        holder.iconGrid.setAdapter(mAdapter);
        holder.iconGrid.setImagesData(space.img);

        // The checkbox only shows the like state and cannot be tapped; likes are toggled through
        // LinZan instead.
        holder.cbox.setEnabled(false);
        // Any is_up other than "0" counts as liked.
        if (space.is_up.equals("0")){
            holder.cbox.setChecked(false);
        }else {
            holder.cbox.setChecked(true);
        }
        // The like count is shown inside the label, e.g. up_count "5" gives a label ending in
        // "(5)".
        holder.cbox.setText("赞(" + space.up_count + ")");

        holder.tvliuyan.setText("留言(" + space.reply_count + ")");
        holder.tvliuyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent=new Intent(context, FriendCircleDetailsActivity.class);
                intent.putExtra("space_id",space.id);
                // position is the index captured at bind time. It is passed on to the detail
                // screen alongside the post id.
                intent.putExtra("position",position);
                context.startActivity(intent);
            }
        });
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent=new Intent(context, FriendCircleDetailsActivity.class);
                intent.putExtra("space_id",space.id);
                intent.putExtra("position",position);
                context.startActivity(intent);
            }
        });
        holder.LinZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The like area toggles the like state through the server rather than locally.
                UpAction(position);
            }
        });
        // The share link is hidden, but its click still forwards the position to the listener
        // whenever one is set.
        holder.tvfengxiang.setVisibility(View.GONE);
        holder.tvfengxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.onFenxiangClick(position);
                }
            }
        });
    }

    /**
     * Picks the request type from the current state: is_up "0" sends "1" (like), and anything else
     * sends "2" (unlike). Example: is_up "0" and up_count "4" send type "1"; on success is_up
     * becomes "1" and up_count becomes "5".
     */
    private void UpAction( final int position) {
        final String type;
        if (datas.get(position).is_up.equals("0")) {
            type = "1";
        } else {
            type = "2";
        }
        //"1"：赞 :"2 取消赞
        ApiServiceSupport.getInstance().getTaylorAction().SpaceUp(datas.get(position).id, type).enqueue(new WrapperCallback<UpDao>() {
            @Override
            public void onHttpFailed(String message) {
                ToastUtils.showFailedToast(message);
            }

            @Override
            public void onSuccess(UpDao result, Response response) {

                // up_count must parse as an integer, otherwise this throws NumberFormatException.
                int num = Integer.parseInt(datas.get(position).up_count);
                if (type.equals("1")) {
                    num = num + 1;
                    datas.get(position).is_up="1";
                } else {
                    num = num - 1;
                    datas.get(position).is_up="0";
                }
                datas.get(position).up_count = "" + num;

                // Subscribers to UpdateUserDtails receive the value 2, the position and the
                // updated entry.
                EventBus.getDefault().post(new UpdateUserDtails(2,position,datas.get(position)));

            }

            @Override
            public void onFailed(String message) {
                ToastUtils.showFailedToast(message);
            }

            // A no-more-data answer is handled like success: the same state flip runs, then the
            // whole list is redrawn before the event is posted.
            @Override
            public void onNoMoreDatas(String message) {
                super.onNoMoreDatas(message);
                int num = Integer.parseInt(datas.get(position).up_count);
                if (type.equals("1")) {
                    num = num + 1;
                    datas.get(position).is_up="1";
                } else {
                    num = num - 1;
                    datas.get(position).is_up="0";
                }
                datas.get(position).up_count = "" + num;

                notifyDataSetChanged();
                EventBus.getDefault().post(new UpdateUserDtails(2,position,datas.get(position)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas==null?0:datas.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.item_friend_tvname)
        TextView tvName;
        @Nullable
        @BindView(R.id.lin_info)
        LinearLayout lininfo;
        @Nullable
        @BindView(R.id.item_friend_tvcontent)
        TextView tvContent;
        @Nullable
        @BindView(R.id.item_friend_tvtime)
        TextView tvTime;
        @Nullable
        @BindView(R.id.item_friend_cbox)
        CheckBox cbox;
        @BindView(R.id.item_lin_zan)
        LinearLayout LinZan;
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
            // Fills the annotated fields from itemView through the generated binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
