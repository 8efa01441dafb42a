/*
 * Turns incoming chat messages from the IM adapter client into local state changes, stored
 * preferences and EventBus events, and acts as the single shared entry point for that work. init2
 * must run first: it starts the adapter client in the main process only, creates the local data
 * store and registers a listener that passes each received message to handleMessage. handleMessage
 * runs a fixed sequence on every message: it filters, caches the sender's profile, checks flags,
 * dispatches text messages by their action attribute, cleans up by message_type, prunes old
 * history and posts chat-order events. The class also keeps a list of currently resumed activities
 * and holds a replaceable message filter.
 */
package app.chat;

import app.util.JsonUtils;
import app.util.ConstantPrefs;
import app.util.StringUtils;
import app.util.AppUtils;
import util.LogUploader;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.imadapter.AdapterMessageListener;
import com.imadapter.chat.AdapterClient;
import com.imadapter.chat.AdapterMessage;
import com.imadapter.chat.AdapterOptions;
import com.imadapter.exceptions.AdapterException;
import com.imadapter.util.AdapterLog;
import com.imadapter.wrapper.AdapterValueCallback;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.easemob.domain.EaseUser;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.entiy.club.NewcomerData;
import com.norviza.clubprogram.entiy.login.UserData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import store.ChatDataStore;
import im.ChatMessageFactory;
import event.AccountBlockEvent;
import event.BuyAvatarEvent;
import event.ChatOrderTypeOneEvent;
import event.ChatOrderTypeTwoEvent;
import event.ChatOrderTypeZeroEvent;
import event.CoinBalanceChangedEvent;
import event.CommunityCertificationEvent;
import event.ConfigUpdateEvent;
import event.ImLoginEvent;
import event.MatchChatOrderEvent;
import event.PayResultEvent;
import event.PubInviteSentEvent;
import event.PubTabEvent;
import event.RefreshEvent;
import event.ReviewResultEvent;
import event.VideoChatAlertEvent;
import event.VideoChatMuteEvent;
import event.VideoChatOverEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton; all state below is shared by every caller of getInstance, and init2 and getInstance
 * are the only synchronized entry points.
 */
public final class ChatManager {
    private static final String TAG = "c";
    private static ChatManager instance;

    /**
     * Set by init2 before the main-process check and used by initCache to build the data store.
     */
    private Context context = null;
    /**
     * Becomes true only after a complete, successful init2; later init2 calls then return early.
     */
    private boolean initialized = false;
    /**
     * Null until init2 succeeds; reset clears its contents but keeps the instance.
     */
    private ChatDataStore cache = null;

    private boolean enabled = false;
    private MessageFilter messageFilter;
    private AdapterMessageListener messageListener;

    /**
     * Activities in most-recently-resumed-first order, filled by onActivityResumed and emptied by
     * onActivityPaused.
     */
    private List<Activity> activityStack = new ArrayList<>();

    private ChatManager() {
    }

    /**
     * Lazily creates the one instance; synchronized so two threads cannot each create their own.
     */
    public static synchronized ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    /**
     * Applies one received message. Later stages still run when an earlier one fails, except where
     * a case below returns early. The steps run in this order: skip, sender cache, config and pub
     * flags, action switch, message_type cleanup, sync pruning, chat order events.
     */
    private void handleMessage(AdapterMessage message) {
        // 过滤直播群消息
        if (message.getIntAttribute("in_live_group", 0) == 1) {
            return;
        }
        // 只处理接收的消息
        if (message.direct() != AdapterMessage.Direct.RECEIVE) {
            return;
        }
        // Sender ids carry a "co.user." prefix, which is stripped before the member cache is
        // keyed. A full profile is built only when the member is unknown or has no nickname and
        // the id is not a system account. Otherwise only intimacy is refreshed.
        try {
            //保存对方信息
            String userId = message.getFrom().replace("co.user.", "");
            if ((MemberCache.getInstance().getMembers().get(userId) == null || TextUtils.isEmpty(MemberCache.getInstance().getMembers().get(userId).getNickname())) && !userId.contains("system")) {

                String json = message.getStringAttribute("message_userinfo");
                EaseUser easeUser = new Gson().fromJson(json, EaseUser.class);

                // Sex, charm level and vip arrive as strings and go through Integer.parseInt, so a
                // non-numeric value throws. The generic catch below absorbs that and any other
                // failure, and the member is not cached.
                MemberData memberData = new MemberData(userId, easeUser.getNickname(), easeUser.getAvatar(), Integer.parseInt(easeUser.getSex()), Integer.parseInt(easeUser.getCharmLevel()), Integer.parseInt(easeUser.getVip()));
                memberData.setIntimacy(AppUtils.parseInt(message.getStringAttribute("intimacy")));
                MemberCache.getInstance().addMember(memberData);
            } else {
                MemberCache.getInstance().updateIntimacy(userId, AppUtils.parseInt(message.getStringAttribute("intimacy")));
            }
        } catch (AdapterException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //更新系统配置
        String updateSysConfig = message.getStringAttribute("update_sys_config", "0");
        // Only the exact string "1" triggers the event; a missing attribute defaults to "0".
        if (updateSysConfig.equals("1")) {
            EventBus.getDefault().post(new ConfigUpdateEvent());
        }
        // pub消息：首次收到时显示pub标签页
        String isPubMessage = message.getStringAttribute("is_pub_message", "0");
        if (isPubMessage.equals("1")) {
            // The preference key is the current user id plus "showpubtab", so each account sees
            // PubTabEvent at most once, on its first pub message.
            if (!ConstantPrefs.getBoolean2(MyApplication.getInstance().getUserInfo().getUserId() + "showpubtab")) {
                ConstantPrefs.putBoolean(MyApplication.getInstance().getUserInfo().getUserId() + "showpubtab", true);
                EventBus.getDefault().post(new PubTabEvent());
            }
        }
        // 根据action属性处理文本消息
        if (message.getType() == AdapterMessage.Type.TXT) {
            String action = message.getStringAttribute("action", "");
            switch (action) {
                case "userinfo_update":
                    EventBus.getDefault().post(new BuyAvatarEvent());
                    break;
                case "redpoint_update":
                    EventBus.getDefault().post(new ImLoginEvent());
                    break;
                // Removes the conversation on the client with the full prefixed id. The member
                // cache drops the stripped id and the conversation cache drops the full id. If the
                // content yields no from_user_id, the method returns here and skips every later
                // stage for this message.
                case "remove_pm_record": {
                    JSONObject json = null;
                    try {
                        String content = message.getStringAttribute("message_content", "");
                        json = new JSONObject(content);
                    } catch (JSONException e) {
                    }
                    String fromUserId = JsonUtils.getString(json, "from_user_id", "");
                    if (StringUtils.isEmptyOrNull(fromUserId)) {
                        return;
                    }
                    AdapterClient.getInstance().chatManager().deleteConversation(fromUserId, true, null);
                    MemberCache.getInstance().removeMember(fromUserId.replace("co.user.", ""));
                    MemberCache.getInstance().removeConversation(fromUserId);
                    EventBus.getDefault().post(new RefreshEvent());
                    break;
                }
                // Puts a local system tip into the conversation with the sender instead of
                // deleting anything, then asks the UI to refresh. An empty from_user_id returns
                // early as above.
                case "remove_friend": {
                    JSONObject json = null;
                    try {
                        String content = message.getStringAttribute("message_content", "");
                        json = new JSONObject(content);
                    } catch (JSONException e) {
                    }
                    String fromUserId = JsonUtils.getString(json, "from_user_id", "");
                    if (StringUtils.isEmptyOrNull(fromUserId)) {
                        return;
                    }
                    //对方解除关系，插入提示消息并刷新
                    ChatMessageFactory.addSystemTip(fromUserId, "tips:对方已解除关系，消息记录将于72小时后清空", null, null);
                    EventBus.getDefault().post(new RefreshEvent());
                    break;
                }
                // Builds a NewcomerData from the JSON content, with defaults for absent fields:
                // sex 2, prices "0", ids 0. The object itself is posted as the event. Any
                // JSONException, including unparsable content, drops the whole push without
                // posting.
                case "dialog_push": {
                    try {
                        String content = message.getStringAttribute("message_content", "");
                        JSONObject json = new JSONObject(content);

                        //根据成员信息组装NewComerData
                        NewcomerData newcomerData = new NewcomerData();

                        newcomerData.setPushId(JsonUtils.getLong(json, "pushId", 0L));
                        newcomerData.setDialogType(JsonUtils.getInt(json, "dialogType", 0));
                        newcomerData.setUserId(JsonUtils.getLong(json, "userId", 0L));
                        newcomerData.setName(JsonUtils.getString(json, "nickname", ""));
                        newcomerData.setAvatarUrl(JsonUtils.getString(json, "avatar", ""));
                        newcomerData.setSex(JsonUtils.getInt(json, "sex", 2));
                        newcomerData.setCharmLevel(JsonUtils.getInt(json, "charmLevel", 0));
                        newcomerData.setLocation(JsonUtils.getString(json, "ipLocationName", ""));
                        newcomerData.setVoiceIntroduce(JsonUtils.getString(json, "voiceIntroduce", ""));
                        newcomerData.setSign(JsonUtils.getString(json, "sign", ""));
                        newcomerData.setPrice(JsonUtils.getString(json, "voicePrice", "0"));
                        newcomerData.setMsgTime(message.getMsgTime());
                        newcomerData.setVideoAvatar(JsonUtils.getString(json, "videoAvatar", ""));
                        newcomerData.setVideoAvatarCover(JsonUtils.getString(json, "videoAvatarCover", ""));
                        newcomerData.setVideoPrice(JsonUtils.getString(json, "videoPrice", "0"));
                        // Photos are filled by index when present. For example, a two-element
                        // array sets photo2Url to element 1 and photo1Url to element 0, and leaves
                        // photo3Url unset.
                        JSONArray array = JsonUtils.getJSONArray(json, "photos");
                        if (array != null) {
                            if (array.length() >= 3) {
                                newcomerData.setPhoto3Url(array.getString(2));
                            }
                            if (array.length() >= 2) {
                                newcomerData.setPhoto2Url(array.getString(1));
                            }
                            if (array.length() >= 1) {
                                newcomerData.setPhoto1Url(array.getString(0));
                            }
                        }

                        EventBus.getDefault().post(newcomerData);
                    } catch (JSONException e) {
                    }
                    break;
                }
                case "tim_log_upload":
                    LogUploader.upload();
                    break;
                case "ETM_VideoChatViolationOver":
                    EventBus.getDefault().post(new VideoChatOverEvent());
                    break;
                case "ETM_VideoChatViolationMute":
                    EventBus.getDefault().post(new VideoChatMuteEvent());
                    break;
                // Deletes the message itself and sets the unread order count to 1. It does not add
                // to a previous count, so several orders still read as 1.
                case "ETM_SendSummonOrder":
                    AdapterClient.getInstance().chatManager().deleteMsg(message, null);
                    ConstantPrefs.putInt("OrderUnreadCount", 1);
                    break;
                // Depends on pub_open_invite having stored the invite message id under the
                // stripped pub user id. The stored invite message is then fetched, marked with
                // invite status 2 in a local attribute, and an accept message is sent. A failed
                // fetch is ignored silently.
                case "pub_open_accept": {
                    JSONObject json = null;
                    try {
                        String content = message.getStringAttribute("message_content", "");
                        json = new JSONObject(content);
                    } catch (JSONException e) {
                    }
                    String pubUserId = JsonUtils.getString(json, "from_pub_user_id", "");
                    String fromUserId = JsonUtils.getString(json, "from_user_id", "");
                    String inviteMessageId = MemberCache.getInstance().getInviteMessageId(pubUserId.replace("co.user.", ""));
                    AdapterClient.getInstance().chatManager().getMessage(inviteMessageId, new AdapterValueCallback<AdapterMessage>() {
                        @Override
                        public void onSuccess(AdapterMessage inviteMessage) {
                            // 邀请已接受
                            inviteMessage.setLocalAttribute("message_invite_status", 2);
                            ChatMessageFactory.sendPubAcceptMessage(pubUserId, String.valueOf(fromUserId), null, null);
                        }

                        @Override
                        public void onError(int code, String desc) {

                        }
                    });
                    break;
                }
                // Creates the invite on this side. The invite user's sex is set to the opposite of
                // the current user's: 1 becomes "2", and any other value becomes "1".
                case "pub_open_invite": {
                    JSONObject json = null;
                    try {
                        String content = message.getStringAttribute("message_content", "");
                        json = new JSONObject(content);
                    } catch (JSONException e) {
                    }
                    String giftPrice = JsonUtils.getString(json, "gift_price", "");
                    String giftImage = JsonUtils.getString(json, "gift_image", "");
                    String giftName = JsonUtils.getString(json, "gift_name", "");
                    String nickname = JsonUtils.getString(json, "user_nickname", "");
                    String avatar = JsonUtils.getString(json, "user_avatar", "");
                    String pubUserId = JsonUtils.getString(json, "pub_user_id", "");
                    EaseUser inviteUser = new EaseUser(pubUserId, nickname, String.valueOf(MyApplication.getInstance().getUserInfo().getSex() != 1 ? 1 : 2), avatar, "0", "0", "0");
                    // The invite message id is saved only in the success callback, so the later
                    // accept and reject cases can find it. RefreshEvent below is posted at once,
                    // before the send completes.
                    ChatMessageFactory.sendPubInviteMessage(giftName, giftImage, giftPrice, 1, pubUserId, inviteUser, new AdapterValueCallback<AdapterMessage>() {
                        @Override
                        public void onSuccess(AdapterMessage inviteMessage) {
                            // 记录邀请消息id，供接受/拒绝时查找
                            MemberCache.getInstance().saveInviteMessageId(pubUserId.replace("co.user.", ""), inviteMessage.getMsgId());
                            EventBus.getDefault().post(new PubInviteSentEvent());
                        }

                        @Override
                        public void onError(int code, String desc) {

                        }
                    });
                    EventBus.getDefault().post(new RefreshEvent());
                    break;
                }
                // Mirrors the accept case: it finds the stored invite message and marks its local
                // invite status as 3. It sends no reply.
                case "pub_open_reject": {
                    JSONObject json = null;
                    try {
                        String content = message.getStringAttribute("message_content", "");
                        json = new JSONObject(content);
                    } catch (JSONException e) {
                    }
                    String pubUserId = JsonUtils.getString(json, "from_pub_user_id", "");
                    String inviteMessageId = MemberCache.getInstance().getInviteMessageId(pubUserId.replace("co.user.", ""));
                    AdapterClient.getInstance().chatManager().getMessage(inviteMessageId, new AdapterValueCallback<AdapterMessage>() {
                        @Override
                        public void onSuccess(AdapterMessage inviteMessage) {
                            // 邀请已拒绝
                            inviteMessage.setLocalAttribute("message_invite_status", 3);
                        }

                        @Override
                        public void onError(int code, String desc) {

                        }
                    });
                    break;
                }
                case "ETM_rechargeSuccess":
                    EventBus.getDefault().post(new PayResultEvent("ACTION_PAY_RESULT_BROADCAST_SUCCESS"));
                    break;
                // All six review outcomes, whether approvals or denials, post the same event
                // without a payload.
                case "ETM_VideoCheckDeny":
                case "ETM_SingerApplyDeny":
                case "ETM_VideoAvatarDeny":
                case "ETM_VideoCheckSuccess":
                case "ETM_SingerUpdateSongDeny":
                case "ETM_SingerApplySuccess":
                    EventBus.getDefault().post(new ReviewResultEvent());
                    break;
                // The event is posted before the message is deleted, so subscribers are notified
                // even if deletion fails.
                case "ETM_MatchChatOrder":
                case "ETM_GetVoiceMatch":
                    EventBus.getDefault().post(new MatchChatOrderEvent());
                    AdapterClient.getInstance().chatManager().deleteMsg(message, null);
                    break;
                // Turns off the two voice-match flags, persists the user data, and reports the
                // message's reason through a failed-balance event.
                case "ETM_VoiceIntroFail":
                    UserData userData2 = MyApplication.getInstance().getUserData();
                    userData2.getUserInfo().setIsAvmi(0);
                    userData2.getUserInfo().setIsVoiceMatchOpen(0);
                    MyApplication.getInstance().saveUserData(userData2);
                    EventBus.getDefault().post(new CoinBalanceChangedEvent(false, ChatMessageFactory.getReason(message, "")));
                    break;
                // Passes the content's text field to the event; if parsing fails, the text is
                // empty.
                case "ETM_AccountBlock": {
                    JSONObject json = null;
                    try {
                        String content = message.getStringAttribute("message_content", "");
                        json = new JSONObject(content);
                    } catch (JSONException e) {
                    }
                    String text = JsonUtils.getString(json, "text", "");
                    AccountBlockEvent accountBlockEvent = new AccountBlockEvent();
                    accountBlockEvent.setText(text);
                    EventBus.getDefault().post(accountBlockEvent);
                    break;
                }
                case "ETM_MessageForwardApply":
                case "ETM_MessageForwardOpen":
                    EventBus.getDefault().post(new ConfigUpdateEvent());
                    break;
                case "ETM_VideoChatAlert": {
                    VideoChatAlertEvent videoChatAlertEvent = new VideoChatAlertEvent();
                    videoChatAlertEvent.setMessage(ChatMessageFactory.getReason(message, ""));
                    EventBus.getDefault().post(videoChatAlertEvent);
                    break;
                }
                // Failure sets face status 3 and clears certification. The reason is saved under
                // the current user id plus "face_reason" so it can be shown later. The user data
                // is checked for null first; if it is null, nothing is changed or posted.
                case "ETM_CommunityCertificationFail": {
                    //认证失败
                    UserData userData1 = MyApplication.getInstance().getUserData();
                    if (userData1 == null) {
                        break;
                    }
                    userData1.getFaceData().setStatus(3);
                    userData1.getUserInfo().setIsCommunityCertification(0);
                    MyApplication.getInstance().saveUserData(userData1);

                    ConstantPrefs.putString(MyApplication.getInstance().getUserInfo().getUserId() + "face_reason", ChatMessageFactory.getReason(message, ""));

                    EventBus.getDefault().post(new CommunityCertificationEvent(false, ChatMessageFactory.getReason(message, "")));
                    break;
                }
                // Success sets face status 2 and marks certification on, then persists it; no
                // reason is stored.
                case "ETM_CommunityCertificationSuccess": {
                    //认证成功
                    UserData userData1 = MyApplication.getInstance().getUserData();
                    userData1.getFaceData().setStatus(2);
                    userData1.getUserInfo().setIsCommunityCertification(1);
                    MyApplication.getInstance().saveUserData(userData1);
                    EventBus.getDefault().post(new CommunityCertificationEvent(true, null));
                    break;
                }

                // Failure sets skill-check status 1 and voice off. The reason is stored under the
                // user id plus "voice_reason" and is also posted with a failed-balance event.
                case "ETM_VoiceCheckFail": {
                    //语音鉴定失败
                    UserData userData1 = MyApplication.getInstance().getUserData();
                    userData1.getSkillCheck().setSkillCheckStatus(1);
                    userData1.getUserInfo().setIsVoiceOpen(0);
                    MyApplication.getInstance().saveUserData(userData1);

                    ConstantPrefs.putString(MyApplication.getInstance().getUserInfo().getUserId() + "voice_reason", ChatMessageFactory.getReason(message, ""));

                    EventBus.getDefault().post(new CoinBalanceChangedEvent(false, ChatMessageFactory.getReason(message, "")));
                    break;
                }
                // Success sets skill-check status 3 and turns voice, avmi and voice match on, then
                // reuses the pay-success event to notify listeners.
                case "ETM_VoiceCheckSuccess": {
                    //语音鉴定成功
                    UserData userData1 = MyApplication.getInstance().getUserData();
                    userData1.getSkillCheck().setSkillCheckStatus(3);
                    userData1.getUserInfo().setIsVoiceOpen(1);
                    userData1.getUserInfo().setIsAvmi(1);
                    userData1.getUserInfo().setIsVoiceMatchOpen(1);
                    MyApplication.getInstance().saveUserData(userData1);
                    EventBus.getDefault().post(new PayResultEvent("ACTION_PAY_RESULT_BROADCAST_SUCCESS"));
                    break;
                }
                default:
                    break;
            }
        }
        //根据message_type属性过滤消息
        String messageType = message.getStringAttribute("message_type", "text");
        if ("cmd".equals(messageType)) {
            //命令消息直接删除
            AdapterClient.getInstance().chatManager().deleteMsg(message, null);
        } else if ("interactive_notification".equals(messageType)) {
            // Interactive notifications only increase a counter and are then deleted. For example,
            // a count of 4 becomes 5 and the message is removed from the conversation.
            int currentNotifyNumber = MemberCache.getInstance().getInteractiveCount();
            currentNotifyNumber++;
            MemberCache.getInstance().setInteractiveCount(currentNotifyNumber);
            AdapterClient.getInstance().chatManager().deleteMsg(message, null);
        }
        // Any sync flag other than "0" prunes this sender's history. The pruning loads up to 100
        // stored messages from the sender and deletes those older than five minutes.
        String syncFlag = ChatMessageFactory.getSyncFlag(message);
        if (!"0".equals(syncFlag)) {
            //拉取一下当前会话消息，删除300s前的消息
            AdapterClient.getInstance().chatManager().loadMsgFromDbByUserId(message.getFrom(), 100, new AdapterValueCallback<List<AdapterMessage>>() {
                @Override
                public void onSuccess(List<AdapterMessage> messages) {
                    List<AdapterMessage> deleteMessages = new ArrayList<>();
                    for (AdapterMessage msg : messages) {
                        // The age is measured against the incoming message's own time, not the
                        // device clock. With the incoming message at 1,000,000 ms, a message at
                        // 650,000 ms is 350,000 ms older and is deleted. One exactly 300,000 ms
                        // older is kept.
                        if (message.getMsgTime() - msg.getMsgTime() > 1000 * 60 * 5) {
                            deleteMessages.add(msg);
                        }
                    }
                    if (!deleteMessages.isEmpty()) {
                        AdapterClient.getInstance().chatManager().deleteMsgs(deleteMessages, null);
                    }
                }

                @Override
                public void onError(int code, String desc) {

                }
            });
        }


        // Only the values "0", "1" and "2" post an event, each carrying the sender id; any other
        // non-empty value is ignored.
        String chatOrderType = message.getStringAttribute("chat_order_type", "");
        if (!StringUtils.isEmptyOrNull(chatOrderType)) {
            //按订单类型分发事件，携带发送方id
            if ("0".equals(chatOrderType)) {
                EventBus.getDefault().post(new ChatOrderTypeZeroEvent(message.getFrom()));
            } else if ("1".equals(chatOrderType)) {
                EventBus.getDefault().post(new ChatOrderTypeOneEvent(message.getFrom()));
            } else if ("2".equals(chatOrderType)) {
                EventBus.getDefault().post(new ChatOrderTypeTwoEvent(message.getFrom()));
            }
        }
    }

    /**
     * Only onMessageReceived does work. Each message in a batch is logged and handled in list
     * order, and the change, send and delete callbacks are empty.
     */
    private void registerListener() {
        messageListener = new AdapterMessageListener() {
            @Override
            public void onMessageReceived(List<AdapterMessage> messages) {
                for (AdapterMessage message : messages) {
                    AdapterLog.d(TAG, "onMessageReceived id : " + message.getMsgId());
                    handleMessage(message);
                }
            }

            @Override
            public void onMessageChange(AdapterMessage message) {
            }

            @Override
            public void onMessageSend(AdapterMessage message) {
            }

            @Override
            public void onMessageDelete(List<AdapterMessage> messages) {
            }
        };
        // Registration needs an initialized client, which is why init2 calls this only after
        // AdapterClient init.
        AdapterClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /**
     * Can be called with no listener registered; the field is nulled either way so a later
     * registerListener starts fresh.
     */
    private void unregisterListener() {
        if (messageListener != null) {
            AdapterClient.getInstance().chatManager().removeMessageListener(messageListener);
        }
        messageListener = null;
    }

    /**
     * Returns true at once once initialized, without checking the arguments again. Unregistering
     * first keeps a repeated attempt from adding a second listener. If the process is not the main
     * one or options is null, it returns false and leaves initialized false, so a later call can
     * try again.
     */
    public synchronized boolean init2(Context context, AdapterOptions options) {
        if (initialized) {
            //已经初始化过了
            return true;
        }
        unregisterListener();
        this.context = context;

        if (!isMainProcess(context)) {
            return false;
        }
        if (options == null) {
            return false;
        }
        // The client must be initialized before the cache and listener, since registerListener
        // reaches the client's chat manager.
        AdapterClient.getInstance().init(context, options);

        initCache();
        registerListener();

        // A filter set through setMessageFilter before init keeps its place; the accept-all
        // default is used only when none was set.
        if (messageFilter == null) {
            messageFilter = new DefaultMessageFilter();
        }
        initialized = true;
        return true;
    }

    /**
     * Replaces any existing store with a new one built on the context saved by init2, so init2
     * must have stored a context first.
     */
    void initCache() {
        cache = new ChatDataStore(context);
    }

    /**
     * 登录前重置：结束上一个账号的聊天登录并清空缓存
     */
    public void reset() {
        // Logging out happens only when the client reports a session. The listener and the
        // initialized flag are left as they are, so init2 does not need to run again.
        if (AdapterClient.getInstance().isLoggedIn()) {
            AdapterClient.getInstance().logout(true, null);
        }
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Null until init2 has succeeded.
     */
    public ChatDataStore getCache() {
        return cache;
    }

    public MessageFilter getMessageFilter() {
        return messageFilter;
    }

    /**
     * 判断进程是否是主进程
     *
     * @return 当前进程名与包名相同时返回true
     */
    public boolean isMainProcess(Context context) {
        // Finds the running-process entry whose pid matches this process and compares its name to
        // the package name. The main process is named after the package, while secondary processes
        // have other names. If no entry matches or any exception is thrown, the result is false.
        try {
            // 获取当前进程的id
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // 注意：一开始app启动的进程名字就是包名
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return context.getApplicationInfo().packageName.equals(appProcess.processName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * New activities go to the front, so index 0 is the most recently resumed; an activity already
     * present is not added twice.
     */
    public void addActivity(Activity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(0, activity);
        }
    }

    /**
     * Paired with onActivityPaused, so the list holds only activities that are resumed at the
     * moment.
     */
    public void onActivityResumed(Activity activity) {
        addActivity(activity);
    }

    public void onActivityPaused(Activity activity) {
        removeActivity(activity);
    }

    public void setMessageFilter(MessageFilter messageFilter) {
        this.messageFilter = messageFilter;
    }

    /**
     * Three per-message decisions: whether to handle, store and notify about a message.
     */
    public interface MessageFilter {
        boolean shouldHandle(AdapterMessage message);

        boolean shouldSave(AdapterMessage message);

        boolean shouldNotify(AdapterMessage message);
    }

    /**
     * Accepts every message for all three decisions; init2 installs it when no other filter has
     * been set.
     */
    protected class DefaultMessageFilter implements ChatManager.MessageFilter {

        @Override
        public boolean shouldHandle(AdapterMessage message) {
            return true;
        }

        @Override
        public boolean shouldSave(AdapterMessage message) {
            return true;
        }

        @Override
        public boolean shouldNotify(AdapterMessage message) {
            return true;
        }
    }
}
