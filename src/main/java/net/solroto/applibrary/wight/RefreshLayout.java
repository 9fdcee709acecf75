/*
 * Places one of three inflated status views (loading, failure or empty) inside this container and
 * shows at most one of them at a time. The views are built lazily: each show method and
 * setMarginTop first calls initDeaultView when emptyView is still null, then toggles visibility.
 * hideAll only hides views that already exist. A retry callback can be attached to the failure
 * view's image before or after the views are built, because both setRetryListener and
 * initDeaultView attach the click handler.
 */
package net.solroto.applibrary.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.solroto.applibrary.R;

/**
 * 替代布局：加载中、加载失败、空数据
 */

public class RefreshLayout extends LinearLayout {
    private Context context;
    private View loadingView;
    private View failView;
    private View emptyView;
    /**
     * Invoked when the image in the failure view is clicked; it may be set before or after the
     * status views exist.
     */
    private RetryListener retryListener;

    public RetryListener getRetryListener() {
        return retryListener;
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
        // If the views are not built yet, initDeaultView attaches the click handler later using
        // this field.
        if (failView != null) {
            failView.findViewById(R.id.mNullImg).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at click time, so the most recently set listener is the
                    // one called.
                    RefreshLayout.this.retryListener.onRetryClick();
                }
            });
        }
    }

    private ArrayList<View> mDefaultViews;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * 添加默认布局
     */
    public void initDeaultView() {
        // Inflating with a null parent drops the layouts' own root parameters, so lp below
        // supplies the match-parent size instead.
        loadingView = LayoutInflater.from(context).inflate(R.layout.load_ing, null, false);
        failView = LayoutInflater.from(context).inflate(R.layout.load_fail, null, false);
        emptyView = LayoutInflater.from(context).inflate(R.layout.load_empty, null, false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        // Indices 0 to 2 put the status views ahead of any children already in the layout. Callers
        // check emptyView for null first, so this set is added once per layout.
        addView(loadingView, 0, lp);
        addView(failView, 1, lp);
        addView(emptyView, 2, lp);
        // All three start hidden so that the show methods decide which one appears.
        loadingView.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        if (retryListener != null) {
            failView.findViewById(R.id.mNullImg).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryListener.onRetryClick();
                }
            });
        }
    }

    /**
     * 设置默认布局的顶部外边距
     */
    public void setMarginTop(int margintop) {
        // emptyView acts as the "views built" flag for every method in this class.
        if (emptyView == null) {
            initDeaultView();
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) failView
                .getLayoutParams();
        // Only the top margin is set; left, right and bottom become zero.
        lp.setMargins(0, margintop, 0, 0);
        loadingView.setLayoutParams(lp);
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) loadingView
                .getLayoutParams();
        lp2.setMargins(0, margintop, 0, 0);
        loadingView.setLayoutParams(lp2);
        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) emptyView
                .getLayoutParams();
        lp3.setMargins(0, margintop, 0, 0);
        emptyView.setLayoutParams(lp2);
    }

    public void showLoadView() {
        if (emptyView == null) {
            initDeaultView();
        }
        failView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    public void showEmptyView() {
        if (emptyView == null) {
            initDeaultView();
        }
        loadingView.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void showEmptyView(String mesage) {
        if (emptyView == null) {
            initDeaultView();
        }
        loadingView.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        // The empty layout must hold a TextView with id laodMessage, or findViewById returns null
        // and setText throws.
        TextView tv = (TextView) emptyView.findViewById(R.id.laodMessage);
        tv.setText(mesage);
    }

    public void showEmptyView(int messageid) {
        if (emptyView == null) {
            initDeaultView();
        }
        loadingView.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        TextView tv = (TextView) emptyView.findViewById(R.id.laodMessage);
        // messageid is a string resource id, which TextView.setText(int) resolves to text.
        tv.setText(messageid);
    }

    public void showFailView() {
        if (emptyView == null) {
            initDeaultView();
        }
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        failView.setVisibility(View.VISIBLE);

    }

    public void hideAll() {
        // Nothing is inflated here, so calling this before any show method does nothing.
        if (emptyView != null) {
            loadingView.setVisibility(View.GONE);
            failView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Callback for clicks on the failure view's image.
     */
    public interface RetryListener {
        void onRetryClick();
    }

}
