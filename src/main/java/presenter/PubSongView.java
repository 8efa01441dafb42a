/*
 * Answers of PubSongPresenter, given on the main thread after the progress indicator is dismissed.
 */
package presenter;

import views.BaseView;

/**
 * Ordering a song from a singer.
 */
public interface PubSongView extends BaseView {
    void onPubSongSuccess();

    /**
     * message is the server's reason, e.g. too few diamonds.
     */
    void onPubSongFailed(String message);
}
