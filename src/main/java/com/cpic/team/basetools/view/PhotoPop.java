/*
 * Shows the given image URLs as pages of a ViewPager inside a full-screen dialog, starting at
 * index. Each page is an ImageView made when the pager asks for it, filled by Glide, and closes
 * the dialog when tapped.
 */
package com.cpic.team.basetools.view;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Full-screen preview of images by URL: swipe between them, tap to close.
 */
public class PhotoPop {

    public static void showPhoto(final Activity activity, int index, final ArrayList<String> urls) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity check is
                // the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(activity);
                // Every page dismisses the same dialog, so a tap on any image closes the preview.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                Glide.with(activity).load(urls.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages the pager drops are removed, so only the pages it keeps alive stay in the
                // container.
                container.removeView((View) object);
            }
        });
        // Picks the starting page before the dialog is shown.
        pager.setCurrentItem(index);
        dialog.setContentView(pager);
        dialog.show();
    }
}
