/*
 * Callbacks for the invite record screen: the invite summaries found, or an error message.
 */
package mvp;

import com.norviza.clubprogram.entiy.my.InviteSummaryItemBean;

import java.util.List;

import views.BaseView;

/** The invited users found by a search. */
public interface InviteRecordView extends BaseView {

    void onInviteRecordsLoaded(List<InviteSummaryItemBean> infos);

    void onError(String msg);
}
