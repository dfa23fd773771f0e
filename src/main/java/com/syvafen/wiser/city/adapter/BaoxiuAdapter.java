package com.syvafen.wiser.city.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvafen.wiser.city.bean.*;

import java.util.ArrayList;
import java.util.List;

public class BaoxiuAdapter extends BaseAdapter {
    public BaoxiuAdapter(Context context) {
    }
    public void addData(List<RepairList.Repair> datas) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
