/*
 * Lists saved addresses with TagAdapter's title and sub text, loading the data through
 * clearAndAddAll. The area name and address make up the title and the contact name and phone the
 * sub, so q_name A with address B reads "A B".
 */
package com.dorvedex.water.adapter;

import android.content.Context;

import com.dorvedex.water.R;
import com.dorvedex.water.entity.AddrList;

import java.util.List;

/**
 * Saved addresses in Loaction1Activity: place and detail, then name and phone.
 */
public class MyaddressAdapter extends TagAdapter<AddrList> {
    public MyaddressAdapter(Context context, List<AddrList> data) {
        super(context, R.layout.item_search_list);
        clearAndAddAll(data);
    }

    @Override
    protected String getTitle(AddrList item) {
        return item.getQ_name() + " " + item.getAddress();
    }

    @Override
    protected String getSub(AddrList item) {
        return item.getName() + "  " + item.getTel();
    }
}
