/*
 * Runs the order settlement screen: it loads the priced cart for the product ids in the Intent,
 * lets the user pick an address, a delivery slot and a payment mode, then submits the order.
 * initData fires three requests: a notice banner, business hours (startTime and endTime, which
 * bound the slot list and when the picker may open) and the cart, which fills the money rows and
 * freight_price. Clicks update shared state (address, times, payType, pointsFlag, integralPrice,
 * pay_price) that aliWxPay sends; balance payment first passes a six-digit password popup.
 * EventBus brings a chosen address and a close signal while registered, from setViews to
 * onDestroy.
 */
package com.dorvedex.water.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorvedex.water.R;
import com.dorvedex.water.adapter.TimeDayAdapter;
import com.dorvedex.water.adapter.TimeHourAdapter;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.entity.AddrList;
import com.dorvedex.water.entity.Day;
import com.dorvedex.water.entity.HomeList;
import com.dorvedex.water.entity.OrderCaculate;
import com.dorvedex.water.entity.OrderDetail;
import com.dorvedex.water.entity.OrderPay;
import com.dorvedex.water.entity.TimeList;
import com.dorvedex.water.entity.User;
import com.dorvedex.water.entity.WorkNotice;
import com.dorvedex.water.entity.WorkTimeInfo;
import com.dorvedex.water.event.EventBuss;
import com.dorvedex.water.http.NetUtils;
import com.dorvedex.water.utils.SpUtil;
import com.dorvedex.water.utils.TimeUtils;
import com.dorvedex.water.utils.Tools;
import com.dorvedex.water.widget.CommonPopupWindow;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.solroto.applibrary.base.BaseActivity;
import net.solroto.applibrary.base.MyBaseAdapter;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.haitao.common.utils.AppLog;
import org.haitao.common.utils.KeyBoardUtils;
import org.haitao.common.utils.ToastUtil;

public class OrderCaculateActivity extends BaseActivity {

    @InjectView(R.id.mLL)
    LinearLayout mLL;
    @InjectView(R.id.mNoAddrLL)
    LinearLayout mNoAddrLL;
    @InjectView(R.id.mAddrName)
    TextView mAddrName;
    @InjectView(R.id.mAddrPhone)
    TextView mAddrPhone;
    @InjectView(R.id.mAddrPlace)
    TextView mAddrPlace;
    @InjectView(R.id.mHaveAddrLL)
    LinearLayout mHaveAddrLL;
    @InjectView(R.id.mTimeTv)
    TextView mTimeTv;
    @InjectView(R.id.mTwoHourLL)
    RelativeLayout mTwoHourLL;
    @InjectView(R.id.mOrderMarkEt)
    EditText mOrderMarkEt;
    @InjectView(R.id.mOrderMarkRv)
    RelativeLayout mOrderMarkRv;
    @InjectView(R.id.mAliPayImg)
    ImageView mAliPayImg;
    @InjectView(R.id.mAliPayRv)
    RelativeLayout mAliPayRv;
    @InjectView(R.id.mWxPayImg)
    ImageView mWxPayImg;
    @InjectView(R.id.mWxPayRv)
    RelativeLayout mWxPayRv;
    @InjectView(R.id.mPointsTv)
    TextView mPointsTv;
    @InjectView(R.id.mPointsImg)
    ImageView mPointsImg;
    @InjectView(R.id.mPointsRv)
    RelativeLayout mPointsRv;
    @InjectView(R.id.mRemainTv)
    TextView mRemainTv;
    @InjectView(R.id.mRemainImg)
    ImageView mRemainImg;
    @InjectView(R.id.mRemainRv)
    RelativeLayout mRemainRv;
    @InjectView(R.id.mGoodsMoney)
    TextView mGoodsMoney;
    @InjectView(R.id.mPointsMoney)
    TextView mPointsMoney;
    @InjectView(R.id.mFinalMoney)
    TextView mFinalMoney;
    @InjectView(R.id.mCaculateTv)
    TextView mCaculateTv;
    @InjectView(R.id.mBootomRv)
    RelativeLayout mBootomRv;
    /**
     * Comma-separated product entries from the Intent; aliWxPay takes the text before each '-' as
     * a product id, and the whole string goes with the cart and order requests.
     */
    public String p_ids;
    /**
     * Sum passed in by the caller, -1 when the extra is absent; the goods row and the final sum on
     * screen use it, while pay_price is built from the server's all_price.
     */
    private double totalPrice;
    @InjectView(R.id.head_view)
    RelativeLayout headView;
    /**
     * Payment code sent with the order: 1 or 2 from the two payment rows, 4 for balance, 5 when
     * points cover the whole amount. payType_ keeps the last 1 or 2, so a points toggle can return
     * to it and OrderPayActivity receives it as pay_type.
     */
    private int payType = 1;
    private int payType_ = 1;
    /**
     * Points deduction sent with the order; every path that turns points off sets it back to 0.
     */
    private double integralPrice = 0.00;
    /**
     * 20 when all_price is below 200 and 0 from 200 up, set once the cart loads.
     */
    private double freight_price = 0.00;
    private double price = 0.00;
    /**
     * Amount left to charge: all_price plus freight less the points deduction, or 0 when points
     * cover it all.
     */
    private double pay_price = 0.00;
    /**
     * Delivery time value of the chosen slot; -1 means none chosen, and mCaculateTv refuses to
     * submit while it is below 0.
     */
    private long times = -1;
    public AddrList address;
    public OrderCaculate orderCaculate;
    public OrderPay orderPay;
    public String content;
    /**
     * Two rows for the day column of the slot picker, rebuilt by initDaysStore on each opening;
     * onDismiss reads index 1 to tell the second day from the first.
     */
    private List<Day> days = new ArrayList<Day>();
    /**
     * Hour slots for the chosen day, the same list TimeHourAdapter shows, so it is rebuilt in
     * place and the adapter notified.
     */
    private List<TimeList> timeLists = new ArrayList<TimeList>();
    private int startTime;
    private int endTime;
    /**
     * Set true only by finishTv; onDismiss applies the selection only when it is true, so cancel
     * and any other dismissal keep the previous time text.
     */
    private boolean isClickFinish = false;
    /**
     * Whether points are applied; they can only be turned on while payType is not 4, and choosing
     * balance turns them off.
     */
    private boolean pointsFlag = false;
    /**
     * Index of the slot applied by the last confirmed picker.
     */
    private int currentSelectTimePosition = 0;
    private int currentSelectDayPosition = 0;

    @Override
    public int getRootViewId() {
        return R.layout.activity_order_caculate;
    }

    @Override
    public void setViews() {
        // Paired with the unregister in onDestroy; without it onDataSynEvent never receives the
        // address or close events.
        EventBus.getDefault().register(this);
        setTitleTv("订单结算");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * 数据监听
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventBuss event) {
        // Priority 100 lets this subscriber get the events before lower-priority subscribers of
        // the same thread mode; ThreadMode.MAIN keeps the view updates below on the UI thread.
        AppLog.e("========OrderCaculateActivity=======onDataSynEvent=================支付");
        // CHOOSE_ADDR carries an AddrList or null, and null shows the empty-address row again; a
        // chosen address replaces the one loaded with the cart.
        if (event.getState() == EventBuss.CHOOSE_ADDR) {
            address = (AddrList) event.getMessage();
            mNoAddrLL.setVisibility(address == null ? View.VISIBLE : View.GONE);
            mHaveAddrLL.setVisibility(address != null ? View.VISIBLE : View.GONE);
            if (address != null) {
                mAddrName.setText(address.getName());
                mAddrPhone.setText(address.getTel());
                mAddrPlace.setText(address.getAddress());
            }
        } else if (event.getState() == EventBuss.RED_DOT_PAY) {
            AppLog.e("======OrderCaculateActivity=========onDataSynEvent=================支付");
            // RED_DOT_PAY closes this screen; other states are ignored.
            finish();
        }
    }

    @Override
    public void initData() {
        // The notice and business-hour requests do not need the Intent and run even without it;
        // loadDatas needs p_ids, so it runs only inside the check.
        initWorkNotice();
        initWorkTime();
        if (getIntent() != null) {
            p_ids = getIntent().getStringExtra("p_ids");
            totalPrice = getIntent().getDoubleExtra("totalPrice", -1);
            loadDatas();
        }
    }

    @InjectView(R.id.text_notice)
    TextView textNotice;

    /**
     * 获取营业时间公告
     */
    private void initWorkNotice() {
        NetUtils.getInstance().getNotice(new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel resultModel) {
                // con_color comes without '#', so it is prefixed before Color.parseColor, e.g.
                // 'FF3300' becomes '#FF3300'; an empty value keeps the layout's text color.
                WorkNotice workNotice = (WorkNotice) resultModel.getModel();
                textNotice.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(workNotice.getCon_color())) {
                    textNotice.setTextColor(Color.parseColor("#" + workNotice.getCon_color()));
                }
                textNotice.setText(workNotice.getContent());
            }

            @Override
            public void onFail(String result, String info, String msg) {
                // A failed request hides the banner entirely.
                textNotice.setVisibility(View.GONE);
            }
        }, WorkNotice.class);
    }

    /**
     * 获取工作时间
     */
    private void initWorkTime() {
        NetUtils.getInstance().getWork(new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel resultModel) {
                WorkTimeInfo workTimeInfo = (WorkTimeInfo) resultModel.getModel();
                // start_time and end_time arrive as whole-hour strings; Integer.parseInt throws on
                // anything else, such as '8:30'.
                startTime = Integer.parseInt(workTimeInfo.getStart_time());
                endTime = Integer.parseInt(workTimeInfo.getEnd_time());
                int hour = TimeUtils.getHour(System.currentTimeMillis());
                if (hour < endTime) {
                    times = 0;
                } else {
                    times = -1;
                }
                // times ends at -1 whatever the hour, so submission waits for a slot confirmed in
                // the time picker.
                times = -1;
                mTimeTv.setText("请选择送达时间");
            }

            @Override
            public void onFail(String result, String info, String msg) {
                // Fallback hours 8 and 20 give slots 9:00 to 21:00 in initTimesStore; times is
                // left as it was.
                startTime = 8;
                endTime = 20;
            }
        }, WorkTimeInfo.class);
    }

    private void loadDatas() {
        final User user = MyApplication.getInstance().user;
        // The wait dialog opened here is closed first thing in both callbacks.
        Tools.showDialog(this);
        Log.e("XXX", "" + user.getU_id());
        // The cart request carries p_ids, a fixed '2' and the user id; the answer holds the priced
        // lines, points, balance, all_price and a default address.
        NetUtils.getInstance().shopCar(p_ids, "2", user.getU_id(), new NetCallBack() {
            @Override
            public void onSuccess(String result, String msg, ResultModel resultModel) {
                Tools.dismissWaitDialog();
                orderCaculate = (OrderCaculate) resultModel.getModel();
                List<OrderCaculate.OrderListBean> order_list = orderCaculate.getOrder_list();
                if (order_list == null || order_list.size() < 0) {
                } else {
                    // Any line with an empty p_id ends the screen: the saved cart under uid +
                    // 'goods' is cleared, the cart screen told to refresh, a toast shown and the
                    // return skips every row below.
                    for (int i = 0; i < order_list.size(); i++) {
                        String p_id = order_list.get(i).getP_id();
                        if (TextUtils.isEmpty(p_id)) {
                            AppLog.e("============p_id=========" + p_id);
                            SpUtil.saveDataList(OrderCaculateActivity.this, MyApplication.getInstance().getUid() + "goods", null);
                            EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_SHOP));
                            ToastUtil.shortShowToast("对不起，有下单商品已经售尽...");
                            finish();
                            return;
                        }
                    }
                }
                // integral is shown both as points and as money, so one point is worth one
                // currency unit here and in the mPointsRv deduction.
                mPointsTv.setText("积分(" + orderCaculate.getIntegral() + ")分  可抵(￥" + orderCaculate.getIntegral() + ")");
                String balance = orderCaculate.getBalance();
                // Example: all_price 199.9 gives freight 20; all_price 200 gives 0.
                freight_price = orderCaculate.getAll_price() >= 200 ? 0 : 20;
                // Balance is compared with all_price plus freight. Balance 150 against
                // all_price 140 and freight 20 shows "（￥150余额不足）".
                double remains = Double.parseDouble(balance);
                double all_price = orderCaculate.getAll_price();
                mRemainTv.setText("（￥" + balance + (remains < all_price + freight_price ? "余额不足" : "") + "）");
                Log.i("XXX", "+" + orderCaculate.getAll_price());
                // The goods row shows the caller's totalPrice; pay_price on the lines below is
                // computed from all_price.
                mGoodsMoney.setText("￥" + totalPrice);
                mPointsMoney.setText("-￥0");
                mTranspMoney.setText(orderCaculate.getAll_price() >= 200 ? "免运费" : "￥20");
                // With all_price 140, pay_price becomes 160, and the final row prints totalPrice +
                // 20 through delectpointS, e.g. '160.00' when totalPrice is also 140.
                pay_price = orderCaculate.getAll_price() + freight_price;
                mFinalMoney.setText("￥" + delectpointS(totalPrice + freight_price));
                // A default address is taken only when a_id, address, name and tel are all
                // non-empty; otherwise address keeps its current value, which a CHOOSE_ADDR event
                // may already have set.
                if (!TextUtils.isEmpty(orderCaculate.getA_id()) && !TextUtils.isEmpty(orderCaculate.getAddress()) && !TextUtils.isEmpty(orderCaculate.getName()) && !TextUtils.isEmpty(orderCaculate.getTel())) {
                    address = new AddrList();
                    address.setA_id(orderCaculate.getA_id());
                    address.setAddress(orderCaculate.getAddress());
                    address.setName(orderCaculate.getName());
                    address.setTel(orderCaculate.getTel());
                    address.setAlongs(orderCaculate.getAlongs());
                    address.setAlats(orderCaculate.getAlats());
                }
                mNoAddrLL.setVisibility(address == null ? View.VISIBLE : View.GONE);
                mHaveAddrLL.setVisibility(address == null ? View.GONE : View.VISIBLE);
                if (address != null) {
                    mAddrName.setText(address.getName());
                    mAddrPhone.setText(address.getTel());
                    mAddrPlace.setText(address.getAddress());
                }
            }

            @Override
            public void onFail(String result, String info, String msg) {
                Tools.dismissWaitDialog();
                // A failed cart load shows the server message and closes the screen, since no
                // amounts could be computed.
                ToastUtil.shortShowToast(msg);
                finish();
            }
        }, OrderCaculate.class);
    }

    @InjectView(R.id.mTranspMoney)
    TextView mTranspMoney;

    /**
     * Rounds to two decimals through DecimalFormat, which rounds half-even: 2.125 becomes 2.12.
     * The separator is always ".", whatever the device locale, so the text parses back.
     */
    private double delectpoint(double all_price) {
        DecimalFormat df = new DecimalFormat("##########.00", new DecimalFormatSymbols(Locale.US));
        String format = df.format(all_price);
        return Double.parseDouble(format);
    }

    /**
     * Same format returned as text, with one integer digit at least: 0.5 prints "0.50" and 12.5
     * prints "12.50".
     */
    private String delectpointS(double all_price) {
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        return df.format(all_price);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.inject fills the @InjectView fields and wires the @OnClick views through
        // OrderCaculateActivity$$ViewInjector; the view fields stay null until this line runs.
        ButterKnife.inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends EventBus delivery to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.mNoAddrLL, R.id.mHaveAddrLL, R.id.mTwoHourLL, R.id.mOrderMarkRv, R.id.mAliPayRv, R.id.mWxPayRv, R.id.mPointsRv, R.id.mRemainRv, R.id.mCaculateTv})
    public void onViewClicked(View view) {
        // All nine clickable views arrive here and are told apart by id; the payment cases share
        // state, so each must keep payType, pointsFlag, integralPrice and pay_price in step.
        switch (view.getId()) {
            case R.id.mNoAddrLL:
            case R.id.mHaveAddrLL:
                // Both address rows open AddressListActivity, whose choice comes back through the
                // CHOOSE_ADDR event.
                if (MyApplication.getInstance().isLogin()) {
                    startActivity(new Intent(OrderCaculateActivity.this, AddressListActivity.class));
                } else {
                    ToastUtil.shortShowToast("请先登录...");
                }
                break;
            case R.id.mTwoHourLL:
                int hour = TimeUtils.getHour(System.currentTimeMillis());
                // The picker opens from startTime through endTime inclusive: with 8 and 20, an
                // hour of 20 still opens it and 21 does not.
                if (hour < startTime || hour > endTime) {
                    ToastUtil.longShowToast("请在营业时间内选购");
                    return;
                }
                // Reset before each opening so an earlier finish cannot make a later cancel apply
                // its selection.
                isClickFinish = false;
                final CommonPopupWindow commonPopupWindow = new CommonPopupWindow.Builder(this)//
                        .setView(R.layout.popwindow_time) //
                        .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//
                        .setAnimationStyle(R.style.Animation_Bottom) //
                        .setBackGroundLevel(0.5f) //
                        .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                            @Override
                            public void getChildView(final PopupWindow popupWindow, View view, int layoutResId) {
                                // Runs as the popup builds its content: both columns are filled,
                                // the first day and its first slot start selected, and clicks only
                                // mark rows; the choice is read back in onDismiss.
                                final RecyclerView mRecylerView1 = (RecyclerView) view.findViewById(R.id.mRecylerView1);
                                final RecyclerView mRecylerView2 = (RecyclerView) view.findViewById(R.id.mRecylerView2);
                                TextView mCancelTv = (TextView) view.findViewById(R.id.mCancelTv);
                                TextView finishTv = (TextView) view.findViewById(R.id.finishTv);
                                finishTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        isClickFinish = true;
                                        popupWindow.dismiss();
                                    }
                                });
                                mCancelTv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        isClickFinish = false;
                                        popupWindow.dismiss();
                                    }
                                });
                                // initDaysStore rebuilds the shared days list, so no earlier day
                                // selection survives between openings.
                                initRecylerView(mRecylerView1);
                                initDaysStore();
                                final TimeDayAdapter timeDayAdapter = new TimeDayAdapter(OrderCaculateActivity.this, days);
                                mRecylerView1.setAdapter(timeDayAdapter);
                                initRecylerView(mRecylerView2);
                                final TimeHourAdapter timeHourAdapter = new TimeHourAdapter(OrderCaculateActivity.this, timeLists);
                                mRecylerView2.setAdapter(timeHourAdapter);
                                int hour1 = TimeUtils.getHour(System.currentTimeMillis());
                                // Day index 1 fills the hours for the first row, which
                                // initDaysStore marks selected.
                                initTimesStore(1, timeHourAdapter);
                                timeDayAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, List data, int position) {
                                        // Clears every row before marking the clicked one, so
                                        // exactly one day is selected.
                                        for (int i = 0; i < data.size(); ++i) {
                                            Day day = (Day) data.get(i);
                                            day.setSelect(false);
                                        }
                                        Day day = (Day) data.get(position);
                                        day.setSelect(true);
                                        timeDayAdapter.notifyDataSetChanged();
                                        int hour1 = TimeUtils.getHour(System.currentTimeMillis());
                                        // position + 1 maps the first row to day 1 and the second
                                        // to day 2; the rebuild selects the first slot again.
                                        initTimesStore(position + 1, timeHourAdapter);
                                    }
                                });
                                timeHourAdapter.setOnItemClickListener(new MyBaseAdapter.OnRecyclerViewItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, List data, int position) {
                                        // Same single-selection rule for the hour column; nothing
                                        // is applied until finishTv is pressed.
                                        for (int i = 0; i < data.size(); ++i) {
                                            TimeList timeList = (TimeList) data.get(i);
                                            timeList.setSelect(false);
                                        }
                                        TimeList timeList = (TimeList) data.get(position);
                                        timeList.setSelect(true);
                                        timeHourAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }) //
                        .setOutsideTouchable(true)
                        .create();
                commonPopupWindow.showAtLocation(mTwoHourLL, Gravity.BOTTOM, 0, 0);
                // Set right after showAtLocation; it fires on the later dismissal, whatever its
                // cause.
                commonPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (isClickFinish) {
                            int hour1 = TimeUtils.getHour(System.currentTimeMillis());
                            // Only two days exist, so index 1 selected means the second day and
                            // anything else the first.
                            String timeStr = days.get(1).isSelect() ? "后天" : "明天";
                            // Takes the selected slot: initTimesStore and the hour listener keep
                            // exactly one selected, so times is set once. Example: second day with
                            // slot 10:00 gives '后天  10:00' and that slot's getTimeLong value.
                            for (int i = 0; i < timeLists.size(); i++) {
                                TimeList timeList = timeLists.get(i);
                                if (timeList.isSelect()) {
                                    currentSelectTimePosition = i;
                                    timeStr += "  " + timeList.getTimes();
                                    times = timeList.getTimeLong();
                                }
                            }
                            mTimeTv.setText(timeStr);
                        } else {
                            // A cancelled picker leaves both the text and times unchanged.
                            mTimeTv.setText(mTimeTv.getText().toString().trim());
                        }
                    }
                });
                break;
            case R.id.mOrderMarkRv:
                // The field is made focusable again before requestFocus so the keyboard can open
                // on it from a tap anywhere on the row.
                mOrderMarkEt.setFocusable(true);
                mOrderMarkEt.setFocusableInTouchMode(true);
                mOrderMarkEt.requestFocus();
                KeyBoardUtils.openKeybord(mOrderMarkEt, this);
                break;
            case R.id.mAliPayRv:
                // Choosing this row leaves balance mode; if points are on, the block below is
                // skipped and the amounts stay as they are.
                payType_ = 1;
                payType = 1;
                // setPayImg marks its first argument selected and the other two unselected.
                setPayImg(mAliPayImg, mWxPayImg, mRemainImg);
                if (!pointsFlag) {
                    integralPrice = 0.00;
                    mPointsMoney.setText("-￥0");
                    // Without points the charge returns to all_price plus freight.
                    pay_price = orderCaculate.getAll_price() + freight_price;
                    mFinalMoney.setText("￥" + delectpointS(totalPrice + freight_price));
                }
                break;
            case R.id.mWxPayRv:
                payType_ = 2;
                payType = 2;
                setPayImg(mWxPayImg, mRemainImg, mAliPayImg);
                if (!pointsFlag) {
                    integralPrice = 0.00;
                    mPointsMoney.setText("-￥0");
                    pay_price = orderCaculate.getAll_price() + freight_price;
                    mFinalMoney.setText("￥" + delectpointS(totalPrice + freight_price));
                }
                break;
            case R.id.mPointsRv:
                // Points cannot combine with balance payment; the toast ends the click with
                // nothing changed.
                if (payType == 4) {
                    ToastUtil.shortShowToast("余额支付不能抵消积分...");
                    return;
                }
                // The points amounts are always computed first, then replaced by the no-points
                // values when this click turned points off.
                pointsFlag = !pointsFlag;
                mPointsImg.setImageResource(pointsFlag ? R.mipmap.on : R.mipmap.off);
                String integral = orderCaculate.getIntegral();
                double dIntegral = Double.parseDouble(integral);
                // The deduction is capped at the total: all_price 150, freight 20 and integral
                // '100' give integralPrice 100 and pay_price 70; integral '300' gives
                // integralPrice 170 and pay_price 0.
                integralPrice = orderCaculate.getAll_price() + freight_price <= dIntegral ? orderCaculate.getAll_price() + freight_price : dIntegral;
                mPointsMoney.setText("-￥" + (orderCaculate.getAll_price() + freight_price <= dIntegral ? orderCaculate.getAll_price() + freight_price : dIntegral));
                pay_price = orderCaculate.getAll_price() + freight_price <= dIntegral ? 0 : orderCaculate.getAll_price() - dIntegral + freight_price;
                // This test uses totalPrice + freight, so the final row prints 0 when the points
                // cover the caller's sum.
                mFinalMoney.setText("￥" + (totalPrice + freight_price <= dIntegral ? 0 : delectpointS(orderCaculate.getAll_price() - dIntegral + freight_price)));
                if (!pointsFlag) {
                    integralPrice = 0.00;
                    mPointsMoney.setText("-￥0");
                    pay_price = orderCaculate.getAll_price() + freight_price;
                    mFinalMoney.setText("￥" + delectpointS(totalPrice + freight_price));
                }
                // payType 5 only while points cover all_price + freight; otherwise back to 1 or 2.
                payType = pointsFlag && dIntegral >= orderCaculate.getAll_price() + freight_price ? 5 : payType_;
                break;
            case R.id.mRemainRv:
                // The check compares balance with all_price plus freight, the amount charged.
                String balance = orderCaculate.getBalance();
                double remains = Double.parseDouble(balance);
                double all_price = orderCaculate.getAll_price();
                // With balance 150, all_price 140 and freight 20 the row is refused and payType
                // stays as it was.
                if (remains < all_price + freight_price) {
                    ToastUtil.shortShowToast("余额不足...");
                    return;
                }
                // Balance payment excludes points, so they are switched off before payType becomes
                // 4.
                if (pointsFlag) {
                    pointsFlag = false;
                    mPointsImg.setImageResource(R.mipmap.off);
                }
                // payType_ is left untouched and still names the last of the two other payment
                // rows.
                payType = 4;
                setPayImg(mRemainImg, mAliPayImg, mWxPayImg);
                if (!pointsFlag) {
                    integralPrice = 0.00;
                    mPointsMoney.setText("-￥0");
                    pay_price = orderCaculate.getAll_price() + freight_price;
                    mFinalMoney.setText("￥" + delectpointS(totalPrice + freight_price));
                }
                break;
            case R.id.mCaculateTv:
                // The remark is read here and sent by aliWxPay as content.
                content = mOrderMarkEt.getText().toString().trim();
                // Checks run in order: login, address, time, then the payment path; balance goes
                // through the password popup and every other payType goes straight to aliWxPay.
                if (MyApplication.getInstance().isLogin()) {
                    if (address == null) {
                        ToastUtil.shortShowToast("请先选择收货地址...");
                    } else if (times < 0) {
                        ToastUtil.shortShowToast("请先选择送达时间...");
                    } else if (payType == 4) {
                        showPwdWindow();
                    } else {
                        aliWxPay();
                    }
                } else {
                    ToastUtil.shortShowToast("请先登录...");
                }
                break;
        }
    }

    /**
     * Fills days with tomorrow, selected, and the day after, each labelled with its weekday.
     */
    private void initDaysStore() {
        days.clear();
        Day day1 = new Day();
        Day day2 = new Day();
        String week = null;
        Calendar date = Calendar.getInstance();
        int week_ = date.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so (today + 1) % 7 picks
        // tomorrow's label: Friday 6 gives 0, Saturday's label, and Saturday 7 gives 1, Sunday's.
        int i = (week_ + 1) % 7;
        switch (i) {
            case 0:
                week = "周六";
                break;
            case 1:
                week = "周日";
                break;
            case 2:
                week = "周一";
                break;
            case 3:
                week = "周二";
                break;
            case 4:
                week = "周三";
                break;
            case 5:
                week = "周四";
                break;
            case 6:
                week = "周五";
                break;
            case 7:
                week = "周六";
                break;
        }
        day1.setDay("明天（" + week + ")");
        day1.setSelect(true);
        week = null;
        date = Calendar.getInstance();
        week_ = date.get(Calendar.DAY_OF_WEEK);
        // Adding 2 gives the day after tomorrow: Friday 6 gives 8 % 7 = 1, Sunday's label.
        i = (week_ + 2) % 7;
        switch (i) {
            case 0:
                week = "周六";
                break;
            case 1:
                week = "周日";
                break;
            case 2:
                week = "周一";
                break;
            case 3:
                week = "周二";
                break;
            case 4:
                week = "周三";
                break;
            case 5:
                week = "周四";
                break;
            case 6:
                week = "周五";
                break;
            case 7:
                week = "周六";
                break;
        }
        day2.setDay("后天（" + week + ")");
        day2.setSelect(false);
        // Order matters: onDismiss treats index 1 as the second day.
        days.add(day1);
        days.add(day2);
    }

    private void initDays() {
        int hour = TimeUtils.getHour(System.currentTimeMillis());
        days.clear();
        Day day1 = new Day();
        Day day2 = new Day();
        String week_dec = TimeUtils.getWeekZh(new Date(System.currentTimeMillis()));
        String week = null;
        Calendar date = Calendar.getInstance();
        int week_ = date.get(Calendar.DAY_OF_WEEK);
        int i = (week_ + 1) % 7;
        day1.setDay("今天（" + week_dec + ")");
        day1.setSelect(currentSelectDayPosition == 0);
        switch (i) {
            case 0:
                week = "周六";
                break;
            case 1:
                week = "周日";
                break;
            case 2:
                week = "周一";
                break;
            case 3:
                week = "周二";
                break;
            case 4:
                week = "周三";
                break;
            case 5:
                week = "周四";
                break;
            case 6:
                week = "周五";
                break;
            case 7:
                week = "周六";
                break;
        }
        day2.setDay("明天（" + week + ")");
        day2.setSelect(currentSelectDayPosition == 1);
        if (hour < endTime) {
            days.add(day1);
        }
        days.add(day2);
        days.get(currentSelectDayPosition).setSelect(true);
    }

    /**
     * One slot per hour from startTime + 1 to endTime + 1 inclusive, the first selected: 8 and 20
     * give 13 slots, 9:00 to 21:00. Each slot stores TimeUtils.getTimeLong for the given day and
     * hour divided by 1000.
     */
    private void initTimesStore(int day, TimeHourAdapter timeHourAdapter) {
        timeLists.clear();
        for (int i = startTime + 1; i <= endTime + 1; i++) {
            TimeList timeList = new TimeList();
            timeList.setTimes(i == startTime + 1 ? (startTime + 1) + ":00" : i + ":00");
            timeList.setSelect(i == startTime + 1);
            timeList.setHour(i);
            timeList.setTimeLong(TimeUtils.getTimeLong(day, i) / 1000);
            timeLists.add(timeList);
        }
        // The adapter holds this same list, so notifying it is enough to redraw.
        timeHourAdapter.notifyDataSetChanged();
    }

    private void initTimes(int day, TimeHourAdapter timeHourAdapter) {
        timeLists.clear();
        if (day == 0) {
            int hour = TimeUtils.getHour(System.currentTimeMillis());
            if (hour >= startTime && hour < endTime) {
                TimeList timeList = new TimeList();
                timeList.setSelect(false);
                timeList.setTimes("1小时到家");
                timeList.setHour(hour);
                timeList.setTimeLong(0);
                timeLists.add(timeList);
            } else if (hour < startTime + 1) {
                hour = startTime + 1;
                TimeList timeList = new TimeList();
                timeList.setSelect(false);
                timeList.setTimes(hour + ":00");
                timeList.setHour(hour);
                timeList.setTimeLong(TimeUtils.getTimeLong(day, hour) / 1000);
                timeLists.add(timeList);
            }
            if (hour < endTime) {
                for (int i = hour + 2; i <= endTime + 1; i++) {
                    TimeList timeList = new TimeList();
                    timeList.setTimes(i + ":00");
                    timeList.setSelect(false);
                    timeList.setHour(i);
                    timeList.setTimeLong(TimeUtils.getTimeLong(day, i) / 1000);
                    timeLists.add(timeList);
                }
            }
        } else {
            for (int i = startTime + 1; i <= endTime + 1; i++) {
                TimeList timeList = new TimeList();
                timeList.setTimes(i == startTime + 1 ? (startTime + 1) + ":00" : i + ":00");
                if (i == startTime + 1) {
                }
                timeList.setSelect(false);
                timeList.setHour(i);
                timeList.setTimeLong(TimeUtils.getTimeLong(day, i) / 1000);
                timeLists.add(timeList);
            }
        }
        timeLists.get(currentSelectTimePosition).setSelect(true);
        timeHourAdapter.notifyDataSetChanged();
        AppLog.e("================timeLists===============" + timeLists.toString());
    }

    /**
     * Kept as a field so the password check callback can dismiss the popup.
     */
    private CommonPopupWindow commonPopupWindow;
    /**
     * Filled when the password popup builds; the check callback clears it after a wrong password.
     */
    public EditText password;

    private void showPwdWindow() {
        // Builds the six-dot password popup for balance payment; reaching six digits, not a
        // button, starts the check.
        commonPopupWindow = new CommonPopupWindow.Builder(this)//
                .setView(R.layout.pop_pwd_pay) //
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//
                .setAnimationStyle(R.style.Animation_Bottom) //
                .setBackGroundLevel(0.5f) //
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(final PopupWindow popupWindow, View view, int layoutResId) {
                        FrameLayout cancelFL = (FrameLayout) view.findViewById(R.id.cancelFL);
                        password = (EditText) view.findViewById(R.id.password);
                        TextView img1 = (TextView) view.findViewById(R.id.img1);
                        TextView img2 = (TextView) view.findViewById(R.id.img2);
                        TextView img3 = (TextView) view.findViewById(R.id.img3);
                        TextView img4 = (TextView) view.findViewById(R.id.img4);
                        TextView img5 = (TextView) view.findViewById(R.id.img5);
                        TextView img6 = (TextView) view.findViewById(R.id.img6);
                        TextView orderMoney = (TextView) view.findViewById(R.id.orderMoney);
                        // The six TextViews act as dots, index 0 for the first digit; setTextValue
                        // and delTextValue index into this array.
                        imageViews = new TextView[]{img1, img2, img3, img4, img5, img6};
                        password.addTextChangedListener(mTextWatcher);
                        password.setOnKeyListener(keyListener);
                        // Shows all_price plus freight rounded by delectpoint, the amount a
                        // balance payment carries, since points are off in that mode.
                        orderMoney.setText("￥" + delectpoint(orderCaculate.getAll_price() + freight_price));
                        cancelFL.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popupWindow.dismiss();
                            }
                        });
                    }
                }) //
                .setOutsideTouchable(true)
                .create();
        commonPopupWindow.showAtLocation(mLL, Gravity.CENTER, 0, 0);
    }

    /**
     * Dot views of the password popup, null until it has been shown once.
     */
    private TextView[] imageViews;
    /**
     * Current password text, updated by mTextWatcher on every change.
     */
    private String pass;

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text only updates pass, so setTextValue never sees length 0, where it would
            // index -1.
            if (s.toString().length() == 0) {
                pass = s.toString().trim();
            } else {
                pass = s.toString().trim();
                setTextValue(s.toString());
            }
        }
    };

    private void setTextValue(String text) {
        // Shows the dot for the newest digit and checks the password once there are six.
        final int len = text.length();
        // Lengths above 6 do nothing.
        if (len <= 6) {
            // Length 3 shows imageViews[2], the third dot.
            imageViews[len - 1].setVisibility(View.VISIBLE);
            if (len == 6 && MyApplication.getInstance().isLogin()) {
                Tools.showDialog(this);
                User user = MyApplication.getInstance().user;
                // The check sends pass, which the watcher set from the same text just before
                // calling here.
                NetUtils.getInstance().checkPwd(user.getU_id(), pass, new NetCallBack() {
                    @Override
                    public void onSuccess(String result, String msg, ResultModel resultModel) {
                        Tools.dismissWaitDialog();
                        String info = (String) resultModel.getModel();
                        // '1' means correct and goes on to order creation; '2' means wrong, which
                        // hides the entered dots, clears the field and reopens the keyboard; '3'
                        // means no password is set, and CheckPhoneActivity opens with pwd true.
                        // Other answers do nothing.
                        switch (info) {
                            case "1":
                                commonPopupWindow.dismiss();
                                aliWxPay();
                                break;
                            case "2":
                                ToastUtil.shortShowToast("密码错误");
                                for (int i = 0; i < len; i++) {
                                    imageViews[i].setVisibility(View.INVISIBLE);
                                }
                                // Clearing the field runs mTextWatcher with empty text, which
                                // resets pass to an empty string.
                                password.setText("");
                                KeyBoardUtils.openKeybord(password, OrderCaculateActivity.this);
                                break;
                            case "3":
                                ToastUtil.shortShowToast("您还没设置支付密码");
                                commonPopupWindow.dismiss();
                                Intent intent = new Intent(OrderCaculateActivity.this, CheckPhoneActivity.class);
                                intent.putExtra("pwd", true);
                                startActivity(intent);
                                break;
                        }
                    }

                    @Override
                    public void onFail(String result, String info, String msg) {
                        Tools.dismissWaitDialog();
                        ToastUtil.shortShowToast(msg);
                    }
                }, String.class);
            }
        }
    }

    View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-up of delete is handled and consumed; every other key or action returns
            // false so the field handles it as usual.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
                delTextValue();
            } else {
                return false;
            }
            return true;
        }
    };

    private void delTextValue() {
        // pass.length() serves as the index of the dot to hide: with pass holding 2 characters,
        // imageViews[2], the third dot, is hidden.
        int len = pass.length();
        imageViews[len].setVisibility(View.INVISIBLE);
    }

    /**
     * Submits the order with all collected state and, on success, removes the ordered products
     * from the saved cart and decides whether a payment screen follows.
     */
    private void aliWxPay() {
        User user = MyApplication.getInstance().user;
        if (address == null) {
            ToastUtil.shortShowToast("请先选择收货地址...");
        } else {
            // Sends the address's location and id, the user id, a fixed '2', p_ids, the remark,
            // payType, integralPrice, freight_price, all_price, pay_price and times.
            NetUtils.getInstance().orderAdd(address.getAlongs(), address.getAlats(), user.getU_id(), "2", p_ids, address.getA_id(), content, payType, integralPrice, freight_price, orderCaculate.getAll_price(), pay_price, times, new NetCallBack() {
                @Override
                public void onSuccess(String result, String msg, ResultModel resultModel) {
                    orderPay = (OrderPay) resultModel.getModel();
                    // Each p_ids entry is split on '-' and its first part compared with p_id, e.g.
                    // '12-3,15-1' matches products 12 and 15.
                    String[] split = p_ids.split(",");
                    AppLog.e("================111================" + split.length);
                    List<HomeList> goods = SpUtil.getDataList(OrderCaculateActivity.this, MyApplication.getInstance().getUid() + "goods", HomeList.class);
                    List<HomeList> orderedGoods = new ArrayList<>();
                    AppLog.e("================222================" + goods.size());
                    for (int i = 0; i < goods.size(); i++) {
                        HomeList dataList = goods.get(i);
                        for (int j = 0; j < split.length; j++) {
                            if (TextUtils.equals(dataList.getP_id(), split[j].split("-")[0])) {
                                orderedGoods.add(dataList);
                            }
                        }
                    }
                    // orderedGoods holds the same objects taken from goods, so each remove finds
                    // its match.
                    for (int i = 0; i < orderedGoods.size(); i++) {
                        goods.remove(orderedGoods.get(i));
                    }
                    AppLog.e("================333================" + goods.size());
                    SpUtil.saveDataList(OrderCaculateActivity.this, MyApplication.getInstance().getUid() + "goods", goods);
                    // Three events tell the cart, the order list and the order-created views to
                    // refresh.
                    EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_SHOP));
                    EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_ORDER));
                    EventBus.getDefault().post(new EventBuss(EventBuss.RECYCLERVIEW_ORDERCREATE));
                    String integral = orderCaculate.getIntegral();
                    double dIntegral = Double.parseDouble(integral);
                    // Balance payment, and points covering the whole sum, need no further payment
                    // step, so the screen just closes; every other case opens OrderPayActivity
                    // with the order summary first.
                    if (payType == 4 || (pointsFlag && dIntegral >= orderCaculate.getAll_price() + freight_price)) {
                    } else {
                        OrderDetail orderDetail = new OrderDetail();
                        orderDetail.setAddress(address.getAddress());
                        orderDetail.setAddress_name(address.getName());
                        orderDetail.setAddress_tel(address.getTel());
                        orderDetail.setDistribu_time(mTimeTv.getText().toString().trim());
                        orderDetail.setContent(mOrderMarkEt.getText().toString().trim());
                        orderDetail.setPrice("" + orderCaculate.getAll_price());
                        orderDetail.setFreight_price("" + freight_price);
                        // The integral entry is '0' unless points are on.
                        orderDetail.setIntegral_price(pointsFlag ? "" + integralPrice : "0");
                        orderDetail.setPay_price("" + delectpoint(pay_price));
                        orderDetail.setO_id(orderPay.getO_id());
                        orderDetail.setOrders(orderPay.getOrderids());
                        // pay_type is payType_, the chosen 1 or 2, not payType.
                        orderDetail.setPay_type("" + payType_);
                        Intent intent = new Intent(OrderCaculateActivity.this, OrderPayActivity.class);
                        intent.putExtra("orderDetail", orderDetail);
                        intent.putExtra("isPayAgain", false);
                        startActivity(intent);
                    }
                    finish();
                }

                @Override
                public void onFail(String result, String info, String msg) {
                    // A failed submission shows the server message in a dialog; confirming it
                    // closes the screen.
                    new AlertDialog.Builder(OrderCaculateActivity.this)
                            .setTitle("提示")
                            .setMessage(msg)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    finish();
                                }
                            })
                            .setNegativeButton("", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            }).create().show();
                }
            }, OrderPay.class);
        }
    }

    //支付方式图片显示
    private void setPayImg(ImageView img1, ImageView img2, ImageView img3) {
        // The first image gets the selected icon and the other two the default one.
        img1.setImageResource(R.mipmap.icon_dh);
        img2.setImageResource(R.mipmap.icon_mr);
        img3.setImageResource(R.mipmap.icon_mr);
    }

    private void initRecylerView(RecyclerView mRecylerView) {
        // One column in vertical orientation lays the picker out as a plain vertical list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        mRecylerView.setHasFixedSize(true);
        mRecylerView.setLayoutManager(layoutManager);
    }
}
