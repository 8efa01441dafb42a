/*
 * Holds the callbacks DynamicDetailPresenter makes into the dynamic detail screen, one for each
 * load or action result. All are abstract, so every implementing screen handles each of them. For
 * onCommentRemoved, (2, -1) means the parent comment at row 2, and (2, 0) means its first reply.
 */
package app.community;

import com.norviza.clubprogram.entiy.community.CommentData;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;

import java.util.List;

import views.BaseView;

/**
 * The dynamic detail screen as DynamicDetailPresenter sees it.
 */
public interface CommunityDetailView extends BaseView {
    void onDynamicLoaded(DynamicData data);

    /**
     * A further page of comments.
     */
    void onCommentsLoaded(List<CommentData> commentDatas);

    /**
     * The dynamic's top state was switched.
     */
    void onTopToggled(String s);

    /**
     * Something on the dynamic changed (a like), so it should be loaded again.
     */
    void onReloadDynamic();

    /**
     * A comment was deleted: position is the parent's list index, index the reply inside it, or
     * -1 for the parent itself.
     */
    void onCommentRemoved(int position, int index);

    /**
     * The dynamic was deleted and the screen should close.
     */
    void onFinishRequested();
}
