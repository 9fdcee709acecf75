/*
 * Sets up a message list screen with two pages that use the same MsgFragment class. The pages
 * differ only by the b_type int in each one's own arguments Bundle: 2 for the first item and 1 for
 * the second. The screen keeps a header and gets its title in initData.
 */
package com.dorvedex.water.activity;

import android.os.Bundle;

import com.dorvedex.water.fragment.MsgFragment;

import java.util.ArrayList;
import java.util.List;

import net.solroto.applibrary.base.BaseViewPagerActivity_Smart_Normal_;
import net.solroto.applibrary.utils.SmartItem;

public class MsgListActivity extends BaseViewPagerActivity_Smart_Normal_{
    @Override
    public boolean isHaveHead() {
        return true;
    }

    @Override
    public List<SmartItem> getSmartItems() {
        List<SmartItem> smartItems = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putInt("b_type",2);
        smartItems.add(new SmartItem("系统消息",MsgFragment.class,bundle));
        Bundle bundle1 = new Bundle();
        bundle1.putInt("b_type",1);
        smartItems.add(new SmartItem("订单消息",MsgFragment.class,bundle1));
        return smartItems;
    }

    @Override
    public void initData() {
        setTitleTv("我的消息");
    }
}
