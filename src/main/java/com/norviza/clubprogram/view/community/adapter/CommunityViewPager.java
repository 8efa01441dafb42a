/*
 * Serves pages straight from the list it is given. getItem returns the fragment at that index, and
 * getCount is the list size.
 */
package com.norviza.clubprogram.view.community.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager pages made of a fixed list of fragments, in list order.
 */
public class CommunityViewPager extends FragmentPagerAdapter {
    /**
     * Kept by reference, so later changes to the list change what getItem and getCount return.
     */
    private final List<? extends Fragment> fragments;

    public CommunityViewPager(@NonNull FragmentManager fm, int behavior, List<? extends Fragment> fragments) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
