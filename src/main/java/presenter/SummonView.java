/*
 * Callbacks for a created chat order and for a refusal that carries the server's message.
 */
package presenter;

import com.norviza.clubprogram.entiy.summon.ChatOrderBean;

import views.BaseView;

/**
 * The dialog that starts a voice chat order, as SummonPresenter sees it.
 */
public interface SummonView extends BaseView {
    void onCreateOrderSuccess(ChatOrderBean bean);

    void onCreateOrderFailed(String error);
}
