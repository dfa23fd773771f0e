package com.syvafen.wiser.city.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.bean.CityEntity;
import com.syvafen.wiser.city.fragment.SearchFragment;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * The rows of the city picker: a title row per index letter and a row per city name.
 */
public class CityAdapter extends IndexableAdapter<CityEntity> {
    private Context context;

    public CityAdapter(Context context) {
        this.context = context;
    }

    /**
     * The picker's SearchFragment gets the same listener, so that a picked search result is
     * handled like a picked row of the list.
     */
    @Override
    public void setOnItemContentClickListener(OnItemContentClickListener<CityEntity> listener) {
        super.setOnItemContentClickListener(listener);
        ((SearchFragment) ((FragmentActivity) context).getSupportFragmentManager()
                .findFragmentById(R.id.search_fragment)).setOnItemContentClickListener(listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_city_title, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_city, parent, false));
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((VH) holder).text.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CityEntity entity) {
        ((VH) holder).text.setText(entity.getName());
    }

    /**
     * Both row layouts are a single TextView.
     */
    class VH extends RecyclerView.ViewHolder {
        TextView text;

        VH(View itemView) {
            super(itemView);
            text = (TextView) itemView;
        }
    }
}
