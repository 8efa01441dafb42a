/*
 * Two boolean callbacks: showReviewResult for the review submit and showUpdateResult for the
 * status check.
 */
package app.mvp.club;

import views.BaseView;

public interface VoiceReviewView extends BaseView {
    void showReviewResult(boolean result);

    void showUpdateResult(boolean result);
}
