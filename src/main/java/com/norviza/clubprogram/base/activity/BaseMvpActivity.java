/*
 * Fills presenter and mPresenter with the same object from createPresenter. Only a BasePresenter
 * is attached to this activity and later detached; other presenter types are simply held.
 */
package com.norviza.clubprogram.base.activity;

import presenter.BasePresenter;
import views.BaseView;

/**
 * A screen with a presenter: the presenter is made and given this view before the set-up hooks
 * run, and let go when the screen is destroyed.
 */
public abstract class BaseMvpActivity<P> extends BaseActivity implements BaseView {
    protected P presenter;
    protected P mPresenter;

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    void onPresenterCreate() {
        presenter = createPresenter();
        mPresenter = presenter;
        if (presenter instanceof BasePresenter) {
            ((BasePresenter<Object>) presenter).attachView(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy, so the view is let go before the progress dialog and
        // the binding.
        if (presenter instanceof BasePresenter) {
            ((BasePresenter<?>) presenter).detachView();
        }
        super.onDestroy();
    }
}
