/*
 * Callbacks that VideoOrderPresenter invokes: order details, a user profile with the caller's
 * isPub flag, the order end with the caller's cvsId, and forward success or failure carrying the
 * original event.
 */
package presenter;

import com.imadapter.easecallkit.event.BaseEvent;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.summon.VideoOrderData;

import views.BaseView;

public interface VideoOrderView extends BaseView {
    // 订单详情加载成功
     void onVideoOrderDetail(VideoOrderData videoOrderData);

    // 用户信息加载成功
     void onUserDetail(UserData userData, boolean isPub);

    // 订单结束成功
     void onOrderEnded(String cvsId);

    // 转发呼叫消息成功
     void onForwardCallMessageSuccess(BaseEvent event);

    // 转发呼叫消息失败
     void onForwardCallMessageFail(BaseEvent event);
}
