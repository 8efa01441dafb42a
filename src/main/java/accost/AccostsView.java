/*
 * Declares the callbacks through which the accost presenter hands its results to the dialog:
 * templates, recommended pictures, a tip, the accepted accost, and server refusals as a message.
 */
package accost;

import com.norviza.clubprogram.entiy.QuickAccostResultBean;
import com.norviza.clubprogram.entiy.club.AccostTemplateResultBean;

import java.util.List;

import views.BaseView;

/**
 * The accost reply dialog as its presenter (accost.ApiService) sees it.
 */
public interface AccostsView extends BaseView {
    /**
     * Receives the template data when the server answers with code 1.
     */
    void onTemplatesLoaded(AccostTemplateResultBean response);

    /**
     * The recommended pictures, used when the user has no approved picture template.
     */
    void onTextTemplatesLoaded(List<String> response);

    void onAccostTip(String response);

    /**
     * The accost was accepted. type, content and picUrl are those given to sendAccost.
     */
    void onAccostSent(int type, String content, String picUrl, QuickAccostResultBean resultBean);

    /**
     * Receives the server's msg whenever an answer's code is not 1.
     */
    void onError2(String error);
}
