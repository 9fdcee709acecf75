/*
 * Shows a product's spec options (SpeclistBean) as text chips in a RecyclerView. Each bind sets
 * the title and marks the chip selected and coloured according to its isSelectT flag. When the
 * row's layout params come from a FlexboxLayoutManager, flex-grow is set to 1. The adapter is
 * constructed with null data.
 */
package com.dorvedex.water.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvedex.water.R;
import com.dorvedex.water.entity.HomeList;
import com.google.android.flexbox.FlexboxLayoutManager;

import net.solroto.applibrary.base.MyBaseAdapter;

public class SpecExpressionAdapter extends MyBaseAdapter<HomeList.SpeclistBean, SpecExpressionAdapter.ViewHolder> {
    public SpecExpressionAdapter(Activity context) {
        super(context, null);
    }

    @Override
    protected SpecExpressionAdapter.ViewHolder getViewHolder() {
        // The row is inflated with a null parent, so item_spec_expression's root layout_*
        // attributes are not applied.
        return new ViewHolder(mInflater.inflate(R.layout.item_spec_expression, null));
    }

    @Override
    protected void onBindViewHolder_(SpecExpressionAdapter.ViewHolder holder, int position) {
        holder.name.setText(data.get(position).getTitle());
        // Selection drives the view's selected state for state-list backgrounds, and the text
        // colour: green when selected, the layout's text_black otherwise.
        if (data.get(position).isSelectT()) {
            holder.name.setSelected(true);
            holder.name.setTextColor(Color.parseColor("#46e76a"));
        } else {
            holder.name.setSelected(false);
            holder.name.setTextColor(context.getResources().getColor(R.color.text_black));
        }

        ViewGroup.LayoutParams lp = holder.name.getLayoutParams();
        // The instanceof check lets binding work under any layout manager. Under Flexbox, a
        // flex-grow of 1 makes the chips in a line share that line's leftover width.
        if (lp instanceof FlexboxLayoutManager.LayoutParams) {
            FlexboxLayoutManager.LayoutParams flexboxLp = (FlexboxLayoutManager.LayoutParams) holder.name.getLayoutParams();
            flexboxLp.setFlexGrow(1.0f);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.name)
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
