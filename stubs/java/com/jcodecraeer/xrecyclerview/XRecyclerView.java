// Stand-in for XRecyclerView (library not obtainable): a support RecyclerView that wraps the app's adapter
// with a pull-to-refresh header (position 0), header views, footer views and a load-more footer.
// Pulling down at the top past 50dp and letting go calls LoadingListener.onRefresh until refreshComplete();
// coming to rest with the last row in sight (list longer than the screen) calls onLoadMore until
// loadMoreComplete(). Adapter positions seen by the RecyclerView count the header rows first.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub draws its own plain refresh and load-more rows and detects the end of the list only
 * under a StaggeredGridLayoutManager. With a LinearLayoutManager or GridLayoutManager, which the
 * library also handles, onLoadMore is never called.
 */
public class XRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH = -1000;
    private static final int TYPE_HEADER = -2000;
    private static final int TYPE_FOOTER = -3000;
    private static final int TYPE_LOAD_MORE = -4000;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private final LinearLayout refreshHeader;
    private final ImageView arrow;
    private final ProgressBar refreshProgress;
    private final TextView refreshText;
    private final LinearLayout loadMoreFooter;
    private final int refreshHeight;
    private LoadingListener loadingListener;
    private WrapAdapter wrap;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float lastY = -1;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (50 * getResources().getDisplayMetrics().density);
        arrow = new ImageView(context);
        refreshProgress = new ProgressBar(context);
        refreshText = new TextView(context);
        refreshHeader = row(arrow, refreshProgress, refreshText);
        refreshHeader.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, 1));
        TextView loadMoreText = new TextView(context);
        loadMoreText.setText("正在加载...");
        loadMoreFooter = row(new ProgressBar(context), loadMoreText);
        loadMoreFooter.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        loadMoreFooter.setMinimumHeight(1);
        showRefresh(false);
        showLoadMore(false);
    }

    private LinearLayout row(View... children) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER);
        for (View child : children) {
            row.addView(child, new LinearLayout.LayoutParams(refreshHeight * 2 / 3, refreshHeight * 2 / 3));
        }
        children[children.length - 1].setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, refreshHeight));
        ((TextView) children[children.length - 1]).setGravity(Gravity.CENTER);
        return row;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        if (!enabled) {
            setHeaderHeight(1);
        }
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        if (loadingMoreEnabled != enabled) {
            loadingMoreEnabled = enabled;
            loadMoreComplete();
            changed();
        }
    }

    /** The real library's indicator animations; this stand-in draws every style as a ProgressBar. */
    public void setRefreshProgressStyle(int style) {
    }

    /** The real library's indicator animations; this stand-in draws every style as a ProgressBar. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
        arrow.setImageResource(resId);
    }

    public void addHeaderView(View view) {
        headers.add(view);
        changed();
    }

    public void addFootView(View view) {
        footers.add(view);
        changed();
    }

    public void refreshComplete() {
        refreshing = false;
        showRefresh(false);
        setHeaderHeight(1);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        showLoadMore(false);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (wrap != null) {
            wrap.inner.unregisterAdapterDataObserver(observer);
        }
        wrap = new WrapAdapter(adapter);
        adapter.registerAdapterDataObserver(observer);
        super.setAdapter(wrap);
    }

    private void changed() {
        if (wrap != null) {
            wrap.notifyDataSetChanged();
        }
    }

    private void showRefresh(boolean busy) {
        arrow.setVisibility(busy ? GONE : VISIBLE);
        refreshProgress.setVisibility(busy ? VISIBLE : GONE);
        refreshText.setText(busy ? "正在刷新..." : "下拉刷新");
    }

    private void showLoadMore(boolean busy) {
        for (int i = 0; i < loadMoreFooter.getChildCount(); i++) {
            loadMoreFooter.getChildAt(i).setVisibility(busy ? VISIBLE : GONE);
        }
    }

    /** At rest the header is 1px tall (like the idle load-more footer), so the layout keeps it attached when in sight. */
    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = refreshHeader.getLayoutParams();
        lp.height = Math.max(1, height);
        refreshHeader.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1 || e.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = e.getRawY();
        }
        boolean pulling = pullRefreshEnabled && !refreshing && !canScrollVertically(-1);
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = e.getRawY() - lastY;
            lastY = e.getRawY();
            if (pulling) {
                setHeaderHeight(refreshHeader.getLayoutParams().height + (int) (dy / 2));
                refreshText.setText(refreshHeader.getLayoutParams().height >= refreshHeight ? "释放立即刷新" : "下拉刷新");
                if (refreshHeader.getLayoutParams().height > 1) {
                    return false;
                }
            }
        } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            lastY = -1;
            if (pulling && refreshHeader.getLayoutParams().height >= refreshHeight) {
                refreshing = true;
                showRefresh(true);
                setHeaderHeight(refreshHeight);
                if (loadingListener != null) {
                    loadingListener.onRefresh();
                }
            } else if (pulling) {
                setHeaderHeight(1);
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager lm = getLayoutManager();
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled || loadingMore || refreshing
                || !(lm instanceof StaggeredGridLayoutManager)) {
            return;
        }
        int last = -1;
        for (int p : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) {
            last = Math.max(last, p);
        }
        if (last >= lm.getItemCount() - 1 && lm.getItemCount() > lm.getChildCount()) {
            loadingMore = true;
            showLoadMore(true);
            loadingListener.onLoadMore();
        }
    }

    /** The app's adapters only call notifyDataSetChanged. */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        // Only whole-set changes are passed on here, so notifyItemInserted and other range notices
        // from the app's adapter never reach the RecyclerView, whereas the library's observer
        // forwards them too.
        @Override
        public void onChanged() {
            wrap.notifyDataSetChanged();
        }
    };

    /** Rows: refresh header, header views, the app's items, footer views, load-more footer (when enabled). */
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter<ViewHolder> inner;

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter<? extends ViewHolder> inner) {
            this.inner = (Adapter<ViewHolder>) inner;
        }

        int offset() {
            return 1 + headers.size();
        }

        @Override
        public int getItemCount() {
            return offset() + inner.getItemCount() + footers.size() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            int i = position - offset();
            if (position == 0) {
                return TYPE_REFRESH;
            } else if (i < 0) {
                return TYPE_HEADER - (position - 1);
            } else if (i < inner.getItemCount()) {
                return inner.getItemViewType(i);
            }
            i -= inner.getItemCount();
            return i < footers.size() ? TYPE_FOOTER - i : TYPE_LOAD_MORE;
        }

        private View special(int type) {
            if (type == TYPE_REFRESH) {
                return refreshHeader;
            } else if (type == TYPE_LOAD_MORE) {
                return loadMoreFooter;
            } else if (type <= TYPE_FOOTER && type > TYPE_LOAD_MORE) {
                return footers.get(TYPE_FOOTER - type);
            } else if (type <= TYPE_HEADER && type > TYPE_FOOTER) {
                return headers.get(TYPE_HEADER - type);
            }
            return null;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = special(viewType);
            if (view == null) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int i = position - offset();
            if (i >= 0 && i < inner.getItemCount()) {
                inner.onBindViewHolder(holder, i);
            }
        }

        /** Header and footer rows span every column. */
        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Only a StaggeredGridLayoutManager gets full-span rows here, so under a
            // GridLayoutManager each header and footer takes a single cell, while the library
            // widens them to the whole row there as well.
            if (special(holder.getItemViewType()) != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }
}
