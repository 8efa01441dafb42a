/*
 * Callbacks LoadingPresenter uses to report startup data, the version check and the device-info
 * upload to the loading screen.
 */
package presenter;

import com.norviza.clubprogram.entiy.login.UserData;

import views.BaseView;

public interface LoadingView extends BaseView {
    void onDeviceInfoUploaded();

    void onLoginResult(boolean isLogin, UserData loginInfo);

    void onStartupDataLoaded();

    void onDeviceInfoFailed(String message);

    void onRequestComplete();

    void onStartupDataFailed();

    void onNetworkError();
}
