/*
 * Shows a RecyclerView feed of Space.SpaceData posts. Each row carries the author avatar, a name
 * with a gender icon, text, time, a nine-image grid, a like checkbox and reply count.
 * onBindViewHolder fills a VH from the list given to setDatas and wires taps: the avatar opens
 * UserDetailsActivity, the reply label and body open FriendCircleDetailsActivity, share and delete
 * go to listeners set by the caller, and the like area calls UpAction. UpAction sends a request
 * and, on return, flips is_up, moves up_count by one and redraws the list.
 */
package com.syvafen.wiser.city.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

public class MyFriendCircleAdapter extends RecyclerView.Adapter<MyFriendCircleAdapter.VH> {
    private List<Space.SpaceData> datas = new ArrayList<>();
    private Context context;
    private Intent intent;
    private onFenxiangClickListener listener = null;
    private onCancelClickListener cancelListener = null;
    /**
     * Cast from the constructor's Context and used as the host for PhotoPop, so that Context must
     * be an Activity.
     */
    Activity activity;
    /**
     * Shared by every row's grid. Each URL gets the resize,w_200 processing suffix before Picasso
     * loads it, with empty_photo shown while loading and on error. Tapping an image opens PhotoPop
     * at that index over the whole list.
     */
    NineGridImageViewAdapter<String> mAdapter = new NineGridImageViewAdapter<String>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String s) {
            Picasso.with(context).load(s + "?x-oss-process=image/resize,w_200").placeholder(R.mipmap.empty_photo).error(R.mipmap.empty_photo).into(imageView);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

        @Override
        protected void onItemImageClick(Context context, int index, List<String> list) {
            PhotoPop.showPhoto(activity, index, (ArrayList) list);
        }
    };

    public MyFriendCircleAdapter(Context c) {
        this.context = c;
        this.activity = (Activity) c;
    }

    /**
     * A null argument is ignored and the earlier listener stays, so this setter cannot remove a
     * listener.
     */
    public void setonFenxiangClickListener(onFenxiangClickListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void setonCancelClickListener(onCancelClickListener cancelListener) {
        if (cancelListener != null) {
            this.cancelListener = cancelListener;
        }
    }

    /**
     * Keeps the list by reference without notifying; the caller must refresh the adapter
     * afterwards.
     */
    public void setDatas(List<Space.SpaceData> datas) {
        this.datas = datas;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params, but not attached, since RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_userpost, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        final Space.SpaceData space = datas.get(position);
        holder.tvName.setText(space.user_name);
        holder.tvContent.setText(space.content);
        holder.tvTime.setText(space.created_at);
        holder.iconGrid.setAdapter(mAdapter);
        holder.iconGrid.setImagesData(space.img);
        // The checkbox only displays like state; it is disabled so taps reach LinZan and UpAction
        // instead of toggling it.
        holder.cbox.setEnabled(false);
        // setCompoundDrawables draws nothing without bounds, so each icon gets bounds from a
        // minimum size before use. Sex "1" gets the boy icon; any other value gets the girl icon.
        Drawable boyIcon = context.getResources().getDrawable(R.mipmap.chat_icon_boy);
        boyIcon.setBounds(0, 0, boyIcon.getMinimumWidth(), boyIcon.getMinimumHeight());
        Drawable girlIcon = context.getResources().getDrawable(R.mipmap.chat_icon_girl);
        girlIcon.setBounds(0, 0, boyIcon.getMinimumWidth(), boyIcon.getMinimumHeight());
        if (datas.get(position).sex.equals("1")) {
            holder.tvName.setCompoundDrawables(boyIcon, null, null, null);
        } else {
            holder.tvName.setCompoundDrawables(girlIcon, null, null, null);
        }
        // is_up "0" shows unchecked and any other value checked. The label shows up_count, so "5"
        // gives 赞(5).
        if (space.is_up.equals("0")) {
            holder.cbox.setChecked(false);
        } else {
            holder.cbox.setChecked(true);
        }
        holder.cbox.setText("赞(" + space.up_count + ")");
        Glide.with(context).load(space.user_img).error(R.mipmap.empty_photo).into(holder.iv);
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(context, UserDetailsActivity.class);
                intent.putExtra("user_id", space.user_id);
                context.startActivity(intent);

            }
        });
        // The count is the size of the reply list; three replies give 留言(3).
        holder.tvliuyan.setText("留言("+space.reply.size()+")");
        holder.tvliuyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply label and the row body open the same detail screen, passing the post
                // id and this bound position.
                intent = new Intent(context, FriendCircleDetailsActivity.class);
                intent.putExtra("space_id", space.id);
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(context, FriendCircleDetailsActivity.class);
                intent.putExtra("space_id", space.id);
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });
        holder.LinZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpAction(position);
            }
        });
        holder.tvfengxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share and delete are only forwarded with the row position; nothing happens when
                // no listener was set.
                if (listener != null) {
                    listener.onFenxiangClick(position);
                }
            }
        });
        // Made visible on every bind, so every post in this feed offers delete.
        holder.tvdel.setVisibility(View.VISIBLE);
        holder.tvdel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null) {
                    cancelListener.onCancelClick(position);
                }
            }
        });
    }

    /**
     * Chooses the request from the current state: is_up "0" sends type "1", and anything else
     * sends "2". When the call returns through onSuccess or onNoMoreDatas, the row is updated
     * locally. For example, up_count "4" with is_up "0" becomes "5" and "1", and "4" with "1"
     * becomes "3" and "0". The failure callbacks only show a toast and leave the row unchanged.
     */
    private void UpAction(final int position) {
        final String type;
        if (datas.get(position).is_up.equals("0")) {
            type = "1";
        } else {
            type = "2";
        }
        ApiServiceSupport.getInstance().getTaylorAction().SpaceUp(datas.get(position).id, type).enqueue(new WrapperCallback<UpDao>() {
            @Override
            public void onHttpFailed(String message) {
                ToastUtils.showFailedToast(message);
            }

            @Override
            public void onSuccess(UpDao result, Response response) {
                int num = Integer.parseInt(datas.get(position).up_count);
                if (type.equals("1")) {
                    num++;
                    datas.get(position).is_up = "1";
                } else {
                    num--;
                    datas.get(position).is_up = "0";

                }
                datas.get(position).up_count = "" + num;
                // Rebinds every visible row, which also refreshes the checkbox and the 赞 label
                // from the new values.
                notifyDataSetChanged();
            }

            @Override
            public void onFailed(String message) {
                ToastUtils.showFailedToast(message);
            }

            @Override
            public void onNoMoreDatas(String message) {
                // After the base handling runs, this callback applies the same local count and
                // is_up update as onSuccess.
                super.onNoMoreDatas(message);
                int num = Integer.parseInt(datas.get(position).up_count);
                if (type.equals("1")) {
                    num++;
                    datas.get(position).is_up = "1";
                } else {
                    num--;
                    datas.get(position).is_up = "0";
                }
                datas.get(position).up_count = "" + num;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.friend_layout)
        LinearLayout layout;
        @Nullable
        @BindView(R.id.item_friend_tvname)
        TextView tvName;
        @Nullable
        @BindView(R.id.item_friend_tvcontent)
        TextView tvContent;
        @Nullable
        @BindView(R.id.item_friend_tvtime)
        TextView tvTime;
        @Nullable
        @BindView(R.id.item_friend_gv)
        NineGridImageView iconGrid;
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
        @BindView(R.id.item_friend_tvdel )
        TextView tvdel;
        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the adapter position of the row whose share label was tapped; the adapter itself
     * does nothing else for share.
     */
    public interface onFenxiangClickListener {
        void onFenxiangClick(int position);
    }

    /**
     * Receives the adapter position of the row whose delete label was tapped; removing the post is
     * left to the implementer.
     */
    public interface onCancelClickListener {
        void onCancelClick(int position);
    }
}
