/*
 * Fills PlaceAdapter's two row lines for districts: the title on the first, and on the second 暂未开通
 * only when state is "0". Any other state, null included, leaves the second line blank.
 */
package com.dorvedex.water.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.dorvedex.water.entity.DistrictList;

import java.util.List;

/**
 * District rows of LoactionActivity: the title, and 暂未开通 for state "0".
 */
public class DistrictAdapter extends PlaceAdapter<DistrictList> {
    public DistrictAdapter(Activity context, List<DistrictList> data) {
        super(context, data);
    }

    @Override
    protected String getTitle(DistrictList item) {
        return item.getTitle();
    }

    @Override
    protected String getSub(DistrictList item) {
        return TextUtils.equals(item.getState(), "0") ? "暂未开通" : "";
    }
}
