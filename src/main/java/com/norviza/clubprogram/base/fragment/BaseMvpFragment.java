/*
 * presenter and mPresenter hold the same new object for each created view. A BasePresenter is
 * attached to this page and detached in onDestroyView before the base clean-up.
 */
package com.norviza.clubprogram.base.fragment;

import presenter.BasePresenter;
import views.BaseView;

/**
 * A page with a presenter, made and given this view before the set-up hooks run.
 */
public abstract class BaseMvpFragment<P> extends BaseFragment implements BaseView {
    protected P presenter;
    /**
     * Same object as presenter, filled at the same time.
     */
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
    public void onDestroyView() {
        if (presenter instanceof BasePresenter) {
            ((BasePresenter<?>) presenter).detachView();
        }
        super.onDestroyView();
    }
}
