/*
 * Base RecyclerView adapter over a list of T that subclasses render. onCreateViewHolder records
 * the parent and asks getViewHolder for a holder. onBindViewHolder wires the row's click and long
 * click, then hands over to onBindViewHolder_. The list given to the constructor is kept, not
 * copied, so the caller's list and getData() are the same object. Every mutator changes that list
 * and then calls a full notifyDataSetChanged.
 */
package net.solroto.applibrary.base;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类：子类在 getViewHolder 中创建行，在 onBindViewHolder_ 中绑定数据；
 * 整行的点击、长按交给 setOnItemClickListener / setOnItemLongClickListener 设置的监听器。
 */
public abstract class MyBaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Activity context;
    protected List<T> data;
    protected LayoutInflater mInflater;
    /**
     * onCreateViewHolder 收到的父布局
     */
    protected ViewGroup parent;
    protected OnRecyclerViewItemClickListener<T> mOnItemClickListener;
    protected OnRecyclerViewItemLongClickListener<T> mOnItemLongClickListener;

    public MyBaseAdapter(Activity context, List<T> data) {
        this.context = context;
        // A null list becomes a new empty one, so getItemCount and the mutators never meet null.
        this.data = data == null ? new ArrayList<T>() : data;
        mInflater = LayoutInflater.from(context);
    }

    protected abstract VH getViewHolder();

    protected abstract void onBindViewHolder_(VH holder, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Subclasses read this field in getViewHolder to inflate rows against the real parent. It
        // is overwritten on every create.
        this.parent = parent;
        return getViewHolder();
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // The listeners are read at click time, so setting them after binding still works.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // position is the index captured at bind time. Listeners get the whole list and
                // that index, so they read the row's item as data.get(position).
                mOnItemClickListener.onItemClick(v, data, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            // Returning false leaves the long press unconsumed when no listener is set.
            if (mOnItemLongClickListener == null) {
                return false;
            }
            mOnItemLongClickListener.onItemClick(v, data, position);
            return true;
        });
        onBindViewHolder_(holder, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnRecyclerViewItemLongClickListener<T> listener) {
        mOnItemLongClickListener = listener;
    }

    public List<T> getData() {
        return data;
    }

    /**
     * 追加到末尾
     */
    public void append(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
        // Notifies even when list is null, in which case nothing was added.
        notifyDataSetChanged();
    }

    /**
     * 用 list 替换全部内容（list 可以就是 getData() 本身）
     */
    public void appendAll(List<T> list) {
        // The copy is taken before clear. With data [a, b] and appendAll(getData()), the copy
        // holds [a, b] and the result is [a, b]. Clearing first would empty the shared list and
        // leave [].
        List<T> copy = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        data.clear();
        data.addAll(copy);
        notifyDataSetChanged();
    }

    public void appendOne(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public interface OnRecyclerViewItemClickListener<T> {
        void onItemClick(View view, List<T> data, int position);
    }

    public interface OnRecyclerViewItemLongClickListener<T> {
        void onItemClick(View view, List<T> data, int position);
    }
}
