/*
 * Callbacks for the voice search user list and for the outcome of sending a message, keyed by item
 * position.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.VoiceSearchUserBean;

import java.util.List;

import views.BaseView;

public interface VoiceSearchView extends BaseView {
    void showVoiceSearchResults(List<VoiceSearchUserBean> datas);

    void showSendSuccess(int position);

    void showSendError(String msg);
}
