/*
 * Shows a product's detail images as a vertical list, each scaled to the screen width. The image
 * URLs come from the SupplierDetail passed under the "good" argument. getHeight loads them one at
 * a time through Glide and appends one row height per image to hightList, so its indices match
 * listImags. Only after the last image has been measured does ok become true and the adapter
 * redraw, sizing each row from hightList and loading its image.
 */
package com.syvafen.wiser.city.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.base.MyApplication;
import com.syvafen.wiser.city.bean.SupplierDetail;

import java.util.ArrayList;
import java.util.List;

public class SupplierDetailFragment extends Fragment {
   @BindView(R.id.listView)
   ListView listView;
    /**
     * Replaced by the detail's content list in onCreateView; its order sets both the row order and
     * the measuring order.
     */
    private List<String> listImags = new ArrayList<>();
    /**
     * Holds one row height per image in measuring order; it is read by position only after ok is
     * true.
     */
    private List<Integer>hightList=new ArrayList<>();
    private SupplierDetail data;
    private Myadapter myadapter;
    /**
     * Stays false until every image has a height, so getView reads hightList only when it is
     * complete.
     */
    private boolean ok;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_supplier_detail, null);
        ButterKnife.bind(this,view);
        data =(SupplierDetail)getArguments().getSerializable("good");
        listImags=data.content;
        myadapter=new Myadapter();
        listView.setAdapter(myadapter);
        // Passing -1 makes the first call measure index 0; an empty list skips measuring, which
        // leaves ok false and the list empty.
        if (listImags.size()>0)getHeight(-1);
        return view;
    }

    private void getHeight(int i) {
        // 循环遍历所有需要，显示的图片
        final int index = i+1;
        // Loads as a Bitmap so the callback gets the real pixel size; the next index is requested
        // only from inside a callback, so loads run one after another and heights are added in
        // list order.
        Glide.with(MyApplication.context).load(listImags.get(index)).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Log.e("getWidth", resource.getWidth() + "--" + resource.getHeight());
                // Keeps the aspect ratio at screen width: on a 1080-pixel screen, a 540x300 bitmap
                // gives scale 2.0 and height 600, and the int cast drops any fraction.
                hightList.add((int)((getSclare(Double.valueOf(resource.getWidth())))*((double)resource.getHeight())));

                // Heights are applied only after the last image is measured.
                if (index==listImags.size()-1){
                    for (Integer s:hightList){
                        Log.e("height", String.valueOf(s));
                    }
                    ok=true;
                    myadapter.notifyDataSetChanged();
                }else getHeight(index);

            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // An image that fails keeps its row at the error image's own height, and the chain goes on.
                hightList.add(RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (index==listImags.size()-1){
                    ok=true;
                    myadapter.notifyDataSetChanged();
                }else getHeight(index);
            }
        });

    }

    /**
     * 获取屏幕宽度与Bitmap宽度的比例
     * @param BitmapWidth  Bitmap对象的宽
     * @return 屏幕宽度与Bitmap宽度的比例
     */
    private Double getSclare(Double BitmapWidth){
    Double sCale;
        // When the fragment is detached, the scale falls back to 1.0, so the row takes the
        // bitmap's own height.
        if (getActivity()!=null){
            WindowManager wm = (WindowManager) getActivity().getSystemService(getActivity().WINDOW_SERVICE);
            //获取和当前屏幕的比例
            sCale = (double)wm.getDefaultDisplay().getWidth() / BitmapWidth;
        } else {
            sCale =1.0;
        }
        return sCale;
    }
    static class ViewHolder {
        ImageView imageView;

    }
    private class Myadapter extends BaseAdapter {
        @Override
        public int getCount() {
            // There is a row for every URL even before measuring ends, but rows stay unsized and
            // empty until ok is set.
            return listImags.size();

        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vr;
            // Reuses a recycled row view together with its ViewHolder.
            if (convertView==null){
                convertView=View.inflate(getActivity(), R.layout.item_listview,null);
                vr=new ViewHolder();
                vr.imageView=(ImageView)convertView.findViewById(R.id.img);
                convertView.setTag(vr);
            }else {
                vr=(ViewHolder)convertView.getTag();
            }
            // Each row gets new full-width LayoutParams with its measured height, and Glide loads
            // the image again, showing empty_photo2 if that load fails.
            if (ok) {
                RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, hightList.get(position));
                vr.imageView.setLayoutParams(mParams);
                Glide.with(MyApplication.context).load(listImags.get(position)).error(R.drawable.empty_photo2).into(vr.imageView);

            }
            return convertView;
        }
    }
}
