package com.norviza.clubprogram.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base of the chat pages: a page with a presenter whose views are set up in setUpView.
 */
public abstract class EaseFragment<P> extends BaseMvpFragment<P> {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpView();
    }

    protected void setUpView() {
    }
}
