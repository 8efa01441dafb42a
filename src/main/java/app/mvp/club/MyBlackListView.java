/*
 * Callbacks of MyBlackListPresenter: showLoadError for a failed page load, showMessage for the
 * result text of a removal, and reloadList after a successful removal.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.BlackListUserInfoBean;

import java.util.List;

import views.BaseView;

/**
 * The blacklist screen: one page of blocked users at a time.
 */
public interface MyBlackListView extends BaseView {
    /** One page; an empty list ends paging. */
    void showBlacklist(List<BlackListUserInfoBean> blackListBeans);

    void showLoadError(String errorMessage);

    void showMessage(String msg);

    /** The list changed on the server (a user was removed) and is to be loaded again. */
    void reloadList();
}
