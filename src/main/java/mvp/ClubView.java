/*
 * Callbacks the call settings presenter drives. Each save reports through one method, which gets
 * the new values on success and, for most settings, the previous ones after a refusal, followed by
 * onError.
 */
package mvp;

import java.util.List;

import views.BaseView;

/**
 * The call settings screen: the price options it may offer and the outcome of each switch and
 * price it saves.
 */
public interface ClubView extends BaseView {
    void onVoicePriceOptions(List<String> options);

    void onVideoPriceOptions(List<String> options);

    void onCloseCallUpdated(boolean isOpen);

    void onVoiceMatchSaved(boolean isOpen);

    void onVoicePriceUpdated(String price);

    /**
     * After a refusal this gets the old values, so the switches can be redrawn as they were.
     */
    void onVideoCallSaved(int videoChat, int order, int avatar);

    void onVideoCallUpdated(int isAcceptVideoChat, int isAcceptVideoOrder, int isVideoAvatarOpen, String message);

    void onVideoPriceUpdated(int price);

    void onVideoPriceUpdatedWithMessage(int price, String message);

    void onGameCallUpdated(int gameChat, int gameMatch);

    void onGameCallUpdatedWithMessage(int isAcceptGameChat, int isAcceptGameMatch, String message);

    void onError(String err);
}
