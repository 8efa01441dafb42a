package contract;

import views.BaseView;

/**
 * The voice introduction dialog: the recorded voice was saved as the user's introduction.
 */
public interface UserInfoVoiceView extends BaseView {
    /** voiceUrl: the saved introduction (its url with ?duration=seconds). */
    void onVoiceSaved(String voiceUrl);

    /** The device cannot record voices. */
    void onUnsupported();
}
