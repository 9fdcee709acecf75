/*
 * Lets the user type a query and keeps a stored history of distinct queries. It shows that history
 * in a list, plus a row of hot-search tags fetched from the network. It then opens
 * SearchResultActivity with the chosen text in the "search" extra. The history lives in SpUtil
 * under the key "search". The keyboard search action and the search button both do the same steps:
 * trim the text, reject it if empty, add it if it is not already stored, save, reload the list
 * into the adapter, show the list and start the result screen. Tapping a history row or a tag
 * starts the result screen without changing the history.
 */
package com.dorvedex.water.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvedex.water.R;
import com.dorvedex.water.adapter.SearchAdapter;
import com.dorvedex.water.adapter.TagAdapter;
import com.dorvedex.water.entity.Search;
import com.dorvedex.water.http.NetUtils;
import com.dorvedex.water.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

import net.solroto.applibrary.base.BaseActivity;
import net.solroto.applibrary.base.MyBaseAdapter;
import net.solroto.applibrary.flowtag.FlowTagLayout;
import net.solroto.applibrary.flowtag.OnTagSelectListener;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.KeyBoardUtils;
import org.haitao.common.utils.ToastUtil;

public class SearchActivity extends BaseActivity {
    @InjectView(R.id.mBackFram)
    FrameLayout mBackFram;
    @InjectView(R.id.mSearchEt)
    EditText mSearchEt;
    @InjectView(R.id.mSearchTv)
    TextView mSearchTv;
    @InjectView(R.id.filterFlowLayout)
    FlowTagLayout filterFlowLayout;
    @InjectView(R.id.mSearchRy)
    RecyclerView mRecyclerview;
    @InjectView(R.id.mClearTv)
    TextView mClearTv;
    @InjectView(R.id.mCancelImg)
    ImageView mCancelImg;
    /**
     * Holds the hot-search tags. It starts empty and is filled by the callback in initData.
     */
    private TagAdapter<Search> adapter;
    /**
     * The last hot-search list received from the network; each successful response replaces it.
     */
    public List<Search> data;
    private SearchAdapter searchAdapter;

    @Override
    public int getRootViewId() {
        return R.layout.activity_search;
    }

    @Override
    public void setViews() {
        // Only the IME search action is handled. Returning true consumes it, while returning false
        // for other actions leaves them to the editor's default handling.
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    //隐藏键盘
                    KeyBoardUtils.hideSoftInput(mSearchEt);
                    //搜索操作
                    String mSearch = mSearchEt.getText().toString().trim();
                    if (TextUtils.isEmpty(mSearch))
                    {
                        ToastUtil.shortShowToast("请输入您要搜索的商品名称...");
                    }
                    else
                    {
                        // isSearch stays true unless the trimmed query equals a stored entry. For
                        // example, with history [tea, water] and the query water, it turns false
                        // and the list is saved unchanged.
                        boolean isSearch = true;
                        List<String> searchStrs = SpUtil.getStrListValue(SearchActivity.this, "search");
                        // A null or empty stored list goes to the else branch, which starts a new
                        // one-item list.
                        if (searchStrs != null && searchStrs.size() > 0)
                        {
                            for (int i = 0; i < searchStrs.size(); i++) {
                                if (TextUtils.equals(searchStrs.get(i), mSearch))
                                    isSearch = false;
                            }
                            if (isSearch)
                                searchStrs.add(mSearch);
                            SpUtil.saveStrListValue(SearchActivity.this, "search", searchStrs);
                        }
                        else
                        {
                            searchStrs = new ArrayList<String>();
                            searchStrs.add(mSearch);
                            SpUtil.saveStrListValue(SearchActivity.this, "search", searchStrs);
                        }
                        // The list is read back from storage instead of reusing searchStrs, so the
                        // adapter gets exactly what was saved.
                        List<String> saveSearh = SpUtil.getStrListValue(SearchActivity.this, "search");
                        searchAdapter.appendAll(saveSearh);
                        // Makes the list visible again in case the clear button hid it.
                        mRecyclerview.setVisibility(View.VISIBLE);
                        Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                        intent.putExtra("search", mSearch);
                        startActivity(intent);
                    }
                    return true;

                }
                return false;
            }
        });

        initRecylerView();

        initTagLayout();
    }

    private void initRecylerView() {
        // The adapter starts with the stored history, which is null when nothing has been saved
        // yet.
        List<String> searchs = SpUtil.getStrListValue(this, "search");
        searchAdapter = new SearchAdapter(this, searchs);
        mRecyclerview.setAdapter(searchAdapter);
        // One vertical column, so the staggered grid lays the rows out as a plain list.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setLayoutManager(staggeredGridLayoutManager);

        searchAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, List o, int position) {
                // The row's text is sent as the search extra. A repeated tap does not touch the
                // stored history.
                String search = (String) o.get(position);
                Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                intent.putExtra("search", search);
                startActivity(intent);
            }
        });


    }

    private void initTagLayout() {
        // Single checked mode, so one tag is selected at a time.
        filterFlowLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        adapter = new TagAdapter<>(this);
        filterFlowLayout.setAdapter(adapter);
        filterFlowLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // Each selected position is mapped back to its Search item through the layout's
                // adapter, and that item's title starts a result screen.
                for (int i = 0; i < selectedList.size(); i++)
                {
                    AppLog.e("==========setOnTagSelectListener===========" + String.valueOf(selectedList.get(i)));
                    Search data = (Search) parent.getAdapter().getItem(selectedList.get(i));
                    Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                    intent.putExtra("search", data.getTitle());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Requests the hot-search list, parsed as Search items. A failure leaves the tags as they
        // were.
        NetUtils.getInstance().hotSearch(new NetCallBack() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(String result, String msg, ResultModel data) {
                // The unchecked cast relies on getModelList returning items of the Search.class
                // requested below.
                SearchActivity.this.data = (List<Search>) data.getModelList();
                adapter.clearAndAddAll(SearchActivity.this.data);
            }

            @Override
            public void onFail(String result, String info, String msg) {

            }
        }, Search.class);
    }

    @OnClick({R.id.mBackFram, R.id.mCancelImg, R.id.mSearchTv, R.id.mClearTv})
    public void onViewClicked(View view) {
        // One handler serves the four clickable views, told apart by their ID.
        switch (view.getId()) {
            case R.id.mBackFram:
                finish();
                break;
            case R.id.mCancelImg:
                // Only empties the input; the history, the list and the tags are left as they are.
                mSearchEt.setText("");
                break;
            // Repeats the steps of the keyboard search action in setViews, so both paths store and
            // launch in the same way.
            case R.id.mSearchTv:
                //搜索操作
                String mSearch = mSearchEt.getText().toString().trim();
                if (TextUtils.isEmpty(mSearch)) {
                    ToastUtil.shortShowToast("请先输入您要搜索的内容...");
                } else {
                    boolean isSearch = true;
                    List<String> searchStrs = SpUtil.getStrListValue(this, "search");
                    if (searchStrs != null && searchStrs.size() > 0)
                    {
                        for (int i = 0; i < searchStrs.size(); i++) {
                            if (TextUtils.equals(searchStrs.get(i), mSearch))
                                isSearch = false;
                        }
                        if (isSearch)
                            searchStrs.add(mSearch);
                        SpUtil.saveStrListValue(this, "search", searchStrs);
                    }else
                    {
                        searchStrs = new ArrayList<String>();
                        searchStrs.add(mSearch);
                        SpUtil.saveStrListValue(this, "search", searchStrs);
                    }
                    List<String> saveSearh = SpUtil.getStrListValue(this, "search");
                    searchAdapter.appendAll(saveSearh);
                    mRecyclerview.setVisibility(View.VISIBLE);

                    Intent intent = new Intent(this, SearchResultActivity.class);
                    intent.putExtra("search", mSearch);
                    startActivity(intent);
                }
                break;
            case R.id.mClearTv:
                // This clears the stored history and hides the list view. The adapter's items are
                // not changed here; the next search replaces them and shows the list again.
                SpUtil.removeStrList(this, "search");
                // GONE removes the list from the layout; the search paths set it back to VISIBLE.
                mRecyclerview.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @InjectView fields and the @OnClick handler; the fields are null until this
        // returns.
        ButterKnife.inject(this);
    }
}
