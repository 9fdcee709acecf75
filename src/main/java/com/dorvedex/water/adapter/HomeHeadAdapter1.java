/*
 * Shows HomeTwoBean titles (t_title) in the item_home_head layout, with at most one item selected
 * at a time. The selection flag lives on each bean. The selected title is drawn in buyer_green and
 * the others in colorgrytext. A click clears every bean's flag, selects its own, redraws all rows,
 * then calls mOnItemClickListener with the list and position.
 */
package com.dorvedex.water.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvedex.water.R;
import com.dorvedex.water.entity.HomeTwoBean;

import java.util.List;

import net.solroto.applibrary.base.MyBaseAdapter;

public class HomeHeadAdapter1 extends MyBaseAdapter<HomeTwoBean, HomeHeadAdapter1.ViewHolder> {
    public HomeHeadAdapter1(Activity context, List data) {
        super(context, data);
    }

    @Override
    protected ViewHolder getViewHolder() {
        return new ViewHolder(mInflater.inflate(R.layout.item_home_head, null));
    }

    @Override
    protected void onBindViewHolder_(ViewHolder holder, int position) {
        if (data != null && data.size() > 0) {
            final HomeTwoBean homeHead = data.get(position);
            boolean selected = homeHead.isSelected();
            holder.mHeadName.setText(homeHead.getT_title());
            holder.mHeadName.setTextColor(context.getResources().getColor(selected?R.color.buyer_green:R.color.colorgrytext));
            holder.mHomeHeadLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // All flags are reset first so a single bean stays selected. The listener
                    // fires even when the tapped bean was already selected.
                    for (int i = 0; i < data.size();i++){
                        data .get(i).setSelected(false);
                    }
                    homeHead.setSelected(true);
                    HomeHeadAdapter1.this.notifyDataSetChanged();
                    if (mOnItemClickListener != null) {
                        // The position passed here is the one captured at bind time, not read
                        // again from the holder.
                        mOnItemClickListener.onItemClick(parent, data, position);
                    }
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.mHeadName)
        TextView mHeadName;
        @InjectView(R.id.mHomeHeadLL)
        LinearLayout mHomeHeadLL;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
