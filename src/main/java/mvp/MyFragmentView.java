package mvp;

import com.norviza.clubprogram.entiy.BaseGiftInfoData;
import com.norviza.clubprogram.entiy.ForwardPlatformStatusData;
import com.norviza.clubprogram.entiy.GuardInfoData;
import com.norviza.clubprogram.entiy.SingerInfoBean;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import java.util.List;

import views.BaseView;

/**
 * A user's profile page as MyFragmentPresenter sees it.
 */
public interface MyFragmentView extends BaseView {
    /**
     * The profile is being requested.
     */
    void onLoadStart();

    /**
     * The profile request has ended, whatever its outcome.
     */
    void onQueryComplete();

    void showUserData(UserData userData);

    void onRefreshFinish(UserData data, boolean isRefresh);

    void showUserInfo(UserInfo userInfo);

    void showGuardInfo(GuardInfoData guardInfoData);

    void showSingerInfo(SingerInfoBean data);

    void showGiftInfo(BaseGiftInfoData data);

    void showDynamicList(List<DynamicData> dynamicList, boolean isRefresh);

    void showForwardPlatformStatus(ForwardPlatformStatusData data);

    void onAddBlacklistSuccess();

    void onRemoveBlacklistSuccess();

    /**
     * The remark was saved; "null" stands for no remark.
     */
    void onRemarkUpdated(String remark);

    void showMessage(String msg);
}
