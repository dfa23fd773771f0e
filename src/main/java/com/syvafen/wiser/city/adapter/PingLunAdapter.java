/*
 * Renders a list of Space.SpaceData.Reply items, one TextView per row, built from clickable spans:
 * the sender name, then optionally "回复" and the recipient name, then a colon and the content. Each
 * span carries the reply id and a type: 1 for names, shown in colorMain, and 2 for the connecting
 * word and the content, shown in colorTextBlack. Tapping a type-2 span compares the stored "id"
 * preference with the sender id. A match opens a delete action sheet that calls delReply and posts
 * UpdateCircleDetails(1, ""); otherwise UpdateCircleDetails(2, reply_id) is posted.
 */
package com.syvafen.wiser.city.adapter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.cpic.team.basetools.utils.ToastUtils;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.api.ApiServiceSupport;
import com.syvafen.wiser.city.api.WrapperCallback;
import com.syvafen.wiser.city.bean.None;
import com.syvafen.wiser.city.bean.Space;
import com.syvafen.wiser.city.event.UpdateCircleDetails;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class PingLunAdapter extends BaseAdapter {
    public Context context;
    /**
     * Held by reference and replaced by setDatas without any notify call, so the caller must
     * refresh the list after changing it.
     */
    private ArrayList<Space.SpaceData.Reply> datas;

    public PingLunAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(ArrayList<Space.SpaceData.Reply> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A list that was never set counts as empty, so the list view shows no rows instead of
        // failing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view; the holder is stored in the
        // view's tag so recycled rows skip findViewById.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_pinglunlist, null);
            holder.tvName = (TextView) view.findViewById(R.id.pinglun_tvwho);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final Space.SpaceData.Reply bean = datas.get(position);

        String from_user = bean.from_user;
        String content = bean.content;
        String mid = "回复";
        String to_user = bean.to_user;
        // Without a recipient id the row reads "from_user:content"; with one it reads
        // "from_user回复to_user:content". For example, sender "A", recipient "B" and content "hi"
        // give "A回复B:hi".
        if (bean.to_user_id == null) {
            SpannableString ss = new SpannableString(from_user);
            MyClickableSpan myClickableSpan1 = new MyClickableSpan(context, from_user, bean.from_user_id, 1, bean.reply_id, bean.from_user);
            // The span covers the whole name, and SPAN_EXCLUSIVE_EXCLUSIVE keeps it from growing
            // over the text appended after it; the plain ":" appended later carries no span, so
            // tapping it does nothing.
            ss.setSpan(myClickableSpan1, 0, from_user.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // setText comes first so a recycled row's old text is replaced before the appends
            // below add to it.
            holder.tvName.setText(ss);


            SpannableString ss2 = new SpannableString(content);
            MyClickableSpan myClickableSpan2 = new MyClickableSpan(context, content, bean.from_user_id, 2, bean.reply_id, bean.from_user);
            ss2.setSpan(myClickableSpan2, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvName.append(":");
            holder.tvName.append(ss2);
            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            holder.tvName.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            SpannableString ss = new SpannableString(from_user);
            MyClickableSpan myClickableSpan1 = new MyClickableSpan(context, from_user, bean.from_user_id, 1, bean.reply_id, bean.from_user);
            ss.setSpan(myClickableSpan1, 0, from_user.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvName.setText(ss);

            SpannableString ss1 = new SpannableString(mid);
            // The connecting word is a type-2 span with the sender's id, so tapping it behaves
            // like tapping the content.
            MyClickableSpan myClickableSpan6 = new MyClickableSpan(context, mid, bean.from_user_id, 2, bean.reply_id, bean.from_user);
            ss1.setSpan(myClickableSpan6, 0, mid.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvName.append(ss1);

            SpannableString ss3 = new SpannableString(to_user);
            // Only the recipient name gets to_user_id; it is type 1, so it takes the name color.
            MyClickableSpan myClickableSpan2 = new MyClickableSpan(context, to_user, bean.to_user_id, 1, bean.reply_id, bean.from_user);
            ss3.setSpan(myClickableSpan2, 0, to_user.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvName.append(ss3);

            SpannableString ss2 = new SpannableString(content);
            MyClickableSpan myClickableSpan3 = new MyClickableSpan(context, content, bean.from_user_id, 2, bean.reply_id, bean.from_user);
            ss2.setSpan(myClickableSpan3, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvName.append(":");
            holder.tvName.append(ss2);
            holder.tvName.setMovementMethod(LinkMovementMethod.getInstance());
        }

        return view;
    }

    /**
     * Inner, non-static class, so onClick can reach the adapter's showMenu; each instance keeps
     * the data of one piece of row text.
     */
    class MyClickableSpan extends ClickableSpan {
        private Context context;
        private String text;
        private String user_id;
        private int type;
        private String reply_id;
        private String from_user;

        public MyClickableSpan(Context context, String text, String user_id,
                               int type, String reply_id, String from_user) {
            this.context = context;
            this.text = text;
            this.user_id = user_id;
            this.type = type;
            this.reply_id = reply_id;
            this.from_user = from_user;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so ClickableSpan's default link color and underline are not
            // applied; only the color chosen here is used.
            if (type == 1) {
                ds.setColor(context.getResources().getColor(R.color.colorMain));
            } else {
                ds.setColor(context.getResources().getColor(R.color.colorTextBlack));
            }
        }

        @Override
        public void onClick(View v) {
            if (type == 1) {

            } else {
                // The current user id comes from default SharedPreferences and falls back to ""
                // when missing. A null user_id never equals it, so such taps take the event
                // branch.
                String id = PreferenceManager.getDefaultSharedPreferences(context).getString("id", "");
                if (id.equals(user_id)) {
                    showMenu(reply_id);
                } else {
                    EventBus.getDefault().post(new UpdateCircleDetails(2, reply_id));
                }
            }
        }
    }

    class ViewHolder {
        TextView tvName;
    }

    /**
     * Shows an action sheet with the cancel button "取消" and one item "删除"; position 0 is that
     * item, so only it starts the deletion.
     */
    private void showMenu(final String reply_id) {
        new AlertView(null, null
                , "取消",
                new String[]{"删除"}
                , null
                , context
                , AlertView.Style.ActionSheet,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            delData(reply_id);
                        }
                    }
                }).setCancelable(true).show();

    }

    /**
     * The request is enqueued asynchronously. On success a toast is shown and
     * UpdateCircleDetails(1, "") is posted, so the list is refreshed by that event's subscribers
     * rather than by this adapter. onHttpFailed and onFailed both toast the message they receive.
     */
    private void delData(String reply_id) {
        ApiServiceSupport.getInstance().getTaylorAction()
                .delReply(reply_id)
                .enqueue(new WrapperCallback<None>() {
                    @Override
                    public void onHttpFailed(String msg) {
                        ToastUtils.showFailedToast(msg);
                    }

                    @Override
                    public void onSuccess(None bean, Response response) {
                        ToastUtils.showSucessToast("删除成功");
                        EventBus.getDefault().post(new UpdateCircleDetails(1, ""));
                    }

                    @Override
                    public void onFailed(String msg) {
                        ToastUtils.showFailedToast(msg);
                    }
                });
    }

    private onLiuyanClickListener listener = null;

    public interface onLiuyanClickListener {
        void onLiuyanClick(String replyToId, String replyid);
    }

    /**
     * A null argument is ignored, so the previously set listener stays in place.
     */
    public void setonLiuyanClickListener(onLiuyanClickListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }
}
