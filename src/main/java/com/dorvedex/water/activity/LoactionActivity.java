/*
 * Lets the user search districts by keyword and pick one as the home address. A query entered
 * through the keyboard's search action or the search text is trimmed, stored in search, and
 * initData requests the matching districts and shows them in the recycler view. districtList keeps
 * the same response list, so a tapped row's position indexes it. Choosing an opened district posts
 * a HOME_ADDR event carrying it over EventBus and closes the screen, while an unopened one only
 * shows a toast.
 */
package com.dorvedex.water.activity;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvedex.water.R;
import com.dorvedex.water.adapter.DistrictAdapter;
import com.dorvedex.water.entity.DistrictList;
import com.dorvedex.water.event.EventBuss;
import com.dorvedex.water.http.NetUtils;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import net.solroto.applibrary.base.BaseActivity;
import net.solroto.applibrary.base.MyBaseAdapter;
import net.solroto.applibrary.wight.RefreshLayout;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.haitao.common.utils.KeyBoardUtils;
import org.haitao.common.utils.ToastUtil;

public class LoactionActivity extends BaseActivity implements RefreshLayout.RetryListener, XRecyclerView.LoadingListener {

    @InjectView(R.id.mBackFram)
    FrameLayout mBackFram;
    @InjectView(R.id.mSearchEt)
    EditText mSearchEt;
    @InjectView(R.id.mShopCount)
    TextView mShopCount;
    @InjectView(R.id.recyclerview)
    XRecyclerView mRecyclerview;
    @InjectView(R.id.refesh_ly)
    RefreshLayout mRefeshLy;
    @InjectView(R.id.mCancelImg)
    ImageView mCancelImg;
    @InjectView(R.id.mSearchTv)
    TextView mSearchTv;
    /**
     * Starts empty, and initData sends whatever it holds, so each search path sets it before
     * calling initData.
     */
    public String search = "";
    /**
     * Stays null until the first successful response, and item clicks read it by row position.
     */
    private List<DistrictList> districtList;
    private DistrictAdapter searchAdapter;

    @Override
    public int getRootViewId() {
        return R.layout.activity_search_location;
    }

    @Override
    public void setViews() {
        // Keeps the soft keyboard hidden when the screen first opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initHomeView();
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the search action is consumed; other actions return false so the editor's
                // default handling still runs.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)) {
                    final String mSearch = mSearchEt.getText().toString().trim();
                    KeyBoardUtils.hideSoftInput(mSearchEt);
                    search = mSearch;
                    initData();
                    return true;
                }
                return false;
            }
        });
    }

    private void initHomeView() {
        searchAdapter = new DistrictAdapter(this, null);
        mRecyclerview.setAdapter(searchAdapter);
        // One vertical span, so the staggered grid lays rows out as a plain single-column list.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        mRecyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerview.setArrowImageView(R.mipmap.iconfont_downgrey);
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setLayoutManager(layoutManager);
        mRefeshLy.setRetryListener(this);
        mRecyclerview.setLoadingListener(this);
        // Pull-to-refresh and load-more are switched off, matching the empty onRefresh and
        // onLoadMore below.
        mRecyclerview.setLoadingMoreEnabled(false);
        mRecyclerview.setPullRefreshEnabled(false);
        searchAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, List data, int position) {
                final DistrictList districtList = LoactionActivity.this.districtList.get(position);
                // A state other than "1" or "0" matches no case, so the tap does nothing and the
                // screen stays open.
                switch (districtList.getState()) {
                    case "1":
                        // 0未开通，1已开通，其他未定义
                        final EventBuss event = new EventBuss(EventBuss.HOME_ADDR);
                        event.setMessage(districtList);
                        // The chosen district travels as the event's message, and finish closes
                        // this screen right after posting.
                        EventBus.getDefault().post(event);
                        finish();
                        break;
                    case "0":
                        ToastUtil.shortShowToast(districtList.getTitle() + "暂未开通");
                        break;
                }

            }
        });
    }

    @Override
    public void initData() {
        // Sends the current search value; the list shown changes only when this request succeeds.
        NetUtils.getInstance().districtList(search, new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                // appendAll replaces the rows shown with this response, which districtList holds
                // too, so row positions index it.
                districtList = (List<DistrictList>) model.getModelList();
                searchAdapter.appendAll(districtList);
            }

            @Override
            public void onFail(String result, String info, String msg) {
                // On failure only the message is toasted, and the rows and districtList keep their
                // previous values.
                ToastUtil.shortShowToast(msg);
            }
        }, DistrictList.class);
    }

    /**
     * Left empty, so a retry tap on the refresh layout triggers no request.
     */
    @Override
    public void onRetryClick() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @OnClick({R.id.mBackFram, R.id.mCancelImg, R.id.mSearchTv})
    public void onViewClicked(View view) {
        // All three bound views share this handler, so the view id picks the action.
        switch (view.getId()) {
            case R.id.mBackFram:
                finish();
                break;
            case R.id.mCancelImg:
                // Clearing the text does not reset search or the rows, so the previous results
                // stay on screen until the next search.
                mSearchEt.setText("");
                break;
            case R.id.mSearchTv:
                // Trims the typed text the same way the keyboard search action does, so both paths
                // send the same query.
                search = mSearchEt.getText().toString().trim();
                initData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
