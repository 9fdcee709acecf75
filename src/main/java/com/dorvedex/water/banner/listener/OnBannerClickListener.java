package com.dorvedex.water.banner.listener;

public interface OnBannerClickListener {
    /** position of the tapped image, counted from 1. */
    void OnBannerClick(int position);
}
