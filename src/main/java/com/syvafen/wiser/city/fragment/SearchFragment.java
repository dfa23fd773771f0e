package com.syvafen.wiser.city.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syvafen.wiser.city.R;
import com.syvafen.wiser.city.bean.CityEntity;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * The cities of PickCityActivity whose name holds the typed text. A picked result goes to the
 * listener of the picker's city list, as that list's row would.
 */
public class SearchFragment extends Fragment {
    private List<CityEntity> datas = new ArrayList<>();
    private String query = "";
    private List<CityEntity> results = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private IndexableAdapter.OnItemContentClickListener<CityEntity> listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_city, container, false);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        adapter = new ArrayAdapter<>(getActivity(), R.layout.item_city, names);
        listView.setAdapter(adapter);
        listView.setEmptyView(view.findViewById(R.id.empty));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The original position is the city's index in the bound list, as in the city list.
                listener.onItemClick(view, datas.indexOf(results.get(position)), position, results.get(position));
            }
        });
        return view;
    }

    public void setOnItemContentClickListener(IndexableAdapter.OnItemContentClickListener<CityEntity> listener) {
        this.listener = listener;
    }

    public void bindDatas(List<CityEntity> datas) {
        this.datas = datas;
        search();
    }

    /**
     * Kept until the data arrives; an empty query finds nothing.
     */
    public void bindQueryText(String query) {
        this.query = query.trim();
        search();
    }

    private void search() {
        results.clear();
        names.clear();
        for (CityEntity city : datas) {
            if (query.length() > 0 && city.getName().contains(query)) {
                results.add(city);
                names.add(city.getName());
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
