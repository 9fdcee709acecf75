/*
 * Shows the logged-in user's addresses in a one-column list and acts on row taps: delete after a
 * confirm dialog, edit in AddAddressActivity, or choose, which posts the address on the EventBus
 * and closes. The adapter is built in setViews and filled by initData's network callback. The
 * EventBus registration made in setViews is released in onDestroy. Both a REFRESH_ADDR event and a
 * successful delete rerun initData.
 */
package com.dorvedex.water.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvedex.water.R;
import com.dorvedex.water.adapter.AddrAdapter;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.callback.OnItemClick;
import com.dorvedex.water.entity.AddrList;
import com.dorvedex.water.event.EventBuss;
import com.dorvedex.water.http.NetUtils;

import java.util.List;

import net.solroto.applibrary.base.BaseActivity;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.haitao.common.utils.ToastUtil;

/**
 * The user's saved addresses, opened from Mine (manage) and from checkout (choose) with no
 * extras. A row tap posts CHOOSE_ADDR with the AddrList and closes; edit and add open
 * AddAddressActivity, whose REFRESH_ADDR reloads this list.
 */
public class AddressListActivity extends BaseActivity implements OnItemClick {
    @InjectView(R.id.mAddrRv)
    RecyclerView mAddrRv;
    @InjectView(R.id.mEmptyTv)
    TextView mEmptyTv;
    /**
     * Built with no rows in setViews; each successful load hands its list to appendAll.
     */
    private AddrAdapter adapter;

    @Override
    public int getRootViewId() {
        return R.layout.activity_address_list;
    }

    @Override
    public void setViews() {
        setTitleTv("收货地址");
        // Pairs with the unregister in onDestroy; without it, REFRESH_ADDR from AddAddressActivity
        // would not reach onDataSynEvent.
        EventBus.getDefault().register(this);
        adapter = new AddrAdapter(this, null);
        adapter.setOnItemClick(this);
        // A StaggeredGridLayoutManager with one span lays the rows out as a plain vertical list.
        mAddrRv.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        mAddrRv.setAdapter(adapter);
    }

    /**
     * All addresses in one page.
     */
    @Override
    public void initData() {
        // Without a login there is no user id to send, so the list stays as it is and only a toast
        // shows.
        if (!MyApplication.getInstance().isLogin()) {
            ToastUtil.shortShowToast("请先登录...");
            return;
        }
        // The user id is read from the saved user, which the isLogin check above vouches for; the
        // reply's model list is then cast to List<AddrList>.
        NetUtils.getInstance().addressList(MyApplication.getInstance().user.getU_id(), 1, 100, new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                List<AddrList> list = (List<AddrList>) model.getModelList();
                adapter.appendAll(list);
                // The empty label shows when this response has no rows and hides otherwise.
                mEmptyTv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(String result, String info, String msg) {
                ToastUtil.shortShowToast(msg);
            }
        }, AddrList.class);
    }

    /**
     * type 0 delete, 1 edit, 2 choose (AddrAdapter).
     */
    @Override
    public void onItemClick(int type, final AddrList address) {
        // A delete first needs a confirm, and the dialog's positive button is the only path to
        // delAddress.
        if (type == 0) {
            new AlertDialog.Builder(this).setTitle("删除地址").setMessage("您确定删除该地址吗?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            delAddress(address);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create().show();
        } else if (type == 1) {
            // The address goes in the "address" extra, which putExtra accepts only because
            // AddrList is Serializable or Parcelable.
            startActivity(new Intent(this, AddAddressActivity.class).putExtra("address", address));
        } else {
            // The address travels as the event's message to whoever handles CHOOSE_ADDR, and
            // finish brings the calling screen back to the front.
            EventBuss event = new EventBuss(EventBuss.CHOOSE_ADDR);
            event.setMessage(address);
            EventBus.getDefault().post(event);
            finish();
        }
    }

    private void delAddress(AddrList address) {
        // Only msg is used from the reply, so no result class is passed.
        NetUtils.getInstance().delAddress(address.getA_id(), new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel model) {
                ToastUtil.shortShowToast(msg);
                // Reloads the list through initData once the server confirms the delete.
                initData();
            }

            @Override
            public void onFail(String result, String info, String msg) {
                ToastUtil.shortShowToast(msg);
            }
        }, null);
    }

    @OnClick(R.id.mAddAddrTv)
    public void onViewClicked(View view) {
        startActivity(new Intent(this, AddAddressActivity.class));
    }

    /**
     * MAIN delivery runs this handler on the UI thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
        // Only REFRESH_ADDR reloads; other EventBuss states on the same bus are ignored here.
        if (event.getState() == EventBuss.REFRESH_ADDR) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once unregistered, the destroyed activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }
}
