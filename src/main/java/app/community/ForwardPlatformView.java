/*
 * Callbacks through which ForwardPlatformPresenter reports forward results and platform status.
 */
package app.community;

import com.norviza.clubprogram.entiy.ForwardPlatformStatusData;

import views.BaseView;

public interface ForwardPlatformView extends BaseView {
    void onForwardSuccess();
    void showForwardError(String message);
    void showPlatformStatus(ForwardPlatformStatusData data);
    void showError(String message);
}
