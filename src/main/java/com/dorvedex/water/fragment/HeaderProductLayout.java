/*
 * Header view that inflates layout_head_home into itself and keeps the text switcher, notice row
 * and RecyclerView found there; getDistanceY reports the current vertical screen position of that
 * RecyclerView.
 */
package com.dorvedex.water.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorvedex.water.R;
import com.dorvedex.water.banner.Banner;
import com.dorvedex.water.widget.TextSwitcherView;

public class HeaderProductLayout extends LinearLayout {
    TextSwitcherView scrollbanner;
    RelativeLayout notice_re;
    RecyclerView RecyclerView;
    public HeaderProductLayout(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // With this as the root, the inflated views are attached to this layout and the call
        // returns the layout itself, so the lookups search its new children.
        View view= LayoutInflater.from(context).inflate(R.layout.layout_head_home,this);
        Banner banner = (Banner) view.findViewById(R.id.mHomeBanner);
        scrollbanner = (TextSwitcherView) view.findViewById(R.id.scrollbanner);
        notice_re= (RelativeLayout) view.findViewById(R.id.notice_re);
        RecyclerView=(RecyclerView)view.findViewById(R.id.mHomeRecylerView);

    }

    public int getDistanceY(){
        // getLocationOnScreen puts x at index 0 and y at index 1, in screen pixels.
        int[] location = new int[2];
        RecyclerView.getLocationOnScreen(location);
        return location[1];

    }
}
