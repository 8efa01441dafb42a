package presenter;

import com.imadapter.easecallkit.event.BaseEvent;
import com.norviza.clubprogram.entiy.PubUserInfoBean;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.summon.VoiceOrderData;

import views.BaseView;

/**
 * 语音约视图
 */
public interface VoiceOrderView extends BaseView {
    // 语音订单详情加载成功
     void onVoiceOrderDetail(VoiceOrderData voiceOrderData);

    // 用户信息加载成功
     void onUserDetail(UserData userData, boolean isPub);

    // 约主信息加载成功
     void onPubUserInfo(PubUserInfoBean userInfo);

    // 语音约结束成功
     void onVoiceOverSuccess(String cvsId);

    // 呼叫模块 消息转发接口 成功
     void onForwardCallMessageSuccess(BaseEvent event);

    // 呼叫模块 消息转发接口 失败
     void onForwardCallMessageFail(BaseEvent event);


}
