/*
 * Sends one outgoing chat message per start request, either straight through the IM adapter's chat
 * manager or, for one-to-one chats that need it, through the app's HTTP API with optional card
 * billing. startSending packs the arguments into an Intent, and onHandleIntent copies them into
 * instance fields before dispatchMessage picks the text or media path. Each path builds a new
 * adapter message and routes it by target, chat type, the user's sex, chat relation and whether an
 * accost was already made today. The JSON payloads and the conversation lookups read the instance
 * fields rather than parameters, so those fields must be set before routing starts. Results are
 * reported by setting the original message's send_fail attribute and posting MessageEvent,
 * ChatOpenedEvent or AccostSuccessEvent objects on EventDispatcher.
 */
package com.norviza.clubprogram.view;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import api.ApiService;

import chat.ChatMessageSender;

import com.google.gson.Gson;
import com.imadapter.AdapterCallBack;
import com.imadapter.chat.AdapterClient;
import com.imadapter.chat.AdapterConversation;
import com.imadapter.chat.AdapterMessage;
import com.imadapter.exceptions.AdapterException;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.easemob.domain.EaseUser;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.summon.CardBean;

import bus.EventDispatcher;

import event.AccostSuccessEvent;
import event.ChatOpenedEvent;
import event.MessageEvent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import ui.MainScheduler;

import org.json.JSONException;
import org.json.JSONObject;

import presenter.BasePresenter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import app.util.AppUtils;

import scheduler.IoScheduler;

/**
 * 这个服务用来发送消息  文字图片全用这个service 发送
 */
public class UpLoadImgService extends IntentService {

    /**
     * Set to true only by a successful chat request. It is read and reset in the success callback
     * of sendEaseMessage, so at most one MessageEvent(1) follows each established relation.
     */
    private boolean relationEstablished = false;
    /**
     * Copied from the "type" extra and read by the card, chat-request and accost paths to choose
     * between buildTextJson and buildMediaJson.
     */
    private int messageType;  //发送类型  0是文字 1是图片
    /**
     * Target id of the current message. getChatTypeId and getChatOrderType use it to find the
     * local conversation.
     */
    private String conversationId;
    /**
     * For text messages this is the text body. For media messages it carries the type label that
     * buildMediaJson writes as message_type.
     */
    private String textContent;
    private String imageUrl;
    private String online;
    private int sendToTargetFlag;

    /**
     * IntentService uses this name for its worker thread. Intents are handled one at a time on
     * that thread, and all of them share these instance fields.
     */
    public UpLoadImgService(){
        super("sendmessage");
    }

    /**
     * The extra keys written here must match the keys onHandleIntent reads. The chartType argument
     * travels under "chatType". The message must be Parcelable because it is read back with
     * getParcelableExtra.
     */
    public static void startSending (Context context , AdapterMessage message, int type, String textContent
            , String imageUrl , String online , int chartType, int isTalkRelation , int todayHasAccosted, int hasSendToTarget){
        Intent intent = new Intent(context, UpLoadImgService.class);
        intent.setAction("messageSend");
        //添加要传递的参数
        intent.putExtra("messageData",message);
        intent.putExtra("type",type);
        intent.putExtra("textContent",textContent);
        intent.putExtra("imageUrl",imageUrl);
        intent.putExtra("online",online);
        intent.putExtra("chatType",chartType);
        intent.putExtra("isTalkRelation",isTalkRelation);
        intent.putExtra("todayHasAccosted",todayHasAccosted);
        intent.putExtra("hasSendToTarget",hasSendToTarget);
        context.startService(intent);
    }


    //是哪种类型消息
    //0 文字  1 图片或者视频
    //是否聊过天 是否打过招呼
    private void dispatchMessage(AdapterMessage message ,int type, String textContent
            , String imageUrl , String online ,int chartType ,int isTalkRelation  ,int todayHasAccosted){
        // Only type 1 takes the media path; every other value, including the default 0, is sent as
        // text.
        if (type == 1){
            sendMediaMessage(textContent,imageUrl,online, message ,chartType,isTalkRelation,todayHasAccosted);
        }else {
            sendTextMessage(textContent ,  message , chartType,isTalkRelation ,todayHasAccosted );
        }
    }

    private void addUserInfo(JSONObject object ,String bodyContent){
        // Reads the current user on each call, so the sender data and the push title reflect the
        // profile at send time.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        EaseUser easeUser = new EaseUser(userInfo.getUserId() , userInfo.getNickname() ,
                String.valueOf(userInfo.getSex()) , userInfo.getAvatar() ,
                String.valueOf(userInfo.getVip()), String.valueOf(userInfo.getCharmLevel()),"0");
        JSONObject pushObject = new JSONObject();
        try {
            // The push title is "nickname:body". For a user named Ann sending "hi", the title is
            // "Ann:hi".
            pushObject.put("em_push_title" , userInfo.getNickname() + ":" +bodyContent);
            //这里是用户信息
            object.put("message_userinfo",new Gson().toJson(easeUser));
            object.put("em_apns_ext", pushObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the text payload from the textContent field. It returns an empty string on
     * JSONException, and sendWithCard treats an empty string as "send nothing".
     */
    private String buildTextJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("message_type","text");
            object.put("message_content",textContent);
            //userinfo和push
            addUserInfo(object,textContent);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }


    private String buildMediaJson() {
        JSONObject object = new JSONObject();
        try {
            // For media messages textContent holds the type label, so it becomes message_type,
            // while the URL goes into message_content.
            object.put("message_type",textContent);
            object.put("message_content",imageUrl);
            object.put("online",online);
            //userinfo  type
            addUserInfo(object ,textContent.contains("image") ? "图片" : "视频" );
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    // 文字消息发送
    private void sendTextMessage(String textContent , AdapterMessage message , int chartType ,int isTalkRelation ,int todayHasAccosted){
        // 注意发送时 消息内容为 text 附加
        AdapterMessage sendMessage = AdapterMessage.createTxtSendMessage(textContent , message.getTo() );
        // These attributes duplicate the text in a structured form, and attachExtras adds further
        // extras to the same message before it is routed.
        sendMessage.setAttribute("message_type","text");
        sendMessage.setAttribute("message_content",textContent);
        ChatMessageSender.attachExtras(sendMessage ,  textContent);

        // The target id without its "co.user." prefix is checked first. A direct-send target skips
        // every relation, sex and billing check, whatever the chat type.
        if (AppUtils.isDirectSendTarget(message.getTo()
                .replace("co.user." ,""))){
            sendEaseMessage(sendMessage ,chartType ,  message );
            return;
        }

        // Only chat type 1 goes through relation and billing checks. Group (2), chat room (3) and
        // any other value go straight to the SDK.
        if (chartType != 1 ){
            sendEaseMessage(sendMessage,chartType, message);
            return;
        }
        // Sex 1 without a chat relation must first open a chat through sendChatRequest; with a
        // relation, the message goes through sendWithCard.
        if (MyApplication.getInstance().getUserInfo().getSex() == 1){  //是男士
            //都在这里处理,如果有关系 直接发 如果没有示好
            if (isTalkRelation == 1){ // 是否聊过天
                sendWithCard(sendMessage , textContent , chartType , message , false );
            }else {
                sendChatRequest(sendMessage , textContent , chartType , message);
            }
        }else {  //女士





            // For any other sex, the paid accost path is used only when there is no relation and
            // todayHasAccosted is not 1. For example, isTalkRelation 0 with todayHasAccosted 0
            // leads to sendAccostFee.
            if (isTalkRelation == 1){   //有关系
                sendWithCard(sendMessage , textContent , chartType , message  ,false);
            }else {  // 没有关系
                //检查有没有开始过
                if (todayHasAccosted == 1 ){

                    sendWithCard(sendMessage , textContent, chartType ,message,false);
                }else {
                    sendAccostFee(sendMessage , textContent , chartType , message);
                }

            }


        }
    }

    //多媒体消息
    private void sendMediaMessage(String textContent, String imageUrl , String online,
                                  AdapterMessage message , int chartType ,int isTalkRelation  ,int todayHasAccosted){
        //type
        AdapterMessage sendMessage = AdapterMessage.createTxtSendMessage(textContent.contains("image") ? "图片":"视频", message.getTo());
        // The visible body is only a label ("图片" or "视频"). The real media URL and the online flag
        // travel as attributes.
        sendMessage.setAttribute("message_type" , textContent);
        sendMessage.setAttribute("message_content" , imageUrl);
        sendMessage.setAttribute("online",online);
        ChatMessageSender.attachExtras(sendMessage , textContent.contains("image") ? "图片":"视频");


        if (AppUtils.isDirectSendTarget(message.getTo()
                .replace("co.user." ,""))){
            sendEaseMessage(sendMessage ,chartType ,  message );
            return;
        }


        if (chartType != 1 ) {
            sendEaseMessage(sendMessage, chartType , message);
            return;
        }

        if (MyApplication.getInstance().getUserInfo().getSex() == 1){  //是男士
            //都在这里处理,如果有关系 直接发 如果没有示好
            if (isTalkRelation == 1){ // 是否聊过天
                // In the server paths the media URL is passed as the textContent argument, so the
                // HTTP request carries the URL in that position.
                sendWithCard(sendMessage , imageUrl,chartType,message ,false);
            }else {
                sendChatRequest(sendMessage ,imageUrl,chartType,message);
            }

        }else {  //女士

            if (isTalkRelation == 1){   //有关系
                sendWithCard(sendMessage , imageUrl , chartType , message , false);
            }else {  // 没有关系
                if (todayHasAccosted == 1 ){  //检查有没有开始过
                    sendWithCard(sendMessage ,imageUrl, chartType ,message ,false);
                }else {
                    sendAccostFee(sendMessage , imageUrl ,chartType,message);
                }

            }


        }
    }

    /**
     * message is the newly built outgoing message and emMessage is the original one from the
     * intent. Only emMessage is marked on failure.
     */
    protected void sendEaseMessage(AdapterMessage message, int chartType , AdapterMessage emMessage) {
        if(message == null) {
            return;
        }

        // Chat types other than 2 and 3 keep the chat type that createTxtSendMessage set.
        if(chartType == 2){//group chat
            message.setChatType(AdapterMessage.ChatType.GroupChat);
        }else if(chartType == 3){//chatRoom
            message.setChatType(AdapterMessage.ChatType.ChatRoom);
        }
        //send message
        message.setMessageStatusCallback(new AdapterCallBack() {

            // On success the new message is removed from the local conversation by its id, so the
            // conversation does not keep it after sending.
            @Override
            public void onSuccess() {

                // 删除 这条临时消息
                AdapterClient.getInstance().chatManager().getConversation(message.getTo()).removeMessage(message.getMsgId());

                // This runs only after a chat request has set the flag; the flag is reset here so
                // the event fires once.
                if (relationEstablished){
                    EventDispatcher.getDefault().post(new MessageEvent(1));
                    relationEstablished = false;
                }

            }

            // The failure is recorded on the original message as send_fail 2. updateMessage then
            // stores that state in the local conversation.
            @Override
            public void onError(int code, String error) {
                //消息发送失败 变为发送失败状态 本地更新对话
                AdapterConversation conversation = AdapterClient.getInstance().chatManager().getConversation(message.getTo());
                emMessage.setAttribute("send_fail" ,2);
                conversation.updateMessage(emMessage);

            }

            @Override
            public void onProgress(int progress, String status) {

            }

        });
        //发送消息
        AdapterClient.getInstance().chatManager().sendMessage(message);
    }

    // 是否有卡片扣费
    private void sendWithCard(final AdapterMessage message , final String textContent
            ,final int chartType,final AdapterMessage emMessage, final boolean status ){
        // This overload reads messageType and the content fields at call time. Every caller in
        // this file passes status false, so the latest-message save below is skipped on this
        // route.
        String contentToBuild;
        if (messageType == 0) {
            contentToBuild = buildTextJson();
        }else {
            contentToBuild = buildMediaJson();
        }
        sendWithCard(message, textContent, chartType, emMessage, status, contentToBuild, messageType);
    }

    private void sendWithCard(final AdapterMessage message , final String textContent
            ,final int chartType,final AdapterMessage emMessage, final boolean status,
            final String contentToBuild, final int messageType){
        // An empty payload only comes from a JSONException in the builders. In that case no
        // request is made and nothing is reported.
        if (contentToBuild.length() == 0) {
            return;
        }

        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        String cardId = null ;
        CardBean card = null;
        // Only sex 1 looks up a card, of kind 1. When no card is found, or for any other sex,
        // cardId stays null and is sent as null.
        if (userInfo.getSex() == 1){
            card =  AppUtils.getCard(1);
            if (card != null){
                cardId = card.getCardId();
            }
        }

        final CardBean finalCard = card;
        // A new Retrofit client is built for every request. Network work runs on the IO scheduler
        // and the callbacks run on the main thread.
        new Retrofit.Builder()
                .baseUrl(BasePresenter.baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class)
                .sendMessage(userInfo.getUserId(),userInfo.getToken()
                        ,message.getTo().replace("co.user.","")  ,textContent ,
                        cardId,contentToBuild)
                .subscribeOn(IoScheduler.io())
                .unsubscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new Observer<BaseData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseData baseData) {
                        if (baseData.getCode() == 1){  //发送成功
                            // A response with code 1 still counts as a failure when its data text
                            // contains "error". The original message is then marked send_fail 2
                            // and MessageEvent(8) carries the text "发送失败" (send failed).
                            if (baseData.getData().toString().contains("error")){
                                AdapterConversation conversation = AdapterClient.getInstance().chatManager().getConversation(message.getTo());   // 设置本地 发送失败
                                emMessage.setAttribute("send_fail" ,2);
                                conversation.updateMessage(emMessage);
                                MessageEvent event = new MessageEvent(8);
                                event.setMessage("发送失败");
                                EventDispatcher.getDefault().post(event);
                            }else {
                                if (userInfo.getSex() == 1 ){   //是男士
                                    if (finalCard != null){
                                        // The card is consumed only after a confirmed success.
                                        // MessageEvent(9) follows when no cards of kind 1 remain.
                                        AppUtils.consumeCard(finalCard);
                                        // 如果卡片用完了
                                        if (AppUtils.getCardCount(1) == 0 ){
                                            MessageEvent event = new MessageEvent(9);
                                            EventDispatcher.getDefault().post(event);
                                        }
                                    }
                                }

                                // Only the chat-request and accost paths pass status true. They
                                // save "图片" for media, or the text, as the conversation's latest
                                // message.
                                if (status){
                                    if (messageType == 1){  //是图片
                                        ChatMessageSender.saveLatestMessage(message.getTo() , "图片" );
                                    }else {
                                        //保存 最新消息
                                        ChatMessageSender.saveLatestMessage(message.getTo() ,textContent);
                                    }

                                }
                            }
                        }else {
                            // 本地更新数据 并且发送事件
                           AdapterConversation conversation = AdapterClient.getInstance().chatManager().getConversation(message.getTo());
                            // A message containing "涉嫌违规" (suspected violation) is marked
                            // send_fail 1. Every other failure is marked 2 and posts either
                            // MessageEvent(3) for "余额不足" (insufficient balance) or MessageEvent(8)
                            // with the server message.
                            if (baseData.getMsg().contains("涉嫌违规")){
                                emMessage.setAttribute("send_fail" ,1);
                                if (conversation != null ){
                                    conversation.updateMessage(emMessage);
                                }
                                EventDispatcher.getDefault().post(new MessageEvent(5));
                            }else{
                                emMessage.setAttribute("send_fail" ,2);
                                if (conversation != null ){
                                    conversation.updateMessage(emMessage);
                                }
                                if (baseData.getMsg().contains("余额不足")){
                                    EventDispatcher.getDefault().post(new MessageEvent(3));
                                }else {
                                    MessageEvent event = new MessageEvent(8);
                                    event.setMessage(baseData.getMsg());
                                    EventDispatcher.getDefault().post(event);
                                }
                            }
                        }
                    }

                    // Network or parse errors only mark the message failed when a local
                    // conversation exists; no event is posted.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        //发送失败
                        AdapterConversation conversation = AdapterClient.getInstance().chatManager().getConversation(message.getTo());   // 设置本地 发送失败
                        if (conversation != null ){
                            emMessage.setAttribute("send_fail" ,2);
                            conversation.updateMessage(emMessage);
                        }


                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Opens a chat first and sends the message only when the server accepts. The order type and
     * chat type id come from the conversation's latest incoming message.
     */
    public void sendChatRequest( final AdapterMessage message ,final String textContent,final int chartType,final AdapterMessage emMessage){//发起示好
        // The payload and its type are captured now, because the callback runs later, after
        // onHandleIntent may have overwritten the fields for a following intent.
        final String builtContent = messageType == 0 ? buildTextJson() : buildMediaJson();
        final int builtType = messageType;
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        new Retrofit.Builder()
                .baseUrl(BasePresenter.baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class)
                .requestChat(userInfo.getUserId(),userInfo.getToken()
                        ,message.getTo().replace("co.user.",""), getChatOrderType() , getChatTypeId())
                .subscribeOn(IoScheduler.io())
                .unsubscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new Observer<BaseData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseData baseData) {
                        // On acceptance the relation flag is set before the send, so the SDK
                        // success callback can post its event. The conversation is then flagged
                        // "type_chat", and the message goes out with status true.
                        if (baseData.getCode() == 1){
                            //本地属性变化 发送中
                            relationEstablished = true;
                            ChatMessageSender.setConversationFlag(message.getTo() , "type_chat" , true );
                            EventDispatcher.getDefault().post(new MessageEvent(1));
                            // 发送示好和卡片
                            sendWithCard(message ,textContent , chartType , emMessage , true , builtContent , builtType);
                            EventDispatcher.getDefault().post(new ChatOpenedEvent(message.getTo().replace("co.user.","")));
                        }else { // 当女士对女士发的
                            // Only a refusal containing "仅男性对女性建立聊天" (only men may open chats with
                            // women) deletes the local conversation and posts MessageEvent(2).
                            // Other refusals and network errors post nothing.
                            if (baseData.getMsg().contains("仅男性对女性建立聊天")) {
                                try {                         //先删除这个会话
                                    AdapterClient.getInstance().chatManager().deleteConversation(message.getTo(), true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                               EventDispatcher.getDefault().post(new MessageEvent(2));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Pays for an accost first and sends the message only when the server accepts it. Its payload
     * is captured before the request for the same reason as in sendChatRequest.
     */
    public void sendAccostFee(final AdapterMessage message , final String textContent ,
                              final int chartType , final AdapterMessage emMessage){
        final String builtContent = messageType == 0 ? buildTextJson() : buildMediaJson();
        final int builtType = messageType;
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        new Retrofit.Builder()
                .baseUrl(BasePresenter.baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class)
                .accost(userInfo.getUserId(),userInfo.getToken()
                        ,message.getTo().replace("co.user.",""))
                .subscribeOn(IoScheduler.io())
                .unsubscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new Observer<BaseData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseData baseData) {
                        // After a successful accost, the local remaining accost count is
                        // decremented by one and stored back. For example, 3 becomes 2, and then
                        // AccostSuccessEvent(1) is posted.
                        if (baseData.getCode() == 1){
                            // 发送通知
                            EventDispatcher.getDefault().post(new MessageEvent(7));
                            // 发送消息
                            sendWithCard(message , textContent ,chartType,emMessage ,true , builtContent , builtType);

                            UserData userData = MyApplication.getInstance().getUserData();
                            userData.setTodayRemainAccostCount(userData.getTodayRemainAccostCount() - 1);
                            MyApplication.getInstance().setUserData(userData);
                            EventDispatcher.getDefault().post(new AccostSuccessEvent(1));
                        }else {
                            MessageEvent event = new MessageEvent(8);
                            event.setMessage(baseData.getMsg());
                            EventDispatcher.getDefault().post(event);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any request error shows the fixed text "系统错误,请重试" (system error, please
                        // retry) and leaves the message unmarked.
                        MessageEvent event = new MessageEvent(8);
                        event.setMessage("系统错误,请重试");
                        EventDispatcher.getDefault().post(event);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Only intents with the action "messageSend", as set by startSending, are handled; other
        // intents are ignored.
        if (intent != null && intent.getAction().equals("messageSend")){

            // The fields must be filled before dispatchMessage because the payload builders and
            // the chat lookups read them instead of the parameters.
            messageType = intent.getIntExtra("type",0);
            sendToTargetFlag = intent.getIntExtra("hasSendToTarget", 0);
            AdapterMessage message = intent.getParcelableExtra("messageData");
            conversationId = message.getTo();
            textContent = intent.getStringExtra("textContent");
            imageUrl = intent.getStringExtra("imageUrl");
            online = intent.getStringExtra("online");
            dispatchMessage(message,  intent.getIntExtra("type",0) , intent.getStringExtra("textContent") , intent.getStringExtra("imageUrl") ,
                    intent.getStringExtra("online") , intent.getIntExtra("chatType",0), intent.getIntExtra("isTalkRelation" ,0 ) ,
                    intent.getIntExtra("todayHasAccosted",0));
        }

    }

    /**
     * Returns null when there is no conversation, no incoming message, or no chat_type_id
     * attribute on the latest incoming message.
     */
    public String getChatTypeId(){
        AdapterConversation conversation = AdapterClient.getInstance().chatManager().getConversation(conversationId);
        if (conversation == null){
            return null;
        }
        String chat_type_id = null;

        AdapterMessage lastMessage = conversation.getLatestMessageFromOthers();
        if(lastMessage != null){
            try {
                chat_type_id = lastMessage.getStringAttribute("chat_type_id");
            } catch (AdapterException e) {
                e.printStackTrace();

            }
        }
        return chat_type_id;
    }

    /**
     * Returns 1 when the latest message from the other side has a chat_order_content attribute,
     * and 2 otherwise, including when there is no conversation or no incoming message.
     */
    public int getChatOrderType(){
        AdapterConversation conversation = AdapterClient.getInstance().chatManager().getConversation(conversationId);
        if (conversation == null){
            return 2;
        }
        int orderType = 2;

        AdapterMessage lastMessage = conversation.getLatestMessageFromOthers();
        if(lastMessage != null){
           try {
                // 属性不存在时抛出异常
                lastMessage.getStringAttribute("chat_order_content");
                orderType = 1;

            } catch (AdapterException e) {

            }
        }
        return orderType;
    }


}
