/*
 * The outcome of SummonPresenter.createChatOrder: the order the server created, or its error
 * message.
 */
package mvp;

import com.norviza.clubprogram.entiy.summon.ChatOrderBean;

import views.BaseView;

/**
 * A dialog that starts a chat order (a text summon or a pub order) as SummonPresenter sees it.
 */
public interface SummonView extends BaseView {
    void onOrderSent(ChatOrderBean order);

    void onSummonError(String error);
}
