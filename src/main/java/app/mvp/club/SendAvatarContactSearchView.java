/*
 * Callbacks for the friend picker: messages, the sorted friend list, and for each gift kind either
 * a success carrying the receiving friend's id or a failure carrying the server's message.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.ContactMemberData;

import java.util.List;

import views.BaseView;

/**
 * Choosing the friend a decoration or a product is given to (SendAvatarContactSearchActivity):
 * the friends that match, and how each kind of gift went.
 */
public interface SendAvatarContactSearchView extends BaseView {

    void showMessage(String message);

    void showContacts(List<ContactMemberData> dataList);

    void onAvatarSendSuccess(String userId);

    void onAvatarSendFailed(String msg);

    void onBubbleSendSuccess(String userId);

    void onBubbleSendFailed(String msg);

    void onCommoditySendSuccess(String userId);

    void onCommodityFailed(String msg);
}
