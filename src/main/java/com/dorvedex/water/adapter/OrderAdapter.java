/*
 * Shows a user's orders as rows with the order number, a price formatted to two decimals, the item
 * count, up to three product thumbnails, and a status image. Up to two action buttons are chosen
 * from the order's state string. The primary button's click action also depends on the state at
 * click time: it opens the order detail screen, opens the after-sale screen within a two-hour
 * window, or confirms the order. The secondary button cancels the order after a yes/no dialog. The
 * network calls show a wait dialog. On success they post a refresh event on the default EventBus
 * and leave the adapter's own list untouched.
 */
package com.dorvedex.water.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorvedex.water.R;
import com.dorvedex.water.activity.AfterSaleActivity;
import com.dorvedex.water.activity.OrderDetailActivity_;
import com.dorvedex.water.appliction.MyApplication;
import com.dorvedex.water.entity.OrderList;
import com.dorvedex.water.entity.User;
import com.dorvedex.water.event.EventBuss;
import com.dorvedex.water.http.NetUtils;
import com.dorvedex.water.utils.Tools;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.util.List;

import net.solroto.applibrary.base.MyBaseAdapter;
import net.solroto.okhttp.NetCallBack;
import net.solroto.okhttp.ResultModel;

import org.greenrobot.eventbus.EventBus;
import org.haitao.common.utils.ToastUtil;

public class OrderAdapter extends MyBaseAdapter<OrderList, OrderAdapter.ViewHolder> {

    public OrderAdapter(Activity context, List data) {
        super(context, data);
    }

    @Override
    public int getItemCount() {
        // This count needs data to be non-null, unlike the guarded bind step below.
        return data.size();
    }

    @Override
    protected ViewHolder getViewHolder() {
        return new ViewHolder(mInflater.inflate(R.layout.item_order, null));
    }

    @Override
    protected void onBindViewHolder_(ViewHolder holder, int position) {
        if (data != null && data.size() > 0) {
            final OrderList orderList = data.get(position);
            // The order number is prefixed with a label meaning "Order number:".
            holder.mOrderNum.setText("订单编号：" + orderList.getOrders());
            // The pattern always prints two decimals: "12.5" becomes "12.50" and "3" becomes
            // "3.00". Longer fractions are rounded by DecimalFormat's default rounding mode.
            DecimalFormat df = new DecimalFormat("##########.00");
            // Double.parseDouble throws NumberFormatException for non-numeric text and
            // NullPointerException for null, so the price must arrive as a numeric string.
            double price = Double.parseDouble(orderList.getPrice());
            holder.mOrderPrice.setText("￥" + df.format(price));
            // The count is wrapped as "共N件", a total of N items.
            holder.mGoodNum.setText("共" + orderList.getNums() + "件");
            List<OrderList.ProListBean> pro_list = orderList.getPro_list();
            // Only the first three products get a thumbnail. A list of five goes to the default
            // branch and shows products 0, 1 and 2.
            if (pro_list != null && pro_list.size() > 0) {
                switch (pro_list.size()) {
                    case 1:
                        // Hiding the unused slots explicitly matters because holders are recycled;
                        // a row that last showed three images would otherwise keep the stale ones.
                        holder.mGoodImg1.setVisibility(View.VISIBLE);
                        holder.mGoodImg2.setVisibility(View.GONE);
                        holder.mGoodImg3.setVisibility(View.GONE);

                        holder.mGoodImg1.setImageURI(pro_list.get(0).getImage());

                        break;
                    case 2:
                        holder.mGoodImg1.setVisibility(View.VISIBLE);
                        holder.mGoodImg2.setVisibility(View.VISIBLE);
                        holder.mGoodImg3.setVisibility(View.GONE);

                        holder.mGoodImg1.setImageURI(pro_list.get(0).getImage());
                        holder.mGoodImg2.setImageURI(pro_list.get(1).getImage());
                        break;
                    default:
                        holder.mGoodImg1.setVisibility(View.VISIBLE);
                        holder.mGoodImg2.setVisibility(View.VISIBLE);
                        holder.mGoodImg3.setVisibility(View.VISIBLE);

                        holder.mGoodImg1.setImageURI(pro_list.get(0).getImage());
                        holder.mGoodImg2.setImageURI(pro_list.get(1).getImage());
                        holder.mGoodImg3.setImageURI(pro_list.get(2).getImage());
                        break;
                }

            }
            // Switching on a String throws NullPointerException when the state is null. Each
            // listed state sets the status image and the visibility of both buttons, so a recycled
            // row does not keep the previous order's buttons.
            switch (orderList.getState()) {
                // State "1" leaves only the secondary button visible, styled gray and labelled to
                // cancel the order; its click goes to cancelOrder.
                case "1":
                    holder.mStatusImg.setImageResource(R.mipmap.jd2);
                    holder.mOrderStatus.setVisibility(View.GONE);

                    holder.mOrderStatus.
                            setBackgroundResource(R.drawable.shape_cornor_green);
                    holder.mOrderStatus.setTextColor(Color.parseColor("#00c65c"));
                    holder.mOrderStatus.setText("立即支付");

                    holder.mOrderStatus_.setVisibility(View.VISIBLE);
                    holder.mOrderStatus_.setTextColor(Color.parseColor("#666666"));
                    holder.mOrderStatus_.
                            setBackgroundResource(R.drawable.shape_cornor_gray_g);
                    holder.mOrderStatus_.setText("取消订单");
                    break;
                case "2":
                case "3":
                    holder.mStatusImg.setImageResource(R.mipmap.jd3);
                    holder.mOrderStatus.setVisibility(View.GONE);
                    holder.mOrderStatus_.setVisibility(View.GONE);
                    break;
                case "4":
                    holder.mStatusImg.setImageResource(R.mipmap.jd4);
                    holder.mOrderStatus.setVisibility(View.GONE);
                    holder.mOrderStatus_.setVisibility(View.GONE);
                    break;
                // State "5" shows the primary button in gray, labelled to apply for a refund. Its
                // click is gated by the two-hour check in the listener below.
                case "5":
                    holder.mStatusImg.setImageResource(R.mipmap.jd1);
                    holder.mOrderStatus.setVisibility(View.VISIBLE);
                    holder.mOrderStatus.setText("申请退款");

                    holder.mOrderStatus.setTextColor(Color.parseColor("#666666"));
                    holder.mOrderStatus.
                            setBackgroundResource(R.drawable.shape_cornor_gray_g);
                    holder.mOrderStatus_.setVisibility(View.GONE);
                    break;
                case "6":
                    holder.mStatusImg.setImageResource(R.mipmap.jd6);
                    holder.mOrderStatus.setVisibility(View.GONE);
                    holder.mOrderStatus_.setVisibility(View.GONE);
                    break;
                case "7":
                    holder.mStatusImg.setImageResource(R.mipmap.dispatch_fail);
                    holder.mOrderStatus.setVisibility(View.GONE);
                    holder.mOrderStatus_.setVisibility(View.GONE);
                    break;
                case "8":
                    holder.mStatusImg.setImageResource(R.mipmap.jd8);
                    holder.mOrderStatus.setVisibility(View.GONE);
                    holder.mOrderStatus_.setVisibility(View.GONE);
                    break;
                // State "9" shows the primary button in green, labelled to confirm receipt; its
                // click calls confirmOrder.
                case "9":
                    holder.mStatusImg.setImageResource(R.mipmap.jd7);
                    holder.mOrderStatus.setVisibility(View.VISIBLE);
                    holder.mOrderStatus.setTextColor(Color.parseColor("#00c65c"));
                    holder.mOrderStatus.
                            setBackgroundResource(R.drawable.shape_cornor_green);
                    holder.mOrderStatus.setText("确认收货");
                    holder.mOrderStatus_.setVisibility(View.GONE);
                    break;
                case "10":
                    holder.mStatusImg.setImageResource(R.mipmap.jd8);
                    holder.mOrderStatus.setVisibility(View.GONE);
                    holder.mOrderStatus_.setVisibility(View.GONE);
                    break;
                case "11":
                    holder.mStatusImg.setImageResource(R.mipmap.jd9);
                    holder.mOrderStatus.setVisibility(View.GONE);
                    holder.mOrderStatus_.setVisibility(View.GONE);
                    break;
                case "12":
                    holder.mStatusImg.setImageResource(R.mipmap.bbb);
                    holder.mOrderStatus.setVisibility(View.GONE);
                    holder.mOrderStatus_.setVisibility(View.GONE);
            }

            // This listener is set again on every bind, so it captures this row's current order.
            // It reads the state when clicked, so only states "1", "5" and "9" do anything.
            holder.mOrderStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (orderList.getState()) {
                        case "1":
                            // The order id is passed as the "o_id" extra.
                            Intent intent = new Intent(context, OrderDetailActivity_.class);
                            intent.putExtra("o_id", orderList.getO_id());
                            context.startActivity(intent);
                            break;
                        case "5":
                            // The timestamp is in seconds, since it is compared with
                            // currentTimeMillis() / 1000. Long.parseLong throws if it is not a
                            // whole number.
                            String timescode = orderList.getTimescode();
                            long timeLong = Long.parseLong(timescode);
                            long cureentTime = System.currentTimeMillis() / 1000;
                            // Integer division truncates. 7199 s elapsed gives 1 hour and opens
                            // the after-sale screen, while 7200 s gives 2 and shows the refusal
                            // toast. A timestamp in the future gives a negative value, which is
                            // allowed.
                            long elapsedHours = (cureentTime - timeLong) / 3600;
                            // refunds are only allowed within two hours
                            boolean f = elapsedHours >= 2 ? false : true;
                            if (f) {
                                Intent intent_ = new Intent(context, AfterSaleActivity.class);
                                intent_.putExtra("o_id", orderList.getO_id());
                                context.startActivity(intent_);
                            } else {
                                // The toast says a refund is not possible more than two hours
                                // after delivery was completed.
                                ToastUtil.shortShowToast("配送完成超过两小时不能退款!");
                            }
                            break;
                        case "9":
                            confirmOrder(orderList.getO_id());
                            break;
                        default:
                            break;
                    }
                }
            });

            // This handler cancels whatever the state is; the bind step above makes the button
            // visible only for state "1".
            holder.mOrderStatus_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelOrder(orderList.getO_id());
                }
            });

        }
    }

    /**
     * Asks for confirmation first. "是" (yes) sends the cancel request for the given order id, and
     * "否" (no) just closes the dialog.
     */
    private void cancelOrder(final String o_id) {
        new AlertDialog.Builder(context).setTitle("取消订单")
                .setMessage("确认取消该订单?").setPositiveButton("是",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // When no user is logged in, the dialog closes with no request and no
                        // message.
                        if (MyApplication.getInstance().isLogin()) {
                            // The wait dialog opens before the request, and both callbacks dismiss
                            // it before showing the server's message.
                            Tools.showDialog(context);
                            User user = MyApplication.getInstance().user;
                            NetUtils.getInstance().cancelOrder(user.getU_id(), o_id,
                                    new NetCallBack() {
                                        @Override
                                        public void onSuccess(String result, String msg, ResultModel model) {
                                            Tools.dismissWaitDialog();
                                            ToastUtil.shortShowToast(msg);
                                            // The adapter's data is not changed here; the
                                            // REFRESH_ORDER event lets subscribers reload the
                                            // order list.
                                            EventBus.getDefault().
                                                    post(new EventBuss
                                                            (EventBuss.REFRESH_ORDER));
                                        }

                                        @Override
                                        public void onFail(String result, String info, String msg) {
                                            Tools.dismissWaitDialog();
                                            ToastUtil.shortShowToast(msg);
                                        }
                                    }, null);
                        }
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).create().show();
    }

    /**
     * Sends the confirm request at once, without a dialog, and only for a logged-in user. A
     * missing login silently does nothing.
     */
    private void confirmOrder(final String o_id) {
        if (MyApplication.getInstance().isLogin()) {
            Tools.showDialog(context);
            User user = MyApplication.getInstance().user;
            NetUtils.getInstance().confirmOrder(user.getU_id(), o_id,
                    new NetCallBack() {
                        @Override
                        public void onSuccess(String result, String msg, ResultModel model) {
                            Tools.dismissWaitDialog();
                            ToastUtil.shortShowToast(msg);
                            // Posts the same refresh event as a successful cancel, so the list
                            // reloads from its subscribers.
                            EventBus.getDefault().post(new EventBuss(EventBuss.REFRESH_ORDER));
                        }

                        @Override
                        public void onFail(String result, String info, String msg) {
                            Tools.dismissWaitDialog();
                            ToastUtil.shortShowToast(msg);
                        }
                    }, null);
        }
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.mOrderNum)
        TextView mOrderNum;
        @InjectView(R.id.mImgLL)
        LinearLayout mImgLL;
        @InjectView(R.id.mOrderPrice)
        TextView mOrderPrice;
        @InjectView(R.id.mGoodNum)
        TextView mGoodNum;
        @InjectView(R.id.mDetailLL)
        LinearLayout mDetailLL;
        @InjectView(R.id.mGoodImg1)
        SimpleDraweeView mGoodImg1;
        @InjectView(R.id.mGoodImg2)
        SimpleDraweeView mGoodImg2;
        @InjectView(R.id.mGoodImg3)
        SimpleDraweeView mGoodImg3;
        @InjectView(R.id.mOrderStatus)
        TextView mOrderStatus;
        @InjectView(R.id.mOrderStatus_)
        TextView mOrderStatus_;
        @InjectView(R.id.mStatusImg)
        ImageView mStatusImg;
        /**
         * ButterKnife.inject fills every annotated field from the inflated row, and they stay null
         * until this runs.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }


}
