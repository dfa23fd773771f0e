/*
 * Builds the supplier info tab from one SupplierDetail taken from the fragment's arguments. It
 * fills a photo banner and a set of text fields. A tap on the phone number opens the dialer. Each
 * nearby shop in the detail's list is inflated as a row whose tap starts SupplierDetailActivity
 * with that shop's id. All views are built once in onCreateView, and nothing is refreshed later.
 */
package com.syvafen.wiser.city.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.activity.SupplierDetailActivity;
import com.syvafen.wiser.city.bean.SupplierDetail;
import com.syvafen.wiser.city.utils.NetworkImageHolderView;

/**
 * The supplier's info tab: photos, name, score, category, average spend, hours, address and
 * distance, phone, description, remark, and the shops nearby, each opening its own page.
 */
public class SupplierInfoFragment extends Fragment {
    /**
     * Set in onCreateView and read again by the phone click listener when it fires.
     */
    private SupplierDetail data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_supplier_info, container, false);
        // Arguments must hold a SupplierDetail under "good", as for SupplierDetailFragment.
        data = (SupplierDetail) getArguments().getSerializable("good");
        // Each banner page is a NetworkImageHolderView drawn from the data.img list.
        ConvenientBanner banner = (ConvenientBanner) view.findViewById(R.id.banner);
        banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, data.img).setPageIndicator(new int[]{R.mipmap.dot_light, R.mipmap.dot_white});
        ((TextView) view.findViewById(R.id.name)).setText(data.name);
        ((TextView) view.findViewById(R.id.score)).setText(data.score + "分");
        ((TextView) view.findViewById(R.id.type)).setText(data.cat_name + " " + data.sub_name);
        ((TextView) view.findViewById(R.id.custom)).setText(data.custom);
        ((TextView) view.findViewById(R.id.custome)).setText("营业时间：" + data.custome);
        ((TextView) view.findViewById(R.id.address)).setText(data.address);
        ((TextView) view.findViewById(R.id.distance)).setText(data.distance);
        ((TextView) view.findViewById(R.id.mobile)).setText(data.mobile);
        ((TextView) view.findViewById(R.id.description)).setText(data.description);
        ((TextView) view.findViewById(R.id.remark)).setText(data.remark);
        // The listener sits on the mobile text view and reads data.mobile at tap time.
        view.findViewById(R.id.mobile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.mobile)));
            }
        });
        LinearLayout hotLayout = (LinearLayout) view.findViewById(R.id.hot_layout);
        // A null data.list throws here; an empty list leaves hotLayout without rows. hot is final
        // because each row's click listener captures it.
        for (final SupplierDetail.HotList hot : data.list) {
            // Inflating against hotLayout without attaching applies its layout params; the row is
            // attached later by addView.
            View item = inflater.inflate(R.layout.item_supplier_hot, hotLayout, false);
            // Glide.with(this) ties the load to this fragment's lifecycle. The error drawable
            // replaces a logo that fails to load.
            Glide.with(this).load(hot.logo).error(R.mipmap.empty_photo).into((ImageView) item.findViewById(R.id.logo));
            ((TextView) item.findViewById(R.id.name)).setText(hot.name);
            ((TextView) item.findViewById(R.id.distance)).setText(hot.distance);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SupplierDetailActivity.class);
                    // Only the shop's id travels in the intent, under the key id.
                    intent.putExtra("id", hot.id);
                    startActivity(intent);
                }
            });
            hotLayout.addView(item);
        }
        return view;
    }
}
