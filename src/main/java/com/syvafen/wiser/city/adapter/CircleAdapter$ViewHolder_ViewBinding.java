/*
 * Connects a CircleAdapter.ViewHolder to the views inside one inflated list row, and later
 * disconnects it. The constructor looks up the ids of all six row kinds the adapter uses. It
 * stores each result in the holder's matching field, or null when the row lacks that id. unbind
 * sets those same fields back to null and drops its own reference, so it can succeed only once per
 * binding. ButterKnife.bind in the ViewHolder constructor creates the instance, and the Unbinder
 * it returns is the object whose unbind method this is.
 */
package com.syvafen.wiser.city.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvafen.wiser.city.R;

/**
 * The type bound T lets one binding serve CircleAdapter.ViewHolder or any subclass of it; the
 * fields written here must stay non-private for these direct assignments to compile.
 */
public class CircleAdapter$ViewHolder_ViewBinding<T extends CircleAdapter.ViewHolder> implements Unbinder {
  /**
   * Holds the bound holder until unbind runs. It is null afterward, and that is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Runs on the UI thread with source as the row's root view; every lookup below searches inside
   * source.
   */
  @UiThread
  public CircleAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Optional lookups return null instead of failing when source has no view with the id, which
    // lets one holder type serve rows that each contain only one group of these ids. The quoted
    // field description goes into the error raised if a view is found but is not of the requested
    // class.
    target.ivhouse = Utils.findOptionalViewAsType(source, R.id.item_house_iv, "field 'ivhouse'", ImageView.class);
    target.tvTitlehouse = Utils.findOptionalViewAsType(source, R.id.item_house_title, "field 'tvTitlehouse'", TextView.class);
    target.tvSecondhouse = Utils.findOptionalViewAsType(source, R.id.item_house_second, "field 'tvSecondhouse'", TextView.class);
    target.tvTishouse = Utils.findOptionalViewAsType(source, R.id.item_house_status, "field 'tvTishouse'", TextView.class);
    target.tvPricehouse = Utils.findOptionalViewAsType(source, R.id.item_house_price, "field 'tvPricehouse'", TextView.class);
    target.tvAddrhouse = Utils.findOptionalViewAsType(source, R.id.item_house_addr, "field 'tvAddrhouse'", TextView.class);
    target.layouthouse = Utils.findOptionalViewAsType(source, R.id.house_layout, "field 'layouthouse'", LinearLayout.class);
    // News row group: image, title, tag, the created-at and view-count line, and the clickable
    // container.
    target.ivnew = Utils.findOptionalViewAsType(source, R.id.item_news_iv, "field 'ivnew'", ImageView.class);
    target.tvTitlenew = Utils.findOptionalViewAsType(source, R.id.item_news_title, "field 'tvTitlenew'", TextView.class);
    target.tag = Utils.findOptionalViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
    target.tvSecondnew = Utils.findOptionalViewAsType(source, R.id.item_news_second, "field 'tvSecondnew'", TextView.class);
    target.layoutnew = Utils.findOptionalViewAsType(source, R.id.news_layout, "field 'layoutnew'", LinearLayout.class);
    // Job row group, which has its own tag view tagqiu and an extra area text.
    target.tvTitleqiuzhi = Utils.findOptionalViewAsType(source, R.id.item_qiu_title, "field 'tvTitleqiuzhi'", TextView.class);
    target.tvTisqiuzhi = Utils.findOptionalViewAsType(source, R.id.item_qiu_status, "field 'tvTisqiuzhi'", TextView.class);
    target.tvPriceqiuzhi = Utils.findOptionalViewAsType(source, R.id.item_qiu_price, "field 'tvPriceqiuzhi'", TextView.class);
    target.tvSecondqiuzhi = Utils.findOptionalViewAsType(source, R.id.item_qiu_second, "field 'tvSecondqiuzhi'", TextView.class);
    target.tvTimeqiuzhi = Utils.findOptionalViewAsType(source, R.id.item_qiu_time, "field 'tvTimeqiuzhi'", TextView.class);
    target.tvAreaqiuzhi = Utils.findOptionalViewAsType(source, R.id.item_qiu_area, "field 'tvAreaqiuzhi'", TextView.class);
    target.layoutqiuzhi = Utils.findOptionalViewAsType(source, R.id.qiu_layout, "field 'layoutqiuzhi'", LinearLayout.class);
    target.ivqiu = Utils.findOptionalViewAsType(source, R.id.item_qiu_iv, "field 'ivqiu'", ImageView.class);
    target.tagqiu = Utils.findOptionalViewAsType(source, R.id.tagqiu, "field 'tagqiu'", TextView.class);
    // Live row group, used for default-category posts with an empty url; its fields carry no
    // suffix.
    target.iv = Utils.findOptionalViewAsType(source, R.id.item_live_iv, "field 'iv'", ImageView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.item_live_title, "field 'tvTitle'", TextView.class);
    target.tvSecond = Utils.findOptionalViewAsType(source, R.id.item_live_second, "field 'tvSecond'", TextView.class);
    target.tvPrice = Utils.findOptionalViewAsType(source, R.id.item_live_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findOptionalViewAsType(source, R.id.item_live_time, "field 'tvTime'", TextView.class);
    target.layout = Utils.findOptionalViewAsType(source, R.id.live_layout, "field 'layout'", LinearLayout.class);
    // Second-hand row group: image, title, status, price, time and container.
    target.ivsecond = Utils.findOptionalViewAsType(source, R.id.item_second_iv, "field 'ivsecond'", ImageView.class);
    target.tvTitlesecond = Utils.findOptionalViewAsType(source, R.id.item_second_title, "field 'tvTitlesecond'", TextView.class);
    target.tvSecondsecond = Utils.findOptionalViewAsType(source, R.id.item_second_second, "field 'tvSecondsecond'", TextView.class);
    target.tvTissecond = Utils.findOptionalViewAsType(source, R.id.item_second_status, "field 'tvTissecond'", TextView.class);
    target.tvPricesecond = Utils.findOptionalViewAsType(source, R.id.item_second_price, "field 'tvPricesecond'", TextView.class);
    target.tvTimesecond = Utils.findOptionalViewAsType(source, R.id.item_second_time, "field 'tvTimesecond'", TextView.class);
    target.layoutsecond = Utils.findOptionalViewAsType(source, R.id.second_layout, "field 'layoutsecond'", LinearLayout.class);
    // Car row group; it has no image view, only start, end, time, status and details text plus the
    // container.
    target.tvStartcar = Utils.findOptionalViewAsType(source, R.id.item_car_start, "field 'tvStartcar'", TextView.class);
    target.tvEndcar = Utils.findOptionalViewAsType(source, R.id.item_car_end, "field 'tvEndcar'", TextView.class);
    target.tvTimecar = Utils.findOptionalViewAsType(source, R.id.item_car_time, "field 'tvTimecar'", TextView.class);
    target.tvTiscar = Utils.findOptionalViewAsType(source, R.id.item_car_status, "field 'tvTiscar'", TextView.class);
    target.tvDetailscar = Utils.findOptionalViewAsType(source, R.id.item_car_details, "field 'tvDetailscar'", TextView.class);
    target.layoutcar = Utils.findOptionalViewAsType(source, R.id.car_layout, "field 'layoutcar'", LinearLayout.class);
  }

  /**
   * Clears every field the constructor set so the holder stops referencing the row's views;
   * subclasses that override this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivhouse = null;
    target.tvTitlehouse = null;
    target.tvSecondhouse = null;
    target.tvTishouse = null;
    target.tvPricehouse = null;
    target.tvAddrhouse = null;
    target.layouthouse = null;
    target.ivnew = null;
    target.tvTitlenew = null;
    target.tag = null;
    target.tvSecondnew = null;
    target.layoutnew = null;
    target.tvTitleqiuzhi = null;
    target.tvTisqiuzhi = null;
    target.tvPriceqiuzhi = null;
    target.tvSecondqiuzhi = null;
    target.tvTimeqiuzhi = null;
    target.tvAreaqiuzhi = null;
    target.layoutqiuzhi = null;
    target.ivqiu = null;
    target.tagqiu = null;
    target.iv = null;
    target.tvTitle = null;
    target.tvSecond = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.layout = null;
    target.ivsecond = null;
    target.tvTitlesecond = null;
    target.tvSecondsecond = null;
    target.tvTissecond = null;
    target.tvPricesecond = null;
    target.tvTimesecond = null;
    target.layoutsecond = null;
    target.tvStartcar = null;
    target.tvEndcar = null;
    target.tvTimecar = null;
    target.tvTiscar = null;
    target.tvDetailscar = null;
    target.layoutcar = null;

    // Cleared last, after the holder's fields, so the guard above rejects any later call.
    this.target = null;
  }
}
