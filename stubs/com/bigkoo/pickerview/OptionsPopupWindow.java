/*
 * Stand-in for the Android-PickerView library's OptionsPopupWindow (com.bigkoo.pickerview), which
 * is not served on Maven Central: a popup at the bottom with one wheel of options, or two linked
 * wheels (the second lists the options that belong to the first's choice). "确定" hands the chosen
 * indexes to the listener and dismisses; "取消" only dismisses.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

public class OptionsPopupWindow extends PopupWindow {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final NumberPicker options1;
    private final NumberPicker options2;
    private ArrayList<ArrayList<String>> secondItems;
    private OnOptionsSelectListener listener;

    public OptionsPopupWindow(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xFFEEEEEE);
        TextView cancel = button(context, "取消");
        View gap = new View(context);
        TextView submit = button(context, "确定");
        bar.addView(cancel);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        content.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        // The wheels are platform NumberPickers, not the library's own wheel views, so they look
        // and scroll differently.
        options1 = new NumberPicker(context);
        options2 = new NumberPicker(context);
        options2.setVisibility(View.GONE);
        wheels.addView(options1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(options2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        content.addView(wheels);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOptionsSelect(options1.getValue(), options2.getVisibility() == View.VISIBLE ? options2.getValue() : 0, 0);
                }
                dismiss();
            }
        });
        options1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (secondItems != null) {
                    fill(options2, secondItems.get(newVal));
                }
            }
        });

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setPicker(ArrayList<String> items) {
        setPicker(items, null, false);
    }

    /** Two wheels when secondItems is given: secondItems.get(i) are the options under items.get(i). */
    public void setPicker(ArrayList<String> items, ArrayList<ArrayList<String>> secondItems, boolean linkage) {
        // The linkage flag is ignored: when secondItems is given, the second wheel always follows
        // the first. The library links the wheels only when linkage is true.
        this.secondItems = secondItems;
        fill(options1, items);
        if (secondItems != null && !items.isEmpty()) {
            options2.setVisibility(View.VISIBLE);
            fill(options2, secondItems.get(0));
        }
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    private static void fill(NumberPicker picker, ArrayList<String> items) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(items.size() - 1, 0));
        picker.setValue(0);
        picker.setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[0]));
        picker.setWrapSelectorWheel(false);
    }

    private static TextView button(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(0xFFE5383B);
        button.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding * 2, padding, padding * 2, padding);
        return button;
    }
}
