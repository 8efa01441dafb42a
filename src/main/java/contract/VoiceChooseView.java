/*
 * Receives the price levels that VoiceChoosePresenter loaded.
 */
package contract;

import com.norviza.clubprogram.entiy.summon.VoiceTemplateBean;

import java.util.List;

import views.BaseView;

/** The dialog choosing a call-order price level, as VoiceChoosePresenter sees it. */
public interface VoiceChooseView extends BaseView {
    /**
     * VoiceChoosePresenter calls it on the main thread, never with a null list.
     */
    void showVoiceTemplates(List<VoiceTemplateBean> templates);
}
