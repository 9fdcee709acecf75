// Stand-in for Android-PickerView's OptionsPickerView (library not obtainable): a dialog with one to three
// linked option columns (column 2 lists the options under the column-1 choice, column 3 those under the
// column-2 choice), each a ListView; 确定 reports the chosen indexes to OnOptionsSelectListener. An item
// shows its getPickerViewText() when it has one, else its toString(), as the real picker does.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * In place of the library's scrolling wheels, this stub shows an AlertDialog whose columns are
 * ListViews. Tapping an item picks it and resets every column to its right to index 0. The divider
 * colour goes to the list dividers, and the centre text colour marks the tapped item while all
 * other items are grey.
 */
public class OptionsPickerView {
    private final Builder builder;
    private List<?> options1;
    private List<?> options2;
    private List<?> options3;
    private final int[] selected = new int[3];
    private final ListView[] columns = new ListView[3];

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private int dividerColor = Color.LTGRAY;
        private int textColorCenter = Color.BLACK;
        private int contentTextSize = 18;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setDividerColor(int color) {
            dividerColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        /** In sp. */
        public Builder setContentTextSize(int size) {
            contentTextSize = size;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    /** options2 and options3 may be null for fewer columns; options2.get(i) lists the options under options1.get(i), and so on. */
    public void setPicker(List options1, List options2, List options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    public void show() {
        final LinearLayout row = new LinearLayout(builder.context);
        int count = options3 != null ? 3 : options2 != null ? 2 : 1;
        int height = (int) (250 * builder.context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            final int level = i;
            columns[i] = new ListView(builder.context);
            columns[i].setDivider(new ColorDrawable(builder.dividerColor));
            columns[i].setDividerHeight(1);
            columns[i].setOnItemClickListener((parent, view, position, id) -> {
                selected[level] = position;
                for (int j = level + 1; j < 3; j++) {
                    selected[j] = 0;
                }
                refresh();
            });
            row.addView(columns[i], new LinearLayout.LayoutParams(0, height, 1));
        }
        refresh();
        new AlertDialog.Builder(builder.context).setTitle(builder.title).setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (!options1.isEmpty()) {
                        builder.listener.onOptionsSelect(selected[0], selected[1], selected[2], row);
                    }
                }).show();
    }

    /** Refills every column from the current choices, highlighting the chosen item. */
    private void refresh() {
        for (int level = 0; level < 3 && columns[level] != null; level++) {
            final int chosen = selected[level];
            columns[level].setAdapter(new ArrayAdapter<Object>(builder.context, android.R.layout.simple_list_item_1, items(level).toArray()) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView text = (TextView) super.getView(position, convertView, parent);
                    text.setText(label(getItem(position)));
                    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize);
                    text.setTextColor(position == chosen ? builder.textColorCenter : Color.GRAY);
                    return text;
                }
            });
        }
    }

    private List<?> items(int level) {
        List<?> list = level == 0 ? options1 : level == 1 ? options2 : options3;
        for (int i = 0; i < level && list != null; i++) {
            list = selected[i] < list.size() ? (List<?>) list.get(selected[i]) : null;
        }
        return list == null ? Collections.emptyList() : list;
    }

    private static String label(Object item) {
        try {
            // The method is found by reflection, so any item with a public no-argument
            // getPickerViewText is labelled by it, whereas the library calls it only on items that
            // implement its IPickerViewData interface.
            java.lang.reflect.Method m = item.getClass().getMethod("getPickerViewText");
            m.setAccessible(true);
            return String.valueOf(m.invoke(item));
        } catch (ReflectiveOperationException e) {
            return String.valueOf(item);
        }
    }
}
