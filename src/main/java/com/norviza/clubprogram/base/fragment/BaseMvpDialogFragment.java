/*
 * Each onViewCreated makes a new presenter through createPresenter and attaches this dialog when
 * it is a BasePresenter. onDestroyView detaches it before the base closes progress and unbinds.
 */
package com.norviza.clubprogram.base.fragment;

import presenter.BasePresenter;
import views.BaseView;

/**
 * A dialog with a presenter, made and given this view once the dialog's view exists.
 */
public abstract class BaseMvpDialogFragment<P> extends BaseDialogFragment implements BaseView {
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
    public void onDestroyView() {
        // Other presenter types were never attached, so they are not detached.
        if (presenter instanceof BasePresenter) {
            ((BasePresenter<?>) presenter).detachView();
        }
        super.onDestroyView();
    }
}
