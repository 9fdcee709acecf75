/*
 * Bottom-anchored dialog built by AlertChooser.Builder. Each show() makes a new dialog, which
 * stacks an optional grey title row, the added item rows in the order they were added, and an
 * optional negative row. It then opens the dialog full width at the bottom of the screen. A row
 * reacts to taps only if it has a listener. No row closes the dialog by itself: the listener gets
 * the chooser and decides.
 */
package net.solroto.applibrary.wight;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.solroto.applibrary.R;

/**
 * 底部弹出的选择列表：标题、若干选项，最下面隔开一个取消项。
 * 点击选项时调用它的 OnItemClickListener，是否关闭由监听器决定（dismiss）。
 */
public class AlertChooser extends Dialog {

    private AlertChooser(Activity activity) {
        super(activity);
    }

    public interface OnItemClickListener {
        void OnItemClick(AlertChooser chooser);
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private final List<String> items = new ArrayList<>();
        /**
         * Kept parallel to items. addItem appends to both lists, so index i pairs a row's text
         * with its listener.
         */
        private final List<OnItemClickListener> listeners = new ArrayList<>();
        private String negativeItem;
        private OnItemClickListener negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder addItem(String item, OnItemClickListener listener) {
            items.add(item);
            listeners.add(listener);
            return this;
        }

        public Builder setNegativeItem(String item, OnItemClickListener listener) {
            negativeItem = item;
            negativeListener = listener;
            return this;
        }

        public void show() {
            AlertChooser chooser = new AlertChooser(activity);
            LinearLayout list = new LinearLayout(activity);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundResource(R.color.lib_line);
            if (title != null) {
                // The title row gets a null listener, so it is plain text that ignores taps.
                row(chooser, list, title, null).setTextColor(Color.GRAY);
            }
            for (int i = 0; i < items.size(); i++) {
                row(chooser, list, items.get(i), listeners.get(i));
            }
            if (negativeItem != null) {
                // The 8 dp top margin lets the list's lib_line background show as a gap above the
                // negative row; at density 2 this is 16 px. The cast works because row inflates
                // with list as parent, which gives the row LinearLayout params.
                TextView negative = row(chooser, list, negativeItem, negativeListener);
                ((LinearLayout.LayoutParams) negative.getLayoutParams()).topMargin = (int) (8 * activity.getResources().getDisplayMetrics().density);
            }
            // Android requires requestWindowFeature before setContentView, so this order must
            // stay.
            chooser.requestWindowFeature(Window.FEATURE_NO_TITLE);
            chooser.setContentView(list);
            Window window = chooser.getWindow();
            window.setGravity(Gravity.BOTTOM);
            // Set after the content is in place, so the window spans the screen width and wraps
            // the rows' height.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            chooser.show();
        }

        private TextView row(final AlertChooser chooser, LinearLayout list, String text, final OnItemClickListener listener) {
            TextView row = (TextView) activity.getLayoutInflater().inflate(R.layout.lib_chooser_item, list, false);
            row.setText(text);
            if (listener != null) {
                row.setOnClickListener(v -> listener.OnItemClick(chooser));
            }
            list.addView(row);
            return row;
        }
    }
}
