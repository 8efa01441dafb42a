/*
 * Callbacks of PublishDynamicPresenter: media joining the dynamic as uploads finish, the location
 * text with a missing place already turned into an empty string, and the outcome of publishing.
 */
package presenter;

import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;

import views.BaseView;

/**
 * The screen for publishing a dynamic.
 */
public interface PublishDynamicView extends BaseView {
    /**
     * A picture or video is uploaded and joins the dynamic.
     */
    void addMedia(DynamicMediaData data);

    /**
     * The place shown under the dynamic unless the user hides it.
     */
    void setLocationText(String locationText);

    void onPublishSuccess();

    /**
     * Publishing was refused; msg is the server's reason (e.g. a lack of diamonds).
     */
    void showSummonError(String msg);
}
