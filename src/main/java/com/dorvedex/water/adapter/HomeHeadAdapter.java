/*
 * Shows header titles where at most one item is marked selected, with the flag stored on each
 * HomeHead. The selected title is drawn in app_color and the others in text_black. A click clears
 * every flag, sets its own, redraws all rows, and then passes the list and position to
 * mOnItemClickListener from MyBaseAdapter.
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
import com.dorvedex.water.entity.HomeHead;

import java.util.List;

import net.solroto.applibrary.base.MyBaseAdapter;

public class HomeHeadAdapter extends MyBaseAdapter<HomeHead, HomeHeadAdapter.ViewHolder> {
    public HomeHeadAdapter(Activity context, List data) {
        super(context, data);
    }

    @Override
    protected ViewHolder getViewHolder() {
        return new ViewHolder(mInflater.inflate(R.layout.item_home_head, null));
    }

    @Override
    protected void onBindViewHolder_(ViewHolder holder, int position) {
        if (data != null && data.size() > 0) {
            final HomeHead homeHead = data.get(position);
            boolean selected = homeHead.isSelected();
            holder.mHeadName.setText(homeHead.getTitle());
            holder.mHeadName.setTextColor(context.getResources().getColor(selected?R.color.app_color:R.color.text_black));
            holder.mHomeHeadLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // All flags are cleared before one is set, which keeps the selection single.
                    // Tapping the already selected item changes nothing visible but still notifies
                    // the listener.
                    for (int i = 0; i < data.size();i++){
                        data .get(i).setSelected(false);
                    }
                    homeHead.setSelected(true);
                    HomeHeadAdapter.this.notifyDataSetChanged();
                    if (mOnItemClickListener != null) {
                        // position is captured when the row is bound. parent is inherited from
                        // MyBaseAdapter.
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
