/*
 * Sends one chat message to every id in the application's comma-separated group id list, working
 * on the IntentService worker thread. onHandleIntent rejects the job when fewer than two ids are
 * stored; otherwise it copies the content into fields and calls sendToRemote. That method saves
 * text or image content to the server first, or goes straight on for video, and then sendMessage
 * posts a JSON payload to all group ids. Each outcome posts a MessageEvent code and counts down
 * sendDone, which holds the worker until the async requests end.
 */
package com.norviza.clubprogram.service;

import bus.EventDispatcher;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import api.ApiService;

import scheduler.IoScheduler;

import chat.ChatMessageSender;

import com.google.gson.Gson;
import com.imadapter.chat.AdapterClient;
import com.imadapter.chat.AdapterMessage;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.easemob.domain.EaseUser;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import event.MessageEvent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import network.FriendSearchHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.CountDownLatch;

import ui.MainScheduler;

public class GroupSendingService extends IntentService {

    /**
     * The message being sent; failure paths set its send_fail attribute and write it back to its
     * conversation.
     */
    private AdapterMessage message;
    private int type;//0为文本，1为图片或者视频
    private String textContent;//文本
    private String imageUrl;//图片 或者视频 地址
    private String online;
    /**
     * Latch for the current job. It is volatile because onHandleIntent sets it on the worker
     * thread while finishSend reads it from the main-thread callbacks.
     */
    private volatile CountDownLatch sendDone;

    public GroupSendingService() {
        super("发送消息");
    }

    /**
     * Each call queues one intent, and IntentService handles queued intents one at a time on a
     * single worker thread.
     */
    public static void startSending(Context context, AdapterMessage message, int type, String textContent, String imageUrl, String online) {
        Intent intent = new Intent(context, GroupSendingService.class);
        intent.setAction("messageSend");
        intent.putExtra("messageData", message);
        intent.putExtra("type", type);
        intent.putExtra("textContent", textContent);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("online", online);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (action.equals("messageSend")) {
                message = intent.getParcelableExtra("messageData");
                // The ids are split on commas, so "12,34" gives two and passes, while "12" gives
                // one and fails with send_fail 2 and a prompt asking the user to add at least two
                // friends.
                if (MyApplication.getInstance().getGroupIds() == null || MyApplication.getInstance().getGroupIds().split(",").length < 2) {
                    message.setAttribute("send_fail", 2);//发送失败
                    AdapterClient.getInstance().chatManager().getConversation(message.getTo()).updateMessage(message);
                    EventDispatcher.getDefault().post(new MessageEvent(12));
                    MessageEvent eventMessage = new MessageEvent(8);
                    eventMessage.setMessage("请至少添加2个好友后群发");
                    EventDispatcher.getDefault().post(eventMessage);
                    return;
                }
                type = intent.getIntExtra("type", 0);
                textContent = intent.getStringExtra("textContent");
                imageUrl = intent.getStringExtra("imageUrl");
                online = intent.getStringExtra("online");
                // A new latch for each job. Without the await below, the worker could take the
                // next intent and overwrite message, type and the content fields while callbacks
                // still read them.
                CountDownLatch done = new CountDownLatch(1);
                sendDone = done;
                sendToRemote();
                try {
                    // Blocks until finishSend runs, so every path out of sendToRemote and
                    // sendMessage must reach finishSend or this thread waits indefinitely.
                    done.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * 存储到服务器
     */
    private void sendToRemote() {
        // Only text is saved as content; for media this stays null and imageUrl carries the file.
        String textContentSave = null;
        if (type == 0) {
            textContentSave = textContent;
        }
        // For media, textContent holds the kind (image or video), so a value containing "video"
        // skips the server save and goes straight to the group send.
        boolean isVideo = type != 0 && textContent.contains("video");
        if (isVideo) {
            sendMessage();
            return;
        }

        // The request runs on an IO thread and its callbacks on the main thread, which is why the
        // worker waits on the latch.
        FriendSearchHelper.getInstance().create(ApiService.class)
                .sendGroupMessage(textContentSave, imageUrl)
                .subscribeOn(IoScheduler.io())
                .unsubscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new Observer<BaseData<Integer>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseData<Integer> integerBaseData) {
                        int chatLogId = integerBaseData.getData();
                        // Here the response data, not its code, decides: 1 means the save
                        // succeeded and the group send follows, and any other value marks
                        // send_fail 1 and ends the job.
                        if (chatLogId == 1) {
                            sendMessage();
                        } else {
                            message.setAttribute("send_fail", 1);//发送失败
                            AdapterClient.getInstance().chatManager().getConversation(message.getTo()).updateMessage(message);
                            EventDispatcher.getDefault().post(new MessageEvent(5));
                            finishSend();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A request error marks send_fail 2, unlike the rejected save above, which
                        // uses 1.
                        message.setAttribute("send_fail", 2);//发送失败
                        AdapterClient.getInstance().chatManager().getConversation(message.getTo()).updateMessage(message);
                        EventDispatcher.getDefault().post(new MessageEvent(6));
                        finishSend();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Extra calls do nothing because the count stops at zero, and the null check covers calls made
     * before any job set a latch.
     */
    private void finishSend() {
        CountDownLatch done = sendDone;
        if (done != null) {
            done.countDown();
        }
    }

    /**
     * Returns an empty string if a JSON put throws. The push label is the image text when
     * textContent contains "image" and the video text otherwise.
     */
    private String buildImageOrVideoPayload() {
        JSONObject datas = new JSONObject();
        try {
            datas.put("message_type", textContent);//message_type 文本为text，图片为image，视频为video
            datas.put("message_content", imageUrl);//图片或者视频地址
            datas.put("online", online);
            addUserInfoExtras(datas, textContent.contains("image") ? "图片" : "视频");
            return datas.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    private String buildTextPayload() {
        JSONObject datas = new JSONObject();
        try {
            datas.put("message_type", "text");
            datas.put("message_content", textContent);
            addUserInfoExtras(datas, textContent);
            return datas.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Adds the sender's profile, serialized with Gson from an EaseUser, and a push extra whose
     * title is the nickname, a colon and pushBody; for nickname "nick" and body "hi" the title is
     * "nick:hi". JSON errors are only logged, which leaves these keys out.
     */
    private void addUserInfoExtras(JSONObject datas, String pushBody) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        EaseUser easeUser = new EaseUser(userInfo.getUserId(), userInfo.getNickname(),
                String.valueOf(userInfo.getSex()), userInfo.getAvatar(), String.valueOf(userInfo.getVip()),
                String.valueOf(userInfo.getCharmLevel()), "0");
        JSONObject pusObject = new JSONObject();
        try {
            pusObject.put("em_push_title", userInfo.getNickname() + ":" + pushBody);
            String json = new Gson().toJson(easeUser);
            datas.put("message_userinfo", json);
            datas.put("em_apns_ext", pusObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 群发消息
     */
    public void sendMessage() {
        String datas = "";
        if (type == 0) {
            datas = buildTextPayload();
        } else {
            //发送图片或者视频
            datas = buildImageOrVideoPayload();
        }
        // An empty payload means JSON building failed, and the job ends without marking the
        // message failed.
        if (datas.length() == 0) {
            finishSend();
            return;
        }
        final String finalDatas = datas;
        // This check uses the raw string length, so only a one-character id string ends the job
        // here, and it posts no event.
        if (MyApplication.getInstance().getGroupIds() == null || MyApplication.getInstance().getGroupIds().length() == 1) {
            finishSend();
            return;
        }
        String textContentSave = null;
        if (type == 0) {
            textContentSave = textContent;
        } else {
            textContentSave = imageUrl;
        }
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        // Posts the payload with the user's id, token and all stored group ids; the prompt below
        // says each group send costs 1.5 diamonds.
        FriendSearchHelper.getInstance().create(ApiService.class)
                .sendGroupMessageWithCost(userInfo.getUserId(), userInfo.getToken(), MyApplication.getInstance().getGroupIds(), finalDatas, textContentSave)
                .subscribeOn(IoScheduler.io())
                .unsubscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new Observer<BaseData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseData integerBaseData) {
                        // Unlike the save request, success here is response code 1, which marks
                        // the message sent and posts event 10.
                        int chatLogId = integerBaseData.getCode();
                        if (chatLogId == 1) {
                            ChatMessageSender.markSent();
                            EventDispatcher.getDefault().post(new MessageEvent(10));
                        } else if (integerBaseData.getMsg().contains("余额不足")) {
                            ChatMessageSender.sendPrompt("groupsending", "co.user."
                                            + MyApplication.getInstance().getUserInfo().getUserId(), false,
                                    "每次群发仅需1.5钻石，请前往充值");
                            EventDispatcher.getDefault().post(new MessageEvent(10));
                        } else {
                            message.setAttribute("send_fail", 2);//发送失败
                            AdapterClient.getInstance().chatManager().getConversation(message.getTo()).updateMessage(message);
                            EventDispatcher.getDefault().post(new MessageEvent(6));
                        }
                        // Runs for all three outcomes, so the waiting worker is released.
                        finishSend();
                    }

                    @Override
                    public void onError(Throwable e) {
                        message.setAttribute("send_fail", 2);//发送失败
                        AdapterClient.getInstance().chatManager().getConversation(message.getTo()).updateMessage(message);
                        EventDispatcher.getDefault().post(new MessageEvent(6));
                        finishSend();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
