/*
 * Single success callback for SharePresenter; failures use BaseView's toast.
 */
package app.community;

import views.BaseView;

public interface ShareView extends BaseView {
    void onShareSuccess();
}
