/*
 * The callbacks RtcCallPresenter uses to report the other user's profile and each stage of a call
 * to the screen.
 */
package presenter;

import com.norviza.clubprogram.entiy.login.UserData;

import views.BaseView;

/** The call screen (VideoCallActivity, VoiceCallActivity). */
public interface RtcCallView extends BaseView {
    /**
     * Receives the other user's profile, delivered only on a code-1 answer.
     */
    void onUserDetail(UserData userData);

    /** The server started the call: its order, the RTC channel and the token to join it with. */
    void onCallStarted(String orderNum, String channelName, String token);

    /** The server refused the call (a balance too low, the other side unavailable ...). */
    void onCallRefused(String message);

    /** The server ended the call: the talk time in seconds and what it cost. */
    void onCallOver(long duration, String cost);
}
