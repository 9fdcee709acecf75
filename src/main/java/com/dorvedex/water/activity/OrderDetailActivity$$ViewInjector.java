/*
 * Binds the views of OrderDetailActivity's layout to its fields, wires four of them to its click
 * handler, and can later undo the field binding. inject looks up each id in source through the
 * ButterKnife Finder, casts the result to the field's type and stores it on target. reset sets the
 * same twenty-four fields back to null. inject must run before any code reads those fields,
 * because until then they hold null.
 */
package com.dorvedex.water.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvedex.water.R;

/**
 * ButterKnife view injector
 *
 */
public class OrderDetailActivity$$ViewInjector {
    /**
     * Each lookup uses findRequiredView, so a missing id fails at once with an error that names
     * the field from the given description, rather than leaving the field null. Each cast fails if
     * the view in the layout has a different type. target is final because the anonymous listeners
     * below capture it.
     */
    public static void inject(ButterKnife.Finder finder, final OrderDetailActivity target, Object source) {
        View view = finder.findRequiredView(source, R.id.mRecylerView, "field 'mRecyclerview'");
        target.mRecyclerview = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
        target.headView = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.orderStatusImg, "field 'orderStatusImg'");
        target.orderStatusImg = (ImageView) view;
        view = finder.findRequiredView(source, R.id.orderStatusTv, "field 'orderStatusTv'");
        target.orderStatusTv = (TextView) view;
        // contactKFTv is the first of four views, with cancelOrderTv, buyNowTv and otherGoodsLL,
        // whose listener passes the clicked view to the single onViewClicked, which tells them
        // apart by view id.
        view = finder.findRequiredView(source, R.id.contactKFTv, "field 'contactKFTv' and method 'onViewClicked'");
        target.contactKFTv = (TextView) view;
        // The listener keeps a reference to target; reset below clears the fields but does not
        // remove these listeners.
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cancelOrderTv, "field 'cancelOrderTv' and method 'onViewClicked'");
        target.cancelOrderTv = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.buyNowTv, "field 'buyNowTv' and method 'onViewClicked'");
        target.buyNowTv = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.orderNum, "field 'orderNum'");
        target.orderNum = (TextView) view;
        // otherGoodsLL is a LinearLayout rather than a TextView, yet its clicks go to the same
        // onViewClicked as the three text buttons.
        view = finder.findRequiredView(source, R.id.otherGoodsLL, "field 'otherGoodsLL' and method 'onViewClicked'");
        target.otherGoodsLL = (LinearLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.goodMoney, "field 'goodMoney'");
        target.goodMoney = (TextView) view;
        view = finder.findRequiredView(source, R.id.mTranspMoney, "field 'mTranspMoney'");
        target.mTranspMoney = (TextView) view;
        view = finder.findRequiredView(source, R.id.mIntegration, "field 'mIntegration'");
        target.mIntegration = (TextView) view;
        view = finder.findRequiredView(source, R.id.mFinalMoney, "field 'mFinalMoney'");
        target.mFinalMoney = (TextView) view;
        view = finder.findRequiredView(source, R.id.mGetIntegration, "field 'mGetIntegration'");
        target.mGetIntegration = (TextView) view;
        view = finder.findRequiredView(source, R.id.mAddrName, "field 'mAddrName'");
        target.mAddrName = (TextView) view;
        view = finder.findRequiredView(source, R.id.mPhone, "field 'mPhone'");
        target.mPhone = (TextView) view;
        view = finder.findRequiredView(source, R.id.mAddress, "field 'mAddress'");
        target.mAddress = (TextView) view;
        view = finder.findRequiredView(source, R.id.mPayType, "field 'mPayType'");
        target.mPayType = (TextView) view;
        view = finder.findRequiredView(source, R.id.mDeliveryTime, "field 'mDeliveryTime'");
        target.mDeliveryTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.mOrderTime, "field 'mOrderTime'");
        target.mOrderTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.mOrderMark, "field 'mOrderMark'");
        target.mOrderMark = (TextView) view;
        view = finder.findRequiredView(source, R.id.mRemainNum, "field 'mRemainNum'");
        target.mRemainNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.mRotateImg, "field 'mRotateImg'");
        target.mRotateImg = (ImageView) view;
        view = finder.findRequiredView(source, R.id.back_img, "field 'backImg'");
        target.backImg = (ImageView) view;
    }

    /**
     * Nulls exactly the twenty-four fields that inject assigned, in the same order, so the
     * activity no longer holds the views through them. Any later read of those fields sees null
     * until inject runs again.
     */
    public static void reset(OrderDetailActivity target) {
        target.mRecyclerview = null;
        target.headView = null;
        target.orderStatusImg = null;
        target.orderStatusTv = null;
        target.contactKFTv = null;
        target.cancelOrderTv = null;
        target.buyNowTv = null;
        target.orderNum = null;
        target.otherGoodsLL = null;
        target.goodMoney = null;
        target.mTranspMoney = null;
        target.mIntegration = null;
        target.mFinalMoney = null;
        target.mGetIntegration = null;
        target.mAddrName = null;
        target.mPhone = null;
        target.mAddress = null;
        target.mPayType = null;
        target.mDeliveryTime = null;
        target.mOrderTime = null;
        target.mOrderMark = null;
        target.mRemainNum = null;
        target.mRotateImg = null;
        target.backImg = null;
    }
}
