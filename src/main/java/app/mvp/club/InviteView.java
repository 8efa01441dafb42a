/*
 * Callbacks for the invite screen: show a summary, or note an update.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.my.InviteSummaryData;

import views.BaseView;

public interface InviteView extends BaseView {
    void showInviteSummary(InviteSummaryData data);
    void onInviteUpdated();
}
