// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), written for this project; not the library itself.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import java.util.ArrayList;

/** One column of options, shown as a scrolling list of radio buttons; 确定 reports the ticked index. */
public class OptionsPickerView<T> extends BasePickerView {
    private final RadioGroup group;
    private int selectOption;
    private OnOptionsSelectListener optionsSelectListener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public OptionsPickerView(Context context) {
        super(context);
        group = new RadioGroup(context);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(group);
        contentContainer.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (240 * context.getResources().getDisplayMetrics().density)));
    }

    public void setPicker(ArrayList<T> items) {
        group.removeAllViews();
        for (T item : items) {
            RadioButton button = new RadioButton(context);
            button.setText(String.valueOf(item));
            group.addView(button, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setSelectOptions(selectOption);
    }

    /** The list has no ends to join, so it never wraps around. */
    public void setCyclic(boolean cyclic) {
    }

    public void setSelectOptions(int option1) {
        selectOption = option1;
        if (option1 >= 0 && option1 < group.getChildCount()) {
            ((RadioButton) group.getChildAt(option1)).setChecked(true);
        }
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    @Override
    protected void onConfirm() {
        int index = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
        // If nothing is ticked, for example after an empty list, the listener is not called. The
        // library's wheel always has a current item, so it always reports one.
        if (index >= 0 && optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(index, 0, 0);
        }
    }
}
