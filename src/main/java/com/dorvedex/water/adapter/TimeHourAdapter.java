package com.dorvedex.water.adapter;

import android.app.Activity;

import com.dorvedex.water.entity.TimeList;

import java.util.List;

/**
 * Delivery hours of the checkout time popup (TimeList), shown like the days.
 */
public class TimeHourAdapter extends TimeDayAdapter<TimeList> {
    public TimeHourAdapter(Activity context, List<TimeList> data) {
        super(context, data);
    }

    @Override
    protected String getText(TimeList item) {
        return item.getTimes();
    }

    @Override
    protected boolean isSelect(TimeList item) {
        return item.isSelect();
    }
}
