package com.dorvedex.water.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvedex.water.R;
import com.dorvedex.water.utils.SpUtil;

import java.util.List;

import net.solroto.applibrary.base.MyBaseAdapter;

/**
 * Adapter for the saved search-history strings. Each row shows one entry and a delete icon.
 */
public class SearchAdapter extends MyBaseAdapter<String, SearchAdapter.ViewHolder> {

    public SearchAdapter(Activity context, List data) {
        super(context, data);
    }

    @Override
    protected ViewHolder getViewHolder() {
        return new ViewHolder(mInflater.inflate(R.layout.item_search, null));
    }

    @Override
    protected void onBindViewHolder_(final ViewHolder holder, final int position) {
        // Nothing is bound while the list is null or empty.
        if (data == null || data.size() <= 0) {
            return;
        }

        final String content = data.get(position);

        holder.mSearchTv.setText(content);
        holder.mDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row leaves the shown list first (by its text, so a second tap before the list
                // rebinds removes nothing else). The history saved under "search" is then read
                // afresh and written back, so both lose the entry.
                data.remove(content);
                notifyDataSetChanged();

                List<String> search = SpUtil.getStrListValue(context,"search");

                // drop the deleted entry from the stored search history
                for (int i = 0; i < search.size(); i++) {
                    String mContent = search.get(i);

                    // Matching is by text, not by row position. TextUtils.equals also treats two
                    // nulls as equal.
                    if (TextUtils.equals(mContent,content)){
                        search.remove(i--);
                    }
                }


                // The whole list is written back and replaces what was stored under "search".
                SpUtil.saveStrListValue(context,"search",search);

            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.mSearchTv)
        TextView mSearchTv;
        @InjectView(R.id.mDeleteImg)
        ImageView mDeleteImg;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }
}
