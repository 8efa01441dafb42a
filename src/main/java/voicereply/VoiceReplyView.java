/*
 * Callbacks with empty default bodies, so an implementer overrides only the outcomes it needs,
 * while the presenter always calls every one of them.
 */
package voicereply;

import views.BaseView;

/**
 * A dialog that answers a chat order it took, as VoiceReplyPresenter sees it. The text reply
 * dialog takes onReplyFinished / onErrorMessage, the voice reply dialog onReplySuccess /
 * onReplyFailed.
 */
public interface VoiceReplyView extends BaseView {
    default void onReplyFinished(int orderType) {
    }

    default void onErrorMessage(String message) {
    }

    default void onReplySuccess(int code) {
    }

    default void onReplyFailed(String msg) {
    }
}
