/*
 * Feeds a RecyclerView with forum posts, picking one of six row layouts per post and then filling
 * and wiring that row for the post's category. getItemViewType parses each post's cat_id into a
 * view-type constant: 13 house, 14 second-hand, 16 job, 17 car, and otherwise news or live
 * depending on whether url is empty. onCreateViewHolder inflates the layout for that constant, and
 * onBindViewHolder repeats the same cat_id test to call the matching fill method. One ViewHolder
 * class holds nullable fields for every layout, so each fill method touches only the fields of its
 * own layout. Tapping a row opens a details screen with the post id, and news rows also send a
 * detail request.
 */
package com.syvafen.wiser.city.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.activity.CarDetailsActivity;
import com.syvafen.wiser.city.activity.HouseDetailsActivity;
import com.syvafen.wiser.city.activity.QiuZhiDetailsActivity;
import com.syvafen.wiser.city.activity.SecondDetailsActivity;
import com.syvafen.wiser.city.activity.WebActivity;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.Main;
import com.syvafen.wiser.city.bean.MainDetailsDao;
import com.syvafen.wiser.city.utils.CircleTypeUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 社区
 */
public class CircleAdapter extends RecyclerView.Adapter<CircleAdapter.ViewHolder> {

    /**
     * View-type constants returned by getItemViewType and switched on in onCreateViewHolder; the
     * numbers need not be consecutive, only distinct.
     */
    private static final int NEW = 0;

    private static final int HOUSE = 2;

    private static final int SECOND = 3;

    private static final int QIUZHI = 5;

    private static final int CAR = 6;

    /**
     * OTHER selects the item_live layout, used for default-category posts whose url is empty.
     */
    private static final int OTHER = 7;

    /**
     * Source of resources, Glide requests and activity launches for every row.
     */
    private Context context;
    /**
     * Shared by the click handlers of every row kind except news, each of which overwrites it
     * right before starting an activity; the news handler uses a local Intent instead.
     */
    private Intent intent;

    /**
     * Starts empty so getItemCount is 0 before setDatas is called; setDatas may also set it to
     * null, which getItemCount treats as empty.
     */
    private List<Main.MainForum> datas = new ArrayList<>();

    public CircleAdapter(Context context) {
        this.context = context;

    }

    /**
     * Stores the caller's list itself rather than a copy and does not notify the RecyclerView, so
     * the caller must issue a notify call for this change, or later edits to that list, to appear.
     */
    public void setDatas(List<Main.MainForum> datas) {
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // viewType comes from getItemViewType; the default branch falls back to the news layout
        // for any value not listed.
        switch (viewType) {


            case NEW:
                // attachToRoot is false because RecyclerView adds the row itself, while parent
                // still supplies the layout params.
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
                break;
            case HOUSE:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house, parent, false);
                break;
            case SECOND:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_second, parent, false);
                break;
            case QIUZHI:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qiuzhi, parent, false);
                break;
            case CAR:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car, parent, false);
                break;


            case OTHER:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live, parent, false);
                break;
            default:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
                break;
        }
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Repeats the cat_id switch of getItemViewType so the fill method matches the layout
        // inflated for this view type; the two switches must change together. cat_id must parse as
        // an int, or NumberFormatException is thrown. Example: cat_id "16" gives view type QIUZHI
        // (5), which inflates item_qiuzhi and routes here to qiuzhiData.
        int catId = Integer.parseInt(datas.get(position).cat_id);
        switch (catId) {
            //房产
            case 13:
                houseData(holder, position);
                break;
            //二手市场

            case 14:
                secondData(holder, position);
                break;


            //求职招聘

            case 16:
                qiuzhiData(holder, position);
                break;
            //车辆

            case 17:
                carData(holder, position);
                break;


            default:

                // url must be non-null here; an empty url means a live row and any other value
                // means a news row.
                if (datas.get(position).url.length() == 0) {
                    otherData(holder, position);
                } else {
                    newData(holder, position);
                }

                break;
        }


    }

    /**
     * 车辆：17
     */
    private void carData(final ViewHolder holder, final int position) {
        // Car rows show start, end and departure time straight from the post, with no image.
        holder.tvStartcar.setText(datas.get(position).start_pos);
        holder.tvEndcar.setText(datas.get(position).end_pos);
        holder.tvTimecar.setText(datas.get(position).start_time);

        // equals is called on sub_id itself, so sub_id must be non-null here, unlike the
        // constant-first comparisons in the other fill methods. ZAIREN shows 载客 with the main
        // color and qiuzhi_bg; every other sub_id shows 搭车 in the zhaopin style.
        if (datas.get(position).sub_id.equals(CircleTypeUtils.ZAIREN)) {
            holder.tvTiscar.setText("载客");
            holder.tvTiscar.setTextColor(context.getResources().getColor(R.color.colorMain));
            holder.tvTiscar.setBackgroundResource(R.drawable.qiuzhi_bg);
        } else {
            holder.tvTiscar.setText("搭车");
            holder.tvTiscar.setTextColor(context.getResources().getColor(R.color.zhaopin));
            holder.tvTiscar.setBackgroundResource(R.drawable.zhaopin_bg);
        }

        holder.tvDetailscar.setText("详情:" + datas.get(position).content);
        // The listener keeps the position passed at bind time and reads that post's id from datas
        // when tapped; CarDetailsActivity receives it under the forum_id key.
        holder.layoutcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                intent = new Intent(context, CarDetailsActivity.class);
                intent.putExtra("forum_id", datas.get(position).id);
                context.startActivity(intent);
            }
        });


    }

    /**
     * Fills a news row. On tap it opens the post url in WebActivity with type 1, then asks the
     * server for the post's details by id.
     */
    private void newData(ViewHolder holder, final int position) {
        // The appended query asks the image host for a copy resized to width 200; empty_photo2
        // shows while loading and on failure.
        Glide.with(context)
                .load(datas.get(position).title_img + "?x-oss-process=image/resize,w_200")
                .placeholder(R.drawable.empty_photo2)
                .error(R.drawable.empty_photo2)
                .into(holder.ivnew);

        holder.tvTitlenew.setText(datas.get(position).title);

        // Example: created_at X and view_count 35 give the text "X    浏览35次".
        holder.tvSecondnew.setText(datas.get(position).created_at + "    浏览" + datas.get(position).view_count + "次");
        holder.tag.setText(datas.get(position).tag);

        holder.layoutnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", datas.get(position).url);
                intent.putExtra("type", 1);
                context.startActivity(intent);


                // Sent after startActivity, so WebActivity opens whether or not this request
                // succeeds. The result and HTTP failures are only logged under the tag oye, and
                // onFailed does nothing.
                ApiServiceSupport.getInstance().getTaylorAction().LifeDetail(datas.get(position).id).enqueue(new WrapperCallback<MainDetailsDao>() {
                    @Override
                    public void onHttpFailed(String message) {
                        Log.i("oye", message);
                    }

                    @Override
                    public void onFailed(String message) {

                    }

                    @Override
                    public void onSuccess(MainDetailsDao result, Response response) {
                        Log.i("oye", result.toString());
                    }
                });


            }
        });


    }


    /**
     * 二手市场：14
     */
    private void secondData(ViewHolder holder, final int position) {
        Glide.with(context)
                .load(datas.get(position).title_img + "?x-oss-process=image/resize,w_200")
                .placeholder(R.drawable.empty_photo2)
                .error(R.drawable.empty_photo2)
                .into(holder.ivsecond);
        holder.tvTitlesecond.setText(datas.get(position).title);
        // This created_at text is replaced by district a few lines below; the time view shows
        // created_at instead.
        holder.tvSecondsecond.setText(datas.get(position).created_at);

        // Constant-first equals tolerates a null sub_id; a sub_id matching neither constant leaves
        // the status text unset by this call.
        if (CircleTypeUtils.CHUSHOU.equals(datas.get(position).sub_id)) {
            holder.tvTissecond.setText("出售");
        } else if (CircleTypeUtils.QIUGOU.equals(datas.get(position).sub_id)) {
            holder.tvTissecond.setText("求购");
        }
        // money is shown as-is with 元 appended, so "0" appears as 0元 here, unlike in house rows.
        holder.tvPricesecond.setText(datas.get(position).money + "元");
        holder.tvSecondsecond.setText(datas.get(position).district);
        holder.tvTimesecond.setText(datas.get(position).created_at);

        holder.layoutsecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                intent = new Intent(context, SecondDetailsActivity.class);
                intent.putExtra("forum_id", datas.get(position).id);
                context.startActivity(intent);
            }
        });

    }

    /**
     * 其他
     */
    private void otherData(ViewHolder holder, final int position) {
        // Fills the live layout for default-category posts with an empty url, using the unsuffixed
        // holder fields.
        Glide.with(context)
                .load(datas.get(position).title_img + "?x-oss-process=image/resize,w_200")
                .placeholder(R.drawable.empty_photo2)
                .error(R.drawable.empty_photo2)
                .into(holder.iv);
        holder.tvTitle.setText(datas.get(position).title);
        holder.tvSecond.setText(datas.get(position).created_at);
        holder.tvPrice.setText(datas.get(position).money + "元");
        // Replaces the created_at set two lines above, so the second line shows district.
        holder.tvSecond.setText(datas.get(position).district);
        holder.tvTime.setText(datas.get(position).created_at);

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the same SecondDetailsActivity as second-hand rows, keyed by forum_id.
                intent = new Intent(context, SecondDetailsActivity.class);
                intent.putExtra("forum_id", datas.get(position).id);
                context.startActivity(intent);
            }
        });

    }

    /**
     * 房产：13
     */
    private void houseData(ViewHolder holder, final int position) {
        Glide.with(context)
                .load(datas.get(position).title_img + "?x-oss-process=image/resize,w_200")
                .placeholder(R.drawable.empty_photo2)
                .error(R.drawable.empty_photo2)
                .into(holder.ivhouse);
        holder.tvTitlehouse.setText(datas.get(position).title);
        holder.tvSecondhouse.setText(datas.get(position).created_at);

        // Each of the four sub_id constants picks a status word and a price unit. Purchase and
        // sale prices get 万, rent and wanted-to-rent prices get 元/月, and money "0" shows 面议 in all
        // four. Example: SELLHOUSE with money "120" gives 卖房 and 120万, while ZUHOUSE with "0"
        // gives 出租 and 面议. Any other sub_id sets neither text.
        if (CircleTypeUtils.BUYHOUSE.equals(datas.get(position).sub_id)) {
            holder.tvTishouse.setText("买房");
            if ("0".equals(datas.get(position).money)) {

                holder.tvPricehouse.setText("面议");
            } else {
                holder.tvPricehouse.setText(datas.get(position).money + "万");
            }

        } else if (CircleTypeUtils.SELLHOUSE.equals(datas.get(position).sub_id)) {
            holder.tvTishouse.setText("卖房");
            if ("0".equals(datas.get(position).money)) {

                holder.tvPricehouse.setText("面议");
            } else {
                holder.tvPricehouse.setText(datas.get(position).money + "万");
            }
        } else if (CircleTypeUtils.ZUHOUSE.equals(datas.get(position).sub_id)) {
            holder.tvTishouse.setText("出租");

            if ("0".equals(datas.get(position).money)) {
                holder.tvPricehouse.setText("面议");
            } else {
                holder.tvPricehouse.setText(datas.get(position).money + "元/月");
            }
        } else if (CircleTypeUtils.QIUZUHOUSE.equals(datas.get(position).sub_id)) {
            holder.tvTishouse.setText("求租");
            if ("0".equals(datas.get(position).money)) {

                holder.tvPricehouse.setText("面议");
            } else {
                holder.tvPricehouse.setText(datas.get(position).money + "元/月");
            }
        }

        // Replaces the created_at set above, so the second line shows house_attribute.
        holder.tvSecondhouse.setText(datas.get(position).house_attribute);
        holder.tvAddrhouse.setText(datas.get(position).cellname);

        holder.layouthouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                intent = new Intent(context, HouseDetailsActivity.class);
                intent.putExtra("forum_id", datas.get(position).id);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 求职招聘：16
     */
    private void qiuzhiData(final ViewHolder holder, final int position) {


        // Job rows write the same status word into both tvTisqiuzhi and tagqiu.
        holder.tvTitleqiuzhi.setText(datas.get(position).title);
        holder.tvSecondqiuzhi.setText(datas.get(position).created_at);

        // QIUZHI uses the main color with qiuzhi_bg, and ZHAOPIN uses the zhaopin color and
        // background. Any other sub_id leaves both texts and the style unchanged by this call.
        if (CircleTypeUtils.QIUZHI.equals(datas.get(position).sub_id)) {
            holder.tvTisqiuzhi.setText("求职");
            holder.tagqiu.setText("求职");
            holder.tvTisqiuzhi.setTextColor(context.getResources().getColor(R.color.colorMain));
            holder.tvTisqiuzhi.setBackgroundResource(R.drawable.qiuzhi_bg);

        } else if (CircleTypeUtils.ZHAOPIN.equals(datas.get(position).sub_id)) {
            holder.tvTisqiuzhi.setText("招聘");
            holder.tagqiu.setText("招聘");
            holder.tvTisqiuzhi.setTextColor(context.getResources().getColor(R.color.zhaopin));
            holder.tvTisqiuzhi.setBackgroundResource(R.drawable.zhaopin_bg);

        }
        // Unlike house rows, there is no 面议 case here, so money "0" shows as 0元/月.
        holder.tvPriceqiuzhi.setText(datas.get(position).money + "元/月");

        // Replaces the created_at set above; district also fills the area view two lines below.
        holder.tvSecondqiuzhi.setText(datas.get(position).district);
        holder.tvTimeqiuzhi.setText(datas.get(position).created_at);
        holder.tvAreaqiuzhi.setText(datas.get(position).district);
        // No placeholder is set, only an error image, and that image comes from mipmap rather than
        // drawable.
        Glide.with(context)
                .load(datas.get(position).title_img + "?x-oss-process=image/resize,w_200")
                .error(R.mipmap.empty_photo)
                .into(holder.ivqiu);

        holder.layoutqiuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                intent = new Intent(context, QiuZhiDetailsActivity.class);
                intent.putExtra("forum_id", datas.get(position).id);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list from setDatas counts as zero rows, so neither getItemViewType nor
        // onBindViewHolder is called.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The initial 0 equals NEW, but every path through the switch assigns viewType.
        int viewType = 0;
        // RecyclerView calls this before onCreateViewHolder and reuses holders only among rows of
        // the same type. A recycled holder therefore already has the layout its fill method
        // expects, as long as this switch and the one in onBindViewHolder agree.
        int catId = Integer.parseInt(datas.get(position).cat_id);
        switch (catId) {
            //房产
            case 13:
                viewType = HOUSE;
                break;
            //二手市场

            case 14:
                viewType = SECOND;
                break;


            //求职招聘

            case 16:
                viewType = QIUZHI;
                break;
            //车辆

            case 17:
                viewType = CAR;
                break;


            default:

                if (datas.get(position).url.length() == 0) {
                    viewType = OTHER;
                } else {
                    viewType = NEW;
                }

                break;
        }
        return viewType;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable@BindView(R.id.item_live_iv)
        ImageView iv;
        @Nullable@BindView(R.id.item_live_title)
        TextView tvTitle;
        @Nullable@BindView(R.id.item_live_second)
        TextView tvSecond;
        @Nullable@BindView(R.id.item_live_price)
        TextView tvPrice;
        @Nullable@BindView(R.id.item_live_time)
        TextView tvTime;
        @Nullable@BindView(R.id.live_layout)
        LinearLayout layout;
        /**
         * tagqiu belongs to the job group and tag to the news group; each is bound only in rows
         * that contain its id.
         */
        @Nullable@BindView(R.id.tagqiu)
        TextView tagqiu;
        @Nullable@BindView(R.id.tag)
        TextView tag;

        @Nullable@BindView(R.id.item_news_iv)
        ImageView ivnew;
        @Nullable@BindView(R.id.item_news_title)
        TextView tvTitlenew;
        @Nullable@BindView(R.id.item_news_second)
        TextView tvSecondnew;
        @Nullable@BindView(R.id.news_layout)
        LinearLayout layoutnew;


        @Nullable@BindView(R.id.item_house_iv)
        ImageView ivhouse;
        @Nullable@BindView(R.id.item_house_title)
        TextView tvTitlehouse;
        @Nullable@BindView(R.id.item_house_second)
        TextView tvSecondhouse;
        @Nullable@BindView(R.id.item_house_status)
        TextView tvTishouse;
        @Nullable@BindView(R.id.item_house_price)
        TextView tvPricehouse;
        @Nullable@BindView(R.id.item_house_addr)
        TextView tvAddrhouse;
        @Nullable@BindView(R.id.house_layout)
        LinearLayout layouthouse;

        @Nullable@BindView(R.id.item_second_iv)
        ImageView ivsecond;
        @Nullable@BindView(R.id.item_second_title)
        TextView tvTitlesecond;
        @Nullable@BindView(R.id.item_second_second)
        TextView tvSecondsecond;
        @Nullable@BindView(R.id.item_second_status)
        TextView tvTissecond;
        @Nullable@BindView(R.id.item_second_price)
        TextView tvPricesecond;
        @Nullable@BindView(R.id.item_second_time)
        TextView tvTimesecond;
        @Nullable@BindView(R.id.second_layout)
        LinearLayout layoutsecond;

        @Nullable@BindView(R.id.item_qiu_iv)
        ImageView ivqiu;
        @Nullable@BindView(R.id.item_qiu_title)
        TextView tvTitleqiuzhi;
        @Nullable@BindView(R.id.item_qiu_second)
        TextView tvSecondqiuzhi;
        @Nullable@BindView(R.id.item_qiu_status)
        TextView tvTisqiuzhi;
        @Nullable@BindView(R.id.item_qiu_price)
        TextView tvPriceqiuzhi;
        @Nullable@BindView(R.id.item_qiu_time)
        TextView tvTimeqiuzhi;
        @Nullable@BindView(R.id.item_qiu_area)
        TextView tvAreaqiuzhi;
        @Nullable@BindView(R.id.qiu_layout)
        LinearLayout layoutqiuzhi;

        @Nullable@BindView(R.id.item_car_start)
        TextView tvStartcar;
        @Nullable@BindView(R.id.item_car_end)
        TextView tvEndcar;
        @Nullable@BindView(R.id.item_car_time)
        TextView tvTimecar;
        @Nullable@BindView(R.id.item_car_status)
        TextView tvTiscar;
        @Nullable@BindView(R.id.item_car_details)
        TextView tvDetailscar;
        @Nullable@BindView(R.id.car_layout)
        LinearLayout layoutcar;


        public ViewHolder(View itemView) {
            super(itemView);
            // Creates the binding and fills the fields whose ids exist in itemView. The returned
            // Unbinder is not kept, so this adapter never calls unbind.
            ButterKnife.bind(this, itemView);
        }
    }
}
