package app.community;

import com.norviza.clubprogram.entiy.VoiceUserData;

import java.util.List;

import views.BaseView;

/**
 * The voice-user square shown before login.
 */
public interface CallSquareView extends BaseView {
    void showVoiceUsers(List<VoiceUserData> users);

    void onMessage(String message);

    /**
     * The page came back without any user.
     */
    void onEmptyState();

    /**
     * Consent is recorded and the device reported; the user goes on to log in.
     */
    void navigateToLogin();
}
