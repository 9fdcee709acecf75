/*
 * Shows a paged list of one kind of message, chosen by the b_type argument. initData posts
 * RED_DOT_HIDE so the account page hides its unread dot, loads the first page and wires item taps
 * and long-presses. loadDatas fetches page pageNum of size PAEG_SIZE through NetUtils.msgList and
 * appends it to the adapter, clearing the adapter first on page 1. Refresh and retry go back to
 * page 1, and load-more moves ahead one page. A long-press deletes a message on the server and
 * then reloads from page 1.
 */
package com.dorvedex.water.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dorvedex.water.activity.OrderDetailActivity_;
import com.dorvedex.water.activity.SpecailActivity;
import com.dorvedex.water.adapter.MsgAdapter;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.entity.MsgList;
import com.dorvedex.water.entity.User;
import com.dorvedex.water.event.EventBuss;
import com.dorvedex.water.http.NetUtils;
import com.dorvedex.water.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import net.solroto.applibrary.base.BaseListFragment_;
import net.solroto.applibrary.base.MyBaseAdapter;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.ToastUtil;

/**
 * pageNum, PAEG_SIZE, adapter, mRecyclerview and mRefeshLy are not declared here and are inherited
 * from BaseListFragment_.
 */
public class MsgFragment extends BaseListFragment_ {
  //1为订单通知  2为活动通知
  private int b_type;
  private List<MsgList> datas = new ArrayList<>();

  @Override
  protected boolean isHaveHead() {
    return false;
  }

  @Override
  protected void setHeadViews() {
    // getInt returns 0 when the key is missing. With no arguments b_type stays 0, so item taps
    // open nothing and a logged-out load shows no toast.
    if (getArguments() != null) {
      b_type = getArguments().getInt("b_type");
    }
  }

  @Override
  protected MyBaseAdapter getAdapter() {
    // The adapter gets b_type when it is built, so it sees whatever value setHeadViews has set
    // before this call.
    return new MsgAdapter(getActivity(), null, b_type);
  }

  @Override
  protected int getLineNum() {
    return 0;
  }

  @Override
  public void initData() {
    // Opening this list counts as reading, and MineFragment hides its red dot when it gets this
    // event.
    EventBus.getDefault().post(new EventBuss(EventBuss.RED_DOT_HIDE));
    loadDatas();

    // A long-press asks for confirmation before deleting. msgList is final so the dialog's button
    // callback can reach it.
    adapter.setOnItemLongClickListener(new MyBaseAdapter.OnRecyclerViewItemLongClickListener<MsgList>() {
      @Override
      public void onItemClick(View v, List list, int position) {
        final MsgList msgList = (MsgList) list.get(position);
        new AlertDialog.Builder(getActivity()).setTitle("删除消息")
                .setMessage("您确定删除该消息吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    delMsg(msgList);
                  }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                  }
                })
                .create()
                .show();
      }
    });

    adapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
      @Override
      public void onItemClick(View v, List list, int position) {
        // Activity notices open the topic page only when th_types is "1", while order notices
        // always open the order detail with the message's o_id. Any other combination does
        // nothing.
        MsgList msgList = (MsgList) list.get(position);
        //活动通知进入专题详情
        if (b_type == 2 && TextUtils.equals(msgList.getTh_types(), "1")) {
          Intent intent = new Intent(getActivity(), SpecailActivity.class);
          startActivity(intent);
        }
        //订单通知进入订单详情
        if (b_type == 1) {
          Intent detailIntent = new Intent(getActivity(), OrderDetailActivity_.class);
          detailIntent.putExtra("o_id", msgList.getO_id());
          startActivity(detailIntent);
        }
      }
    });

  }

  /**
   * Unlike loadDatas, this checks the user object itself rather than isLogin(). On success it
   * calls onRefresh, which reloads from page 1 so the deleted item drops out; on failure the list
   * is left as it is.
   */
  private void delMsg(MsgList msgList) {
    User user = MyApplication.getInstance().user;
    if (user == null) {
      ToastUtil.shortShowToast("请先登录...");
    } else {
      Tools.showDialog(getActivity());
      NetUtils.getInstance().delMsg(user.getU_id(), msgList.getN_id(), b_type, new NetCallBack() {
        @Override
        public void onSuccess(String result, String msg, ResultModel model) {
          Tools.dismissWaitDialog();
          ToastUtil.shortShowToast(msg);
          onRefresh();
        }

        @Override
        public void onFail(String result, String info, String msg) {
          Tools.dismissWaitDialog();
          ToastUtil.shortShowToast(msg);
        }
      }, null);
    }
  }

  private void loadDatas() {
    if (MyApplication.getInstance().isLogin()) {
      User user = MyApplication.getInstance().user;
      Tools.showDialog(getActivity());
      // A wait dialog is shown for every page request, and both callbacks dismiss it.
      NetUtils.getInstance().msgList(user.getU_id(), b_type, pageNum, PAEG_SIZE, new NetCallBack() {
        @Override
        public void onSuccess(String result, String msg, ResultModel model) {
          Tools.dismissWaitDialog();
          // The same callback serves both refresh and load-more, so both indicators are stopped
          // whichever one started the request.
          mRecyclerview.loadMoreComplete();
          mRecyclerview.refreshComplete();
          mRefeshLy.hideAll();

          List<MsgList> list = (List<MsgList>) model.getModelList();
          // Page 1 replaces the list and later pages append to it. For example, onRefresh sets
          // pageNum to 1, so the old items are dropped before the new page is added.
          if (pageNum == 1) adapter.clear();
          AppLog.e("===========list==========" + list);
          adapter.append(list);

          // A page of at least 10 items keeps load-more on, while a shorter or null page turns it
          // off. For example, 7 items on page 2 means page 3 is never requested.
          if (list != null && list.size() >= 10) {
            mRecyclerview.setLoadingMoreEnabled(true);
          } else {
            if (pageNum == 1 && list != null && list.size() == 0) {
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
      }, MsgList.class);
    } else {
      // When logged out, no request is made, and only order notices (b_type 1) show the login
      // toast.
      if (b_type == 1) ToastUtil.shortShowToast("请先登录...");
    }
  }

  @Override
  public void onRetryClick() {
    // Retry and refresh both restart from page 1, so the next success clears the adapter before
    // appending.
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
    // pageNum is advanced before loading, so loadDatas requests the next page, for example going
    // from 2 to 3.
    pageNum++;
    loadDatas();
  }


}
