package presenter;

import views.BaseView;

/** The red packet dialog of a club chat (RedPacketSendDialog). */
public interface RedPacketSendView extends BaseView {

    /** The red packet was paid for; mid is its id, for the chat message that carries it. */
    void onRedPacketConfirmed(String mid);
}
