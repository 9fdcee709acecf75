package com.dorvedex.water.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * The home category pages with their titles. A state adapter, so a new adapter after the
 * categories reload shows its own fragments rather than ones kept from the old adapter.
 */
public class MyHomeFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;
    private final String[] titles;

    public MyHomeFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
