/*
 * Serves a fixed list of fragments to a ViewPager, one page per list entry in list order, with the
 * page count taken from the list size.
 */
package com.garmetro.mylibrary.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的Fragment适配器
 */
public class FragmentPageAdaper extends FragmentPagerAdapter {
    /**
     * Kept as the caller's list itself, so getItem and getCount read its current contents on each
     * call.
     */
    private List<Fragment> mFragments;

    public FragmentPageAdaper(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
