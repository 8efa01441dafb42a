/*
 * Two callbacks: a voice certification sent for review, with a path, and a saved voice
 * introduction.
 */
package app.mvp.club;

import views.BaseView;

/**
 * The voice recording screen: told when a voice certification was sent for review and when the
 * voice introduction was saved.
 */
public interface VoiceIntroView extends BaseView {
    void showVoiceSubmitted(String path);

    void showIntroUpdated();
}
