/*
 * Collects the callbacks of several voice-user screens in one interface. Every method has an empty
 * default body, so each screen overrides only the callbacks its own calls produce, and the others
 * do nothing.
 */
package app.community;

import com.norviza.clubprogram.entiy.VoiceUserData;

import java.util.List;

import views.BaseView;

/**
 * A list of voice users: the square shown before login, and the call square pages (square,
 * talent and skill lists) after it. Each screen takes the callbacks of the calls it makes.
 */
public interface CallSquareView extends BaseView {
    default void showVoiceUsers(List<VoiceUserData> users) {
    }

    default void onMessage(String message) {
    }

    /**
     * The page came back without any user.
     */
    default void onEmptyState() {
    }

    /**
     * Consent is recorded and the device reported; the user goes on to log in.
     */
    default void navigateToLogin() {
    }

    /** A page of the call square came. */
    default void onLoadSuccess(List<VoiceUserData> list) {
    }

    /**
     * Receives a failure message. A screen that does not override this shows nothing for it,
     * because the default body is empty.
     */
    default void onLoadFail(String message) {
    }

    default void onLoadComplete() {
    }

    default void onRefreshStart() {
    }
}
