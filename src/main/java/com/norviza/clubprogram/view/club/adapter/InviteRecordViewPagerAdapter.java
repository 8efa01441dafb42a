/*
 * Serves ViewPager2 pages from a list the caller sets, returning the list's own fragment for each
 * position.
 */
package com.norviza.clubprogram.view.club.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager2 pages made of a fixed list of fragments, one page per fragment in list order. Used by
 * the tabbed record, income and dress-up screens.
 */
public class InviteRecordViewPagerAdapter extends FragmentStateAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public InviteRecordViewPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    public void setFragments(List<Fragment> fragments) {
        // The list is kept by reference and no change is signalled to the pager, so it should be
        // in place before the adapter is attached.
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
