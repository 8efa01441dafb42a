/*
 * Every method is a no-op default, so each guard activity overrides only the answers to its own
 * calls and leaves the other screen's untouched.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.GuardInfoData;

import java.util.List;

import views.BaseView;

/**
 * The guard lists' view (GuardActionPresenter). GuardMeActivity shows the users who guard the
 * current user (loadGuards); GuardWhoActivity the users the current user guards
 * (loadGuardHistory), where a guard can be released or made anonymous. Each screen implements
 * the answers of the calls it makes; the answers of the other screen's calls do nothing here.
 */
public interface GuardMeView extends BaseView {

    // GuardMeActivity: loadGuards
    default void showGuardList(List<GuardInfoData> list) {
    }

    default void onLoadMoreFailed(String msg) {
    }

    default void showMessage(String msg) {
    }

    default void onStateChanged(int state) {
    }

    default void onProgressUpdated(int downloadSize, int totalSize) {
    }

    default void onRefreshFailed(String msg) {
    }

    // GuardWhoActivity: loadGuardHistory, releaseGuard, updateSetting
    default void onError(String msg) {
    }

    default void onGuardsLoaded(List<GuardInfoData> infos) {
    }

    default void onLoadMoreError(String msg) {
    }

    /**
     * position identifies the row the change is about, and status is its new anonymous state.
     */
    default void onAnonymousChanged(int position, int status) {
    }

    default void onActionError(String msg) {
    }

    /**
     * position identifies the row whose guard the answer is about.
     */
    default void onGuardRemoved(int position) {
    }
}
