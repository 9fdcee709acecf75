/*
 * Shows the account page: avatar, name, balance, points and merchant-application state, plus
 * entries that open other screens. loadDatas is the hub. When logged in, it fetches the user
 * record over the network and fills the views; otherwise it resets them to guest values and, once
 * per logged-out period tracked by firstLogin, opens the login view. Pull-to-refresh, becoming
 * visible through onHiddenChanged, and EventBus events all drive it, and the events also toggle
 * the message red dot. Views exist only between onCreateView and onDestroyView, so asynchronous
 * callbacks check them first, and every entry click is gated on being logged in.
 */
package com.dorvedex.water.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.dorvedex.water.R;
import com.dorvedex.water.activity.AddressListActivity;
import com.dorvedex.water.activity.MsgListActivity;
import com.dorvedex.water.activity.PersonalActivity;
import com.dorvedex.water.activity.RemainsActivity;
import com.dorvedex.water.activity.SellerRequestActivity;
import com.dorvedex.water.activity.SettingActiviity;
import com.dorvedex.water.activity.SuggestBackActivity;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.entity.User;
import com.dorvedex.water.event.EventBuss;
import com.dorvedex.water.http.NetUtils;
import com.dorvedex.water.utils.Tools;
import com.dorvedex.water.widget.LoginUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import net.solroto.applibrary.base.BaseFragment;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.ToastUtil;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {
    @InjectView(R.id.mMineHeadRv)
    RelativeLayout mMineHeadRv;
    @InjectView(R.id.head_view)
    RelativeLayout mHeadView;
    @InjectView(R.id.mMineName)
    TextView mMineName;
    @InjectView(R.id.mMineHeadImg)
    SimpleDraweeView mMineHeadImg;

    @InjectView(R.id.mRemainsTv)
    TextView mRemainsTv;
    @InjectView(R.id.mPointsTv)
    TextView mPointsTv;
    @InjectView(R.id.mReminsLL)
    LinearLayout mReminsLL;
    @InjectView(R.id.mPointsLL)
    LinearLayout mPointsLL;
    @InjectView(R.id.mAddressRv)
    RelativeLayout mAddressRv;
    @InjectView(R.id.mSuggestRv)
    RelativeLayout mSuggestRv;
    @InjectView(R.id.mContactKFRv)
    RelativeLayout mContactKFRv;
    @InjectView(R.id.mSettingRv)
    RelativeLayout mSettingRv;
    @InjectView(R.id.sellerRequest)
    TextView sellerRequest;
    @InjectView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @InjectView(R.id.msgRedDot)
    View msgRedDot;

    /**
     * Holds the last record from a successful user fetch. It stays null until the first fetch
     * succeeds, and the seller-request click reads it to decide whether the application screen may
     * open.
     */
    public User userData;
    private LoginUtil loginUtil;
    /**
     * When true, the next logged-out loadDatas shows the login view. It is cleared when that
     * prompt appears and set back to true on logout or when onResume finds no login, so the prompt
     * shows at most once between those points.
     */
    private boolean firstLogin=true;

    @Override
    public int getRootViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void setViews() {
        // This pairs with the unregister in onDestroyView. EventBus rejects registering the same
        // object twice, so setViews must not run again without an onDestroyView in between.
        EventBus.getDefault().register(this);

        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        setBackGone();
        setNextGone();
        setTitleTv("我的");
        setNextTv("消息");
        // The title bar's right-hand button opens the message list. When logged out, it first
        // shows the login view, and a successful login then goes straight on to the message list.
        setNextOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyApplication.getInstance().isLogin()) {
                    ToastUtil.shortShowToast("请先登录...");
                    // A fresh LoginUtil is made for each click and kept local to this handler,
                    // apart from the loginUtil field that loadDatas uses.
                    LoginUtil loginUtil = new LoginUtil(getActivity(), mHeadView);
                    loginUtil.showLoginView();
                    loginUtil.setOnLoginListener(new LoginUtil.onLoginCallBack() {
                        @Override
                        public void onLoginSuccess(int loginType) {
                            Intent intent = new Intent(getActivity(), MsgListActivity.class);
                            startActivity(intent);
                        }
                    });
                } else {
                    Intent intent = new Intent(getActivity(), MsgListActivity.class);
                    startActivity(intent);
                }

            }
        });
        // Pull-to-refresh refetches. Each path through loadDatas and its callbacks ends by
        // stopping the spinner, unless the views are already gone.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDatas();
            }
        });
    }

    //接收事件
    @Subscribe(priority = 100,threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
        // priority 100 lets this subscriber receive an event before lower-priority ones, and MAIN
        // delivery runs these view updates on the UI thread. REFRESH_MINE only reloads.
        if (event.getState() == EventBuss.REFRESH_MINE) {
           AppLog.e("============REFRESH_MINE===============");
            loadDatas();
        }
        else if (event.getState() == EventBuss.LOGIN_OUT) {
            // On logout, firstLogin is re-armed and the views go back to guest values. If no user
            // is logged in by the time loadDatas below runs, it takes the guest branch and shows
            // the login view again.
            firstLogin = true;
            mMineHeadImg.setImageURI("");
            mMineName.setText("小福鲜用户");
            sellerRequest.setVisibility(View.VISIBLE);
            sellerRequest.setText("申请成为商家");
            mRemainsTv.setText("￥0");
            mPointsTv.setText("￥0");
            loadDatas();
        } else if (event.getState() == EventBuss.RED_DOT_SHOW) {
            // The red-dot events only change visibility. MsgFragment posts RED_DOT_HIDE whenever
            // it loads its data.
            msgRedDot.setVisibility(View.VISIBLE);
        } else if (event.getState() == EventBuss.RED_DOT_HIDE) {
            msgRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * Left empty because loading is triggered by refresh, events and onHiddenChanged instead.
     */
    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.e("============onResume===============");
        // onResume only resets the guest display and re-arms firstLogin. It does not fetch, so a
        // logged-in user's data is refreshed only through the callers of loadDatas.
        if (!MyApplication.getInstance().isLogin()) {
            firstLogin = true;
            mMineHeadImg.setImageURI("");
            mMineName.setText("小福鲜用户");
            sellerRequest.setVisibility(View.VISIBLE);
            sellerRequest.setText("申请成为商家");
            mRemainsTv.setText("￥0");
            mPointsTv.setText("￥0");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires when a FragmentTransaction shows or hides this fragment. Becoming
        // visible (hidden == false) triggers a refetch, while hiding does nothing.
        if (!hidden) {
            loadDatas();
        }
    }

    /**
     * When logged in, this asks NetUtils.userData for the current user's id and fills the views
     * from the returned User in onSuccess. When logged out, it resets the views at once and may
     * open the login view.
     */
    private void loadDatas() {
        if (MyApplication.getInstance().isLogin()) {
            // Assumes user is non-null whenever isLogin() is true, since getU_id() is called on it
            // directly.
            User user = MyApplication.getInstance().user;
            NetUtils.getInstance().userData(user.getU_id(), new NetCallBack() {
                @Override
                public void onSuccess(String result, String msg, ResultModel model) {
                    // After onDestroyView, ButterKnife.reset has nulled the views: nothing to fill.
                    if (swipeLayout == null) return;
                    swipeLayout.setRefreshing(false);
                    // The cast to User matches the User.class passed as the last argument of
                    // userData.
                    userData = (User) model.getModel();
                    mMineHeadImg.setImageURI(userData.getImage());
                    // The nickname wins; a null or empty nickname falls back to the account name.
                    mMineName.setText(TextUtils.isEmpty(userData.getNike()) ? userData.getName() : userData.getNike());


                    // The ternary gives a first label for states "1" and "2" and the apply prompt
                    // for anything else, null included. The if chain below then sets the label
                    // again for "0" to "3". For example, "3" ends on the rejected/re-apply text,
                    // while an unknown state such as "5" keeps the apply prompt.
                    sellerRequest.setText(TextUtils.equals(userData.getU_types_state(), "1") ? "商家申请审核中"
                            : TextUtils.equals(userData.getU_types_state(), "2") ? "已成为商家"
                            : "申请成为商家");


                    if (TextUtils.equals(userData.getU_types_state(), "0"))
                        sellerRequest.setText("申请成为商家");
                    else if (TextUtils.equals(userData.getU_types_state(), "1"))
                        sellerRequest.setText("商家申请审核中");
                    else if (TextUtils.equals(userData.getU_types_state(), "2"))
                        sellerRequest.setText("已成为商家");
                    else if (TextUtils.equals(userData.getU_types_state(), "3")) {
                        sellerRequest.setText("商家申请审核已拒绝，请重新申请");
                    }

                    // Values are concatenated exactly as returned, so a balance of 12.5 shows as
                    // ￥12.5.
                    mRemainsTv.setText("￥" + userData.getBalance());
                    mPointsTv.setText("￥" + userData.getIntegral());
                    // Hands the fresh record to MyApplication.saveUser after the views are filled.
                    MyApplication.getInstance().saveUser(userData);
                }

                @Override
                public void onFail(String result, String info, String msg) {
                    if (swipeLayout == null) return;
                    // Besides stopping the spinner, a failed fetch dismisses the shared wait
                    // dialog and shows the server's message as a toast.
                    swipeLayout.setRefreshing(false);
                    Tools.dismissWaitDialog();
                    ToastUtil.shortShowToast(msg);
                }
            }, User.class);
        } else {
            // Guest branch: the same reset values used on logout and in onResume are applied right
            // away, with no request.
            mMineHeadImg.setImageURI("");
            mMineName.setText("小福鲜用户");
            sellerRequest.setVisibility(View.VISIBLE);
            sellerRequest.setText("申请成为商家");
            mRemainsTv.setText("￥0");
            mPointsTv.setText("￥0");
            swipeLayout.setRefreshing(false);
            // Only the first logged-out load since firstLogin was re-armed opens the login view;
            // later ones just show the guest values.
            if (firstLogin) {
                firstLogin=false;
                ToastUtil.shortShowToast("请先登录...");
                loginUtil = new LoginUtil(getActivity(), mHeadView);
                loginUtil.showLoginView();
                loginUtil.setOnLoginListener(new LoginUtil.onLoginCallBack() {
                    @Override
                    public void onLoginSuccess(int loginType) {
                        //获取别名
                        JPushInterface.getAlias(getContext(), 1);
                        // After login the method calls itself again. If isLogin() now reports
                        // true, this call takes the fetch branch and fills in the new user's data.
                        loadDatas();
                    }
                });
            }
        }
    }

    /**
     * Shared handler for the eight entries wired by the injector. When logged out, any of them
     * only opens the login view, and a successful login reloads the page without going on to the
     * tapped entry.
     */
    @OnClick({R.id.mMineHeadRv, R.id.mReminsLL, R.id.mPointsLL, R.id.mAddressRv, R.id.mSuggestRv, R.id.mContactKFRv, R.id.mSettingRv, R.id.sellerRequest})
    public void onViewClicked(View view) {
        if (!MyApplication.getInstance().isLogin()) {
            ToastUtil.shortShowToast("请先登录...");
            LoginUtil loginUtil = new LoginUtil(getActivity(), mHeadView);
            loginUtil.showLoginView();
            loginUtil.setOnLoginListener(new LoginUtil.onLoginCallBack() {
                @Override
                public void onLoginSuccess(int loginType) {
                    loadDatas();
                }
            });
        } else {
            // Each case opens its screen by resource ID; an ID not listed here does nothing.
            switch (view.getId()) {
                case R.id.mMineHeadRv:
                    Intent personalIntent = new Intent(getActivity(), PersonalActivity.class);//个人中心
                    startActivity(personalIntent);
                    break;
                case R.id.mReminsLL:
                    Intent remainsIntent = new Intent(getActivity(), RemainsActivity.class);//我的钱包
                    startActivity(remainsIntent);
                    break;
                case R.id.mPointsLL:
                    Intent pointsIntent = new Intent(getActivity(), RemainsActivity.class);//我的积分
                    startActivity(pointsIntent);
                    break;
                case R.id.mAddressRv:
                    Intent addressIntent = new Intent(getActivity(), AddressListActivity.class);//地址管理
                    startActivity(addressIntent);
                    break;
                case R.id.mSuggestRv:
                    Intent suggestIntent = new Intent(getActivity(), SuggestBackActivity.class);//意见反馈
                    startActivity(suggestIntent);
                    break;
                case R.id.mContactKFRv:
                    // The support entry asks for confirmation first. The positive button uses
                    // ACTION_DIAL, which only opens the dialer with the number filled in and needs
                    // no call permission; the user still places the call.
                    new AlertDialog.Builder(getActivity()).setTitle("联系客服")
                            .setMessage("您确定拨打电话0000-5550100吗?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0000-5550100"));
                                    startActivity(intent);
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
                    break;
                case R.id.mSettingRv:
                    Intent settingIntent = new Intent(getActivity(), SettingActiviity.class);//设置
                    startActivity(settingIntent);
                    break;
                case R.id.sellerRequest:
                    // Only states "0" and "3", whose labels invite an application, open the form.
                    // With no fetched userData, an empty state, or states "1" and "2", the tap
                    // does nothing.
                    if (userData != null && !TextUtils.isEmpty(userData.getU_types_state())
                            && (TextUtils.equals(userData.getU_types_state(), "0") || TextUtils.equals(userData.getU_types_state(), "3")))
                        startActivity(new Intent(getActivity(), SellerRequestActivity.class));
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView produces the root view. Binding has to follow it so the injector has
        // views to find.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // reset nulls every bound field, which is the state the network callbacks check for
        // through swipeLayout. Unregistering afterwards stops onDataSynEvent from being called on
        // those null fields.
        ButterKnife.reset(this);
        EventBus.getDefault().unregister(this);
    }
}
