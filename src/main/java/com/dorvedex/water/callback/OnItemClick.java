package com.dorvedex.water.callback;

import com.dorvedex.water.entity.AddrList;

/**
 * Address row actions of AddrAdapter: type 0 delete, 1 edit, 2 choose.
 */
public interface OnItemClick {
    void onItemClick(int type, AddrList address);
}
