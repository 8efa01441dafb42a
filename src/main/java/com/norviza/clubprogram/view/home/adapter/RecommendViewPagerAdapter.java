/*
 * Feeds a ViewPager2 from a list of fragment instances stored by reference, returning each
 * instance itself as its page. Ids come from each fragment's hashCode, so a page keeps its id when
 * the list is replaced and that fragment moves to another position.
 */
package com.norviza.clubprogram.view.home.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class RecommendViewPagerAdapter extends FragmentStateAdapter {
    private List<Fragment> fragments;

    public RecommendViewPagerAdapter(@NonNull Fragment fragment,List<Fragment> fragments) {
        super(fragment);
        this.fragments = fragments;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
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

    @Override
    public long getItemId(int position) {
        // containsItem scans the same list with the same hashCode rule, so an id handed out here
        // is recognised there.
        return fragments.get(position).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        for (Fragment fragment : fragments) {
            if (fragment.hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }
}
