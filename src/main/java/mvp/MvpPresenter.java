/*
 * Calls initModel from its constructor, so it runs before any subclass field initializers or
 * constructor body.
 */
package mvp;

import presenter.BasePresenter;

/**
 * A presenter whose data comes through a model of its own: initModel makes it when the presenter
 * is made.
 */
public abstract class MvpPresenter<V> extends BasePresenter<V> {

    protected MvpPresenter() {
        initModel();
    }

    protected abstract void initModel();
}
