/*
 * Supplies a ViewPager with the fragments of the given list, one page per entry, in list order.
 * FragmentPagerAdapter calls getItem only for a position that has no fragment attached yet.
 */
package com.dorrivik.tsg.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * One page per top-level category of the category screen.
 */
public class TypesPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public TypesPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        // Kept by reference, so the count and the pages are read from the caller's list.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
