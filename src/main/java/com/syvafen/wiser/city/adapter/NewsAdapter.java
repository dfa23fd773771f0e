package com.syvafen.wiser.city.adapter;

import android.content.Context;

/**
 * The news list of one category: CircleAdapter's rows and clicks.
 */
public class NewsAdapter extends CircleAdapter {
    public NewsAdapter(Context context) {
        super(context);
    }
}
