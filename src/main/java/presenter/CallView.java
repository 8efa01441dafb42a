package presenter;

import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.summon.VoiceOrderData;

import views.BaseView;

/**
 * Call callbacks: the other side's profile, the call's voice order and the end of the call.
 */
public interface CallView extends BaseView {
    void showUserData(UserData userInfo);

    void showVoiceOrder(VoiceOrderData order);

    void onCallEnded();
}
