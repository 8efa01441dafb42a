/*
 * Moves BaseFragment's set-up from onViewCreated to onActivityCreated and ends it with setUpView.
 */
package com.norviza.clubprogram.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base of the chat pages: a page with a presenter whose views are set up in setUpView. The chat
 * pages read their arguments in onActivityCreated before calling super, so the set-up hooks
 * (binding, presenter, initView ... initData, then setUpView) run there, after the view exists.
 */
public abstract class EaseFragment<P> extends BaseMvpFragment<P> {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // the set-up waits for onActivityCreated
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Calls the BaseFragment chain directly, since this class's onViewCreated is empty;
        // requireView throws if onCreateView returned no view.
        super.onViewCreated(requireView(), savedInstanceState);
        setUpView();
    }

    /**
     * Runs last, after the presenter and data hooks.
     */
    protected void setUpView() {
    }
}
