/*
 * Supplies a pager screen base with a header, a title and two tabs that both show RemainsFragment.
 * The tabs differ only in the b_type argument: 1 for the first tab and 2 for the second.
 */
package com.dorvedex.water.activity;

import android.os.Bundle;

import com.dorvedex.water.fragment.RemainsFragment;

import java.util.ArrayList;
import java.util.List;

import net.solroto.applibrary.base.BaseViewPagerActivity_Smart_Normal;
import net.solroto.applibrary.utils.SmartItem;

public class RemainsActivity extends BaseViewPagerActivity_Smart_Normal {
    @Override
    public boolean isHaveHead() {
        return true;
    }

    @Override
    public List<SmartItem> getSmartItems() {
        // Each tab gets its own Bundle so the two fragments never share one arguments object.
        List<SmartItem> smartItems=new ArrayList<>();
        Bundle bundle=new Bundle();
        bundle.putInt("b_type",1);
        smartItems.add(new SmartItem("我的余额", RemainsFragment.class,bundle));
        Bundle bundle1=new Bundle();
        bundle1.putInt("b_type",2);
        smartItems.add(new SmartItem("我的积分", RemainsFragment.class,bundle1));
        return smartItems;
    }

    @Override
    public void initData() {
        setTitleTv("我的钱包");
    }
}
