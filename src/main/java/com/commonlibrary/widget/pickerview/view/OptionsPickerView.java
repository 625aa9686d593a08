/*
 * Builds the whole picker view tree in code from an OptionsPickerBuilder and wraps it in a
 * full-width dialog docked to the bottom of the screen. setPicker must be called before show. It
 * stores the nested option lists and fills all three wheels from index 0. The wheel listeners then
 * refill the later columns from those stored lists whenever an earlier column moves. fill rebuilds
 * one NumberPicker from a list, and at walks one level into the nested lists, giving null when
 * that level or index is absent.
 */
package com.commonlibrary.widget.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.commonlibrary.widget.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

/**
 * A bottom dialog with cancel / title / confirm and three linked wheels: column 2 lists
 * options2[i1], column 3 lists options3[i1][i2]. Items show their toString(); an empty column
 * shows one blank row. Confirm passes the three selected indexes to the listener.
 */
public class OptionsPickerView {

    private final Dialog dialog;
    /**
     * Indexes 0, 1 and 2 are the left, middle and right wheels; the same order reaches the
     * listener on confirm.
     */
    private final NumberPicker[] columns = new NumberPicker[3];
    /**
     * Kept so the wheel listeners can find the lists that depend on the current selection; while
     * null, the later columns stay blank.
     */
    private List<?> options2;
    private List<?> options3;

    public OptionsPickerView(final OptionsPickerBuilder builder) {
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = newText(context, "取消", builder.cancelColor, builder.buttonTextSize);
        TextView title = newText(context, builder.titleText, builder.titleColor, builder.titleSize);
        TextView submit = newText(context, "确定", builder.submitColor, builder.buttonTextSize);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        View divider = new View(context);
        divider.setBackgroundColor(builder.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout wheels = new LinearLayout(context);
        for (int i = 0; i < columns.length; i++) {
            columns[i] = new NumberPicker(context);
            // Keeps focus off the picker's inner text field, so the wheels scroll but cannot be
            // typed into.
            columns[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // NumberPicker has setTextColor and setTextSize only from API 29. That setTextSize
            // takes pixels, so the size is converted from sp first; 18 sp with a scaled density of
            // 3 becomes 54 px.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                columns[i].setTextColor(builder.textColorCenter);
                columns[i].setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        builder.contentTextSize, context.getResources().getDisplayMetrics()));
            }
            wheels.addView(columns[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);
        // Moving the first wheel resets both later columns. Column 2 shows options2[newVal] and
        // column 3 shows options3[newVal][0], each back at row 0, because fill resets the value.
        columns[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(columns[1], at(options2, newVal));
                fill(columns[2], at(at(options3, newVal), 0));
            }
        });
        columns[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Column 3 depends on both earlier wheels: it shows options3[first wheel
                // value][newVal].
                fill(columns[2], at(at(options3, columns[0].getValue()), newVal));
            }
        });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // Docks the dialog at the bottom and stretches it to the screen width; its height follows
        // the content.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs. An empty column has one blank row,
                // so it reports index 0 even though no item stands behind it.
                dismiss();
                builder.listener.onOptionsSelect(columns[0].getValue(), columns[1].getValue(), columns[2].getValue(), v);
            }
        });
    }

    private static TextView newText(Context context, String text, int color, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER);
        // 12 dp of padding on every side; at density 2 this is 24 px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /**
     * Returns list.get(index) as a list, or null when list is null or index is past its end, so
     * two chained calls reach options3[i][j] or null; the elements must be lists.
     */
    private static List<?> at(List<?> list, int index) {
        return list != null && index < list.size() ? (List<?>) list.get(index) : null;
    }

    /**
     * Rebuilds a wheel with one row per item, labelled by String.valueOf. Null or empty input
     * leaves a single row with an empty label, so the wheel never has zero rows.
     */
    private static void fill(NumberPicker picker, List<?> items) {
        int count = items == null ? 0 : items.size();
        // At least one slot, because a max value of -1 would be rejected; for 3 items the array
        // has 3 slots and the max becomes 2.
        String[] names = new String[Math.max(count, 1)];
        // Matters only when there are no items; otherwise the loop overwrites it.
        names[0] = "";
        for (int i = 0; i < count; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        // Old labels are cleared first, so the picker never pairs a larger new range with a
        // shorter old array, e.g. 2 old labels against a new max of 4.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        // Always starts at the first row, which is why a moved upper column restarts the lower
        // ones.
        picker.setValue(0);
        // Must come after setMaxValue, which sets the wrap flag itself from the range size;
        // turning it off here stops the wheel at both ends instead of cycling.
        picker.setWrapSelectorWheel(false);
    }

    /**
     * options2.get(i) is the column 2 list for first item i, and options3.get(i).get(j) is the
     * column 3 list for items i and j. Missing or null entries give blank columns. With options1
     * [A, B] and options2 [[A1], [B1, B2]], moving to B shows B1 and B2. Calling again replaces
     * the data and resets every wheel to row 0.
     */
    public void setPicker(List<?> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3) {
        this.options2 = options2;
        this.options3 = options3;
        fill(columns[0], options1);
        fill(columns[1], at(options2, 0));
        fill(columns[2], at(at(options3, 0), 0));
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
