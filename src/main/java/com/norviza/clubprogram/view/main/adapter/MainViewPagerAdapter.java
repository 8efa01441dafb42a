/*
 * Treats the given fragments as templates. Each page is a new instance of the template's class,
 * made through the activity's FragmentFactory and given a copy of its arguments. The template
 * objects are never returned as pages, so ViewPager2 can recreate a page as often as it needs.
 */
package com.norviza.clubprogram.view.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentFactory;

import android.os.Bundle;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/** The pages of a ViewPager2, one fragment each, in the order given. */
public class MainViewPagerAdapter extends FragmentStateAdapter {

    private final List<Fragment> fragments;
    private final FragmentFactory fragmentFactory;

    public MainViewPagerAdapter(@NonNull FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
        this.fragmentFactory = activity.getSupportFragmentManager().getFragmentFactory();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Fragment template = fragments.get(position);
        // Each fragment class needs a no-argument constructor, or a FragmentFactory that can build
        // it, for instantiate to work.
        Fragment fragment = fragmentFactory.instantiate(
                template.getClass().getClassLoader(), template.getClass().getName());
        Bundle args = template.getArguments();
        if (args != null) {
            // A copy, so a page cannot change the template's Bundle or another page's arguments.
            fragment.setArguments(new Bundle(args));
        }
        return fragment;
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
