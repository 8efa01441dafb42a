/*
 * Callbacks that FriendListPresenter calls: friend ids with the refresh flag passed as
 * needLoadList, live infos, cached conversations, and an error message.
 */
package presenter;

import com.norviza.clubprogram.entiy.LiveInfoData;
import com.norviza.clubprogram.entiy.LocalConversationBean;

import views.BaseView;

import java.util.List;

public interface FriendListView extends BaseView {

    // 获取好友ID列表成功
     void onFriendIdsLoaded(List<String> ids, boolean needLoadList);

    // 获取直播列表成功
     void onLiveListLoaded(List<LiveInfoData> result);

    // 联系人信息获取成功
     void onConversationsLoaded(List<LocalConversationBean> conversations);

    // 获取好友ID失败
     void onFriendListError(String msg);
}
