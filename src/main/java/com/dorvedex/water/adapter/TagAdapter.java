/*
 * Generic ListView adapter over its own list: getView inflates the layout chosen at construction,
 * reuses convertView, fills mTitleTv from getTitle and fills mSubTv from getSub only when the
 * layout has one. Subclasses override the two hooks; the default getTitle casts to Search, so the
 * public constructor suits only Search items.
 */
package com.dorvedex.water.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvedex.water.R;
import com.dorvedex.water.entity.Search;

import java.util.ArrayList;
import java.util.List;

/**
 * Text rows for a FlowTagLayout or a ListView: the hot-search tags (Search items, in item_tag),
 * and the base of the ListView adapters whose rows have a title and a second line
 * (item_search_list, ids mTitleTv and mSubTv).
 */
public class TagAdapter<T> extends BaseAdapter {
    protected final Context context;
    /**
     * Owned by the adapter; clearAndAddAll copies the caller's elements in, so later changes to
     * the caller's list don't show until it is called again.
     */
    protected final List<T> list = new ArrayList<>();
    private final int layoutId;

    public TagAdapter(Context context) {
        this(context, R.layout.item_tag);
    }

    protected TagAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public void clearAndAddAll(List<T> data) {
        list.clear();
        // A null list just empties the rows instead of throwing.
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across clearAndAddAll.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // parent with attachToRoot false keeps the row's layout params from the XML without adding
        // it to the list twice.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        T item = list.get(position);
        ((TextView) view.findViewById(R.id.mTitleTv)).setText(getTitle(item));
        TextView subTv = (TextView) view.findViewById(R.id.mSubTv);
        // Layouts without mSubTv show the title only, and getSub is then never called.
        if (subTv != null) {
            subTv.setText(getSub(item));
        }
        return view;
    }

    protected String getTitle(T item) {
        return ((Search) item).getTitle();
    }

    /**
     * The null default blanks the second line where the layout has one.
     */
    protected String getSub(T item) {
        return null;
    }
}
