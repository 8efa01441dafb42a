/*
 * Feeds a ViewPager2 from a fixed list. createFragment returns the existing fragment at that
 * index, and getItemCount is the list size.
 */
package com.norviza.clubprogram.view.home.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pages of a ViewPager2, one fixed fragment each, in the order of the list the page was made with.
 */
public class HomeViewPagerAdapter extends FragmentStateAdapter {
    private final List<Fragment> fragments;

    /**
     * Ties the adapter to a host fragment; the other constructor takes the manager and lifecycle
     * explicitly.
     */
    public HomeViewPagerAdapter(@NonNull Fragment fragment, List<Fragment> fragments) {
        super(fragment);
        this.fragments = fragments;
    }

    public HomeViewPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<Fragment> fragments) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance itself rather than a new one each time.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
