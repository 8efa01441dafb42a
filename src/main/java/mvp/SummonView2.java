/*
 * Receivers for SummonPresenter2: the layout list, and one running order per type.
 */
package mvp;

import com.norviza.clubprogram.entiy.HomeLayoutBean;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;

import java.util.List;

import views.BaseView;

/**
 * The summon home page as SummonPresenter2 sees it: the entries of the home layout and the
 * user's chat orders still running (null when there is none).
 */
public interface SummonView2 extends BaseView {
    void onHomeLayoutLoaded(List<HomeLayoutBean> datas);

    /**
     * Gets null both when no text summon is running and when the server refused the request; the
     * pub and voice callbacks behave the same way.
     */
    void onSummonOrder(ChatOrderBean summonBean);

    void onPubOrder(ChatOrderBean pubBean);

    void onVoiceOrder(ChatOrderBean voiceBean);
}
