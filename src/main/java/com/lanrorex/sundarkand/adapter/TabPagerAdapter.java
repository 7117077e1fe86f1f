/*
 * Supplies the two tab pages: position 0 is an AudioFragment and position 1 a DetailFragment, with
 * titles taken by the same index from a fixed array. FragmentPagerAdapter keeps created fragments
 * in the manager, so getItem runs only for a page not built yet.
 */
package com.lanrorex.sundarkand.adapter;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lanrorex.sundarkand.screen.AudioFragment;
import com.lanrorex.sundarkand.screen.DetailFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Index order must match getItem: entry 0 titles the audio page and entry 1 the detail page.
     */
    private String[] titles = {"संगीत", "पाठ"};
    private int pageCount;

    public TabPagerAdapter(FragmentManager fm, int pages) {
        super(fm);
        pageCount = pages;

    }

    // Fragment shown on the given tab
    @Override
    public Fragment getItem(int i) {

        switch (i) {
            case 0:
                return new AudioFragment();
            case 1:
                return new DetailFragment();
            default:
                // No fragment exists past position 1, so the count given to the constructor must
                // be 2 or less.
                return null;
        }
    }

    // Number of tabs
    @Override
    public int getCount() {
        return pageCount;
    }

    // Title of the given tab
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
