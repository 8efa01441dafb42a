/*
 * Serves ViewPager2 pages from a fragment list the caller sets, one page per position, with the
 * list size as the page count.
 */
package com.norviza.clubprogram.view.club.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/** The two pages of "my parties": ongoing and finished. */
public class MyPartViewPager extends FragmentStateAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public MyPartViewPager(@NonNull FragmentActivity activity) {
        super(activity);
    }

    public void setFragments(List<Fragment> fragments) {
        // Stored by reference with no change notification, so set it before attaching the adapter;
        // an empty list shows no pages.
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
