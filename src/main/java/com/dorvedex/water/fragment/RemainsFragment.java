/*
 * Shows the user's balance (b_type 1) or points (any other b_type) with a paged history of bill
 * entries, using the list, refresh layout and page counter inherited from BaseListFragment.
 * initData reads b_type from the arguments, adds a header with the current figure, a rules link
 * and a detail label, then loads. The header figure comes from the cached User, while the rows
 * come from the userBill request. Refresh and retry restart at page 1, and load-more advances
 * pageNum.
 */
package com.dorvedex.water.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorvedex.water.R;
import com.dorvedex.water.adapter.RemainsAdapter;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.entity.RemainPoint;
import com.dorvedex.water.entity.User;
import com.dorvedex.water.http.NetUtils;
import com.dorvedex.water.utils.Tools;

import java.util.List;

import net.solroto.applibrary.base.BaseListFragment;
import net.solroto.applibrary.base.BaseWebActivity;
import net.solroto.applibrary.base.MyBaseAdapter;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.haitao.common.utils.ToastUtil;

public class RemainsFragment extends BaseListFragment {
    /**
     * Read from the "b_type" argument; 1 selects the balance texts and rules page, and any other
     * value selects the points ones.
     */
    public int b_type;
    public RemainsAdapter remainsAdapter;
    public TextView mRemainsTitle;
    public TextView mRemainsPoints;
    public TextView mRulesTv;
    public TextView mDetailTv;

    @Override
    protected boolean isHaveHead() {
        return false;
    }

    @Override
    protected void setHeadViews() {
    }

    @Override
    protected MyBaseAdapter getAdapter() {
        // Created with no data and kept in remainsAdapter as well as returned to the base class.
        remainsAdapter = new RemainsAdapter(getActivity(), null);
        return remainsAdapter;
    }

    @Override
    protected int getLineNum() {
        return 0;
    }

    @Override
    public void initData() {
        // Without arguments no header is added and nothing loads.
        if (getArguments() != null) {
            b_type = getArguments().getInt("b_type");
            initHeadView();
            loadDatas();
        }
    }

    private void initHeadView() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_remains_head, null);
        mRemainsTitle = (TextView) headView.findViewById(R.id.mRemainsTitle);
        mRemainsTitle.setText(b_type == 1 ? "我的余额" : "我的积分");
        mRemainsPoints = (TextView) headView.findViewById(R.id.mRemainsPointsTv);

        mRulesTv = (TextView) headView.findViewById(R.id.mRulesTv);
        mRulesTv.setText(b_type == 1 ? "余额说明>" : "积分说明>");

        mDetailTv = (TextView) headView.findViewById(R.id.mDetailTv);
        mDetailTv.setText(b_type == 1 ? "余额明细" : "积分明细");


        mRecyclerview.addHeaderView(headView);

        mRulesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), BaseWebActivity.class);
                // The query asks for types 3 when showing the balance and 2 when showing points.
                intent.putExtra("url", "http://agreement-host.example/api.php/Index/agreement?types=" + (b_type == 1 ? 3 : 2));
                intent.putExtra("title", b_type == 1 ? "余额说明" : "积分说明");
                startActivity(intent);
            }
        });
    }

    private void loadDatas() {
        if (MyApplication.getInstance().isLogin()) {
            final User user = MyApplication.getInstance().user;
            // Refreshes the header figure from the cached User on every load, load-more included.
            mRemainsPoints.setText(b_type == 1 ? user.getBalance() : user.getIntegral());
            Tools.showDialog(getActivity());
            // The wait dialog opened just above is dismissed in both callbacks.
            NetUtils.getInstance().userBill(user.getU_id(), b_type, pageNum, PAEG_SIZE, new NetCallBack() {
                @Override
                public void onSuccess(String result, String msg, ResultModel data) {
                    Tools.dismissWaitDialog();
                    mRecyclerview.loadMoreComplete();
                    mRecyclerview.refreshComplete();
                    mRefeshLy.hideAll();
                    List<RemainPoint> remainPointList = (List<RemainPoint>) data.getModelList();
                    // Page 1 replaces the rows; later pages append.
                    if (pageNum == 1)
                        adapter.clear();

                    adapter.append(remainPointList);

                    // A response of 10 or more items enables load-more, and fewer turns it off.
                    if (remainPointList != null && remainPointList.size() >= 10) {
                        mRecyclerview.setLoadingMoreEnabled(true);
                    } else {
                        if (pageNum == 1 && remainPointList != null && remainPointList.size() == 0) {

                        }
                        mRecyclerview.setLoadingMoreEnabled(false);
                    }
                }

                @Override
                public void onFail(String result, String info, String msg) {
                    Tools.dismissWaitDialog();
                    // A failed load-more goes back a page, so the next one asks for it again.
                    if (pageNum > 1) pageNum--;
                    mRecyclerview.loadMoreComplete();
                    mRecyclerview.refreshComplete();
                    mRefeshLy.hideAll();
                }
            }, RemainPoint.class);
        } else if (b_type == 1) {
            ToastUtil.shortShowToast("请先登录...");
        }
    }

    @Override
    public void onRetryClick() {
        // Retry and refresh both restart at page 1 so the response replaces the rows.
        pageNum = 1;
        loadDatas();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        loadDatas();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request and rolled back if the request fails.
        pageNum++;
        loadDatas();
    }
}
