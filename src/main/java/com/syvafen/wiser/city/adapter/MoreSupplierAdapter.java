package com.syvafen.wiser.city.adapter;

import android.content.Context;

/**
 * The grid of all shop categories: MoreHomeAdapter's cells, whose type "2" items open
 * SupplierListActivity.
 */
public class MoreSupplierAdapter extends MoreHomeAdapter {

    public MoreSupplierAdapter(Context c) {
        super(c);
    }
}
