package com.syvafen.wiser.city.fragment;

import android.support.v4.app.Fragment;

import com.syvafen.wiser.city.bean.CityEntity;

import java.util.List;

public class SearchFragment extends Fragment {
    public void bindDatas(List<CityEntity> datas) {
    }

    public void bindQueryText(String query) {
    }
}
