/*
 * Callbacks of PubChatPresenter, each called on the main thread with the answer to one request.
 * Refusals carry the server's message, and a low balance has its own callback.
 */
package presenter;

import com.norviza.clubprogram.entiy.PubUserInfoBean;

import views.BaseView;

/** The pub chat (PubChatFragment). */
public interface PubChatView extends BaseView {
    void onPubUserInfoLoaded(PubUserInfoBean pubUserInfo);

    void onLoadFailed(String desc);

    void onDiamondUpdated(String diamond);

    void onRemarkUpdated(String remark);

    void onRemarkUpdateFailed(String desc);

    /** type: 1 the open invite was accepted, 2 refused. */
    void onInviteReplied(int type);

    void onOpenInviteSent();

    /** type: 5 dice, 7 finger guess; number: what was drawn. */
    void onSkillSent(int type, int number);

    void onBalanceNotEnough();

    void onActionFailed(String desc);
}
