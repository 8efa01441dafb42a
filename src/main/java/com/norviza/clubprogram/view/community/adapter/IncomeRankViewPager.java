/*
 * Adds nothing to CommunityViewPager: the same list-backed pages under a separate type.
 */
package com.norviza.clubprogram.view.community.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The pages of the income ranking screen, one per fragment in list order.
 */
public class IncomeRankViewPager extends CommunityViewPager {

    /**
     * behavior is passed straight to FragmentPagerAdapter.
     */
    public IncomeRankViewPager(@NonNull FragmentManager fm, int behavior, List<? extends Fragment> fragments) {
        super(fm, behavior, fragments);
    }
}
