// Stand-in for the citypickerview library (com.lljjcoder.citypickerview), written for this project; not the library itself.
package com.lljjcoder.citypickerview.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A province / city / district chooser popped up over the activity: a title bar with 取消 and
 * 确定, then one scrolling column of choices for each level. 确定 reports the three names.
 */
public class CityPicker {
    /** Each row: a province, then its cities, each as "city:district,district,...". */
    private static final String[][] AREAS = {
            {"安徽省", "合肥市:包河区,蜀山区,庐阳区,瑶海区", "芜湖市:镜湖区,弋江区,鸠江区", "蚌埠市:蚌山区,龙子湖区,禹会区"},
            {"北京市", "北京市:东城区,西城区,朝阳区,海淀区"},
            {"上海市", "上海市:黄浦区,徐汇区,浦东新区"},
            {"江苏省", "南京市:玄武区,秦淮区,鼓楼区", "苏州市:姑苏区,吴中区,虎丘区"},
            {"浙江省", "杭州市:上城区,西湖区,滨江区", "宁波市:海曙区,江北区,鄞州区"},
            {"广东省", "广州市:越秀区,天河区,海珠区", "深圳市:福田区,罗湖区,南山区"},
    };

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);
    }

    private final Builder builder;
    private final PopupWindow popupWindow;
    private final RadioGroup provinceGroup;
    private final RadioGroup cityGroup;
    private final RadioGroup districtGroup;
    private OnCityItemClickListener listener;

    private CityPicker(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(builder.backgroundPop);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(Color.parseColor(builder.titleBackgroundColor));
        TextView cancel = barText("取消", builder.cancelTextColor);
        TextView title = barText(builder.title, builder.titleTextColor);
        title.setGravity(Gravity.CENTER);
        TextView confirm = barText("确定", builder.confirmTextColor);
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(confirm);
        panel.addView(titleBar);

        LinearLayout columns = new LinearLayout(context);
        provinceGroup = addColumn(columns);
        cityGroup = addColumn(columns);
        districtGroup = addColumn(columns);
        if (builder.onlyShowProvinceAndCity) {
            ((View) districtGroup.getParent()).setVisibility(View.GONE);
        }
        panel.addView(columns);

        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (listener != null) {
                    String province = checked(provinceGroup);
                    String city = checked(cityGroup);
                    if (builder.onlyShowProvinceAndCity) {
                        listener.onSelected(province, city);
                    } else {
                        // The library passes a fourth value, the zip code of the chosen district,
                        // after the three names; this stub never supplies it, so citySelected[3]
                        // does not exist here.
                        listener.onSelected(province, city, checked(districtGroup));
                    }
                }
            }
        });
        provinceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String[] province = AREAS[indexOfChecked(provinceGroup)];
                List<String> cities = new ArrayList<>();
                for (int i = 1; i < province.length; i++) {
                    cities.add(province[i].substring(0, province[i].indexOf(':')));
                }
                fill(cityGroup, cities, CityPicker.this.builder.city);
            }
        });
        cityGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int city = indexOfChecked(cityGroup);
                if (city >= 0) {
                    String entry = AREAS[indexOfChecked(provinceGroup)][city + 1];
                    String[] districts = entry.substring(entry.indexOf(':') + 1).split(",");
                    fill(districtGroup, Arrays.asList(districts), CityPicker.this.builder.district);
                }
            }
        });
        List<String> provinces = new ArrayList<>();
        for (String[] province : AREAS) {
            provinces.add(province[0]);
        }
        // Only the six provinces in AREAS, each with a few cities and districts, are offered; the
        // library instead loads all of China's provinces, cities and districts from data it ships
        // with.
        fill(provinceGroup, provinces, builder.province);
    }

    private TextView barText(String text, String color) {
        TextView view = new TextView(builder.context);
        int padding = (int) (12 * builder.context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(Color.parseColor(color));
        return view;
    }

    private RadioGroup addColumn(LinearLayout columns) {
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        int rowHeight = (int) ((builder.textSize * 1.4f + 2 * builder.itemPadding) * density);
        ScrollView scrollView = new ScrollView(context);
        RadioGroup group = new RadioGroup(context);
        scrollView.addView(group);
        columns.addView(scrollView, new LinearLayout.LayoutParams(0, rowHeight * builder.visibleItemsCount, 1));
        return group;
    }

    /** Lists names in the column and ticks the preferred one, else the first. */
    private void fill(RadioGroup group, List<String> names, String preferred) {
        group.removeAllViews();
        int padding = (int) (builder.itemPadding * builder.context.getResources().getDisplayMetrics().density);
        for (String name : names) {
            RadioButton button = new RadioButton(builder.context);
            button.setText(name);
            button.setTextSize(builder.textSize);
            button.setTextColor(builder.textColor);
            button.setPadding(button.getPaddingLeft(), padding, padding, padding);
            group.addView(button);
        }
        int index = Math.max(0, names.indexOf(preferred));
        ((RadioButton) group.getChildAt(index)).setChecked(true);
    }

    private static int indexOfChecked(RadioGroup group) {
        return group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
    }

    private static String checked(RadioGroup group) {
        return ((RadioButton) group.getChildAt(indexOfChecked(group))).getText().toString();
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        View anchor = ((Activity) builder.context).getWindow().getDecorView();
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private int textColor = Color.BLACK;
        private String title = "选择地区";
        private int backgroundPop = 0xa0000000;
        private String titleBackgroundColor = "#E9E9E9";
        private String titleTextColor = "#585858";
        private String confirmTextColor = "#0000FF";
        private String cancelTextColor = "#000000";
        private String province = "安徽省";
        private String city = "合肥市";
        private String district = "包河区";
        private int visibleItemsCount = 5;
        private int itemPadding = 5;
        private boolean onlyShowProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /** The colour laid over the activity behind the picker. */
        public Builder backgroundPop(int backgroundPop) {
            this.backgroundPop = backgroundPop;
            return this;
        }

        public Builder titleBackgroundColor(String titleBackgroundColor) {
            this.titleBackgroundColor = titleBackgroundColor;
            return this;
        }

        public Builder titleTextColor(String titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public Builder confirTextColor(String confirmTextColor) {
            this.confirmTextColor = confirmTextColor;
            return this;
        }

        public Builder cancelTextColor(String cancelTextColor) {
            this.cancelTextColor = cancelTextColor;
            return this;
        }

        /** The province ticked at first. */
        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        /** Each column is as tall as this many rows. */
        public Builder visibleItemsCount(int visibleItemsCount) {
            this.visibleItemsCount = visibleItemsCount;
            return this;
        }

        /** Vertical padding of each row, in dp. */
        public Builder itemPadding(int itemPadding) {
            this.itemPadding = itemPadding;
            return this;
        }

        /** The columns are lists: they do not wrap around. */
        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean onlyShowProvinceAndCity) {
            this.onlyShowProvinceAndCity = onlyShowProvinceAndCity;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
