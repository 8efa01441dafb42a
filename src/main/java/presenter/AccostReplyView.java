/*
 * Callbacks through which the accost dialog gets its greeting info and templates, learns which
 * users the server greeted so it can answer them over chat, and hears of each chat message sent.
 */
package presenter;

import com.norviza.clubprogram.entiy.QuickAccostInfoBean;
import com.norviza.clubprogram.entiy.QuickAccostResultBean;
import com.norviza.clubprogram.entiy.club.AccostTemplateResultBean;

import java.util.List;

import views.BaseView;

/**
 * The one-click accost dialog: whom it would greet, the user's templates, and the users the
 * server greeted, to whom the dialog then sends the greeting through chat.
 */
public interface AccostReplyView extends BaseView {
    void showAccostInfo(QuickAccostInfoBean bean);

    /**
     * Carries the user's own templates; showTextTemplates covers the case where the user has none.
     */
    void showTemplates(AccostTemplateResultBean bean);

    /** Pictures offered when the user has none of their own. */
    void showTextTemplates(List<String> texts);

    /** The server greeted these users: type 1 text, 2 voice; url a picture sent with it, or null. */
    void sendAccostReplies(int type, String textToSend, String urlToSend, List<QuickAccostResultBean> beans);

    void onMessageSent(String chatMessageText);
}
