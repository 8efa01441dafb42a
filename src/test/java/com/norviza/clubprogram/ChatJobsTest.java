/*
 * Robolectric tests of the chat features, driven through the app's real screens against the local
 * ClubServer, the in-process chat server AdapterServer and the RTC server RtcServer. Each test
 * creates its users in the server's store, logs one of them in from the app's start, delivers
 * messages as if from the other user with arrive, then checks both what the screens show and what
 * the servers recorded. The tests cover conversations and unread counts; sending text, voice,
 * pictures and video; paid photos; video and voice calls with their billing; pushed call dialogs;
 * the beauty camera; and the pub chat. Helpers near the top read a chat's rows, texts and history,
 * and later ones tap the chat's more panel and wait with the screens' timers running.
 */
package com.norviza.clubprogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.imadapter.chat.AdapterClient;
import com.imadapter.chat.AdapterConversation;
import com.imadapter.chat.AdapterMessage;
import com.imadapter.chat.AdapterServer;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.easemob.domain.EaseRedpacketPhoto;
import com.imadapter.easecallkit.EaseCallKit;
import com.imadapter.easecallkit.base.EaseCallType;
import com.norviza.clubprogram.easemob.receiver.CallReceiver;
import com.norviza.clubprogram.service.CallUpService;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.view.club.activity.BeautyCameraActivity;
import com.norviza.clubprogram.view.club.activity.BurnPhotoActivity;
import com.norviza.clubprogram.view.club.activity.PubChatActivity;
import com.norviza.clubprogram.view.my.activity.BeautySettingActivity;
import com.norviza.clubprogram.view.club.activity.CallActivity;
import com.norviza.clubprogram.view.club.activity.CallEndActivity;
import com.norviza.clubprogram.view.club.activity.VideoCallActivity;
import com.norviza.clubprogram.view.main.activity.VideoActivity;
import com.norviza.clubprogram.view.club.activity.VoiceCallActivity;
import com.norviza.clubprogram.view.club.dialog.CallConfirmDialog;
import com.norviza.clubprogram.view.club.dialog.ChatNoDiamondDialog;
import com.norviza.clubprogram.view.club.dialog.RedPacketPhotoDialog;
import com.norviza.clubprogram.view.club.dialog.DialogPushVoiceCallFemaleDialogFragment;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.view.club.activity.ChatLiveCameraActivity;
import com.norviza.clubprogram.view.club.dialog.CameraDialogFragment;
import com.norviza.clubprogram.view.club.activity.RedpacketPhotoActivity;
import com.norviza.clubprogram.view.fun.dialog.HoldPartyBalanceNotEnoughDialogFragment;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;

import io.agora.rtc2.RtcServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import clubserver.CallsArea;
import clubserver.ClubServer;
import clubserver.RedpacketPhotosArea;
import clubserver.Store;

/**
 * The chat jobs: conversations and chat, calls and the pub chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends AppTestSupport {

    /** A message from another user, as the chat server delivers it to the logged-in user. */
    private static AdapterMessage arrive(Store.User from, Store.User to, String text) {
        // Built as a send message addressed to the receiver, then given the sender as its from, so
        // the server delivers it into the receiver's conversation with the sender. "co.user." plus
        // the id is a user's chat account.
        AdapterMessage message = AdapterMessage.createTxtSendMessage(text, "co.user." + to.id);
        message.setFrom("co.user." + from.id);
        message.setAttribute("message_type", "text");
        // The text is pasted into the JSON unescaped, so texts passed here must hold no quote or
        // backslash.
        message.setAttribute("message_content", "{\"text\":\"" + text + "\"}");
        AdapterServer.getInstance().deliver(message);
        return message;
    }

    /** The message tab's page, once it is shown. */
    private static View messagePage(MainActivity main) {
        androidx.fragment.app.Fragment page = main.getSupportFragmentManager().findFragmentByTag("tab3");
        // Null both before the tab was first chosen and while its fragment has no view yet.
        return page == null ? null : page.getView();
    }

    private static String rowText(ListView list, int position, int id) {
        // getChildAt counts the rows laid out on screen, so position here is an index among
        // visible rows, not an adapter position.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /** The open chat's message rows. */
    private static ListView messageRows(ChatActivity chat) {
        // The chat screen's first fragment is its chat page; the rows are the ListView inside its
        // message list.
        return ((com.norviza.clubprogram.easemob.widget.EaseChatMessageList)
                chat.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.message_list)).getListView();
    }

    /** The texts the open chat shows, top to bottom. */
    private static java.util.List<String> chatTexts(ChatActivity chat) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        ListView rows = messageRows(chat);
        // Only rows laid out on screen are read, and only those whose text view is visible, so
        // rows of other kinds, and rows scrolled away, are skipped.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(R.id.tv_chatcontent);
            if (text != null && text.getVisibility() == View.VISIBLE) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** From the app's start, the message tab and the chat with her, opened from its row. */
    private static ChatActivity openChatFromMessageTab(MainActivity main, String nickname) {
        ((RadioButton) main.findViewById(R.id.tab_message)).setChecked(true);
        waitUntil("the message tab", () -> messagePage(main) != null);
        ListView list = messagePage(main).findViewById(R.id.list);
        waitUntil("the conversation with " + nickname, () -> list.getChildCount() > 0);
        // The first row is the newest conversation, the only one in these tests.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ChatActivity chat = next(main, ChatActivity.class);
        // The chat has loaded her profile once her nickname shows; the name view is blank until
        // then.
        waitUntil("her profile in the chat", () -> nickname.equals(
                ((TextView) chat.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.name_view)).getText().toString()));
        return chat;
    }

    @Test
    public void theMessageTabListsConversationsAndAChatSendsATextThatBecomesTheLastMessage() {
        Store.User me = knownUser("13800005001", "阿明", 1);
        Store.User her = knownUser("13800005002", "小红", 2);
        MainActivity main = logIn("13800005001");
        arrive(her, me, "你好呀");
        // A message from the account "system_message" with no message_content, which is how the
        // app's system notices arrive.
        AdapterMessage notice = AdapterMessage.createTxtSendMessage("你的动态已通过审核", "co.user." + me.id);
        notice.setFrom("system_message");
        notice.setAttribute("message_type", "text");
        AdapterServer.getInstance().deliver(notice);

        // The system notice is no chat: it is counted on its entry and left out of the list.
        ChatActivity chat = openChatFromMessageTab(main, "小红");
        View page = messagePage(main);
        ListView list = page.findViewById(R.id.list);
        // Two conversations arrived but only one row shows: the system notice is kept out of the
        // list and counted on its own entry.
        assertEquals(1, list.getChildCount());
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_system_unread_number)).getText().toString());
        assertEquals("你好呀", rowText(list, 0, R.id.tv_conversation_message));

        type(chat, R.id.et_sendmessage, "晚上一起吃饭吗");
        click(chat.getWindow().getDecorView(), R.id.btn_send);
        AdapterConversation conversation = AdapterClient.getInstance().chatManager().getConversation("co.user." + her.id);
        // The wait ends only when the conversation's last message is one sent from this device,
        // not her greeting.
        waitUntil("the text to be sent", () -> conversation.getLastMessage().direct() == AdapterMessage.Direct.SEND);
        assertEquals("晚上一起吃饭吗", conversation.getLastMessage().getText());
        waitUntil("the text in the chat", () -> chatTexts(chat).contains("晚上一起吃饭吗"));

        chat.finish();
        ((RadioButton) main.findViewById(R.id.tab_call)).setChecked(true);
        ((RadioButton) main.findViewById(R.id.tab_message)).setChecked(true);
        waitUntil("the sent text as the last message", () -> "晚上一起吃饭吗".equals(rowText(list, 0, R.id.tv_conversation_message)));

        // Entries and the screens they must start pair by index; each click's start is taken off
        // the queue right away, so the next check sees only its own.
        int[] entries = {R.id.tv_system, R.id.layout_order, R.id.layout_interact};
        Class<?>[] screens = {com.norviza.clubprogram.view.club.activity.SystemNotificationActivity.class,
                com.norviza.clubprogram.view.club.activity.OrderReplyListActivity.class,
                com.norviza.clubprogram.view.community.activity.InteractActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(page, entries[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // She logs in on the phone after him: his text shows under his nickname on her message tab.
        MainActivity hers = switchUser(main, "13800005002");
        ((RadioButton) hers.findViewById(R.id.tab_message)).setChecked(true);
        waitUntil("her message tab", () -> messagePage(hers) != null);
        ListView herList = messagePage(hers).findViewById(R.id.list);
        // Exactly one row on her side, named after him and holding his last text.
        waitUntil("his text under his nickname", () -> herList.getChildCount() == 1
                && "阿明".equals(rowText(herList, 0, R.id.tv_conversation_name))
                && "晚上一起吃饭吗".equals(rowText(herList, 0, R.id.tv_conversation_message)));
    }

    @Test
    public void aFullChatTextTypedOverWithAnotherOfTheSameLengthIsKeptAndSent() {
        Store.User me = knownUser("13800005031", "阿明", 1);
        Store.User her = knownUser("13800005032", "小红", 2);
        MainActivity main = logIn("13800005031");
        arrive(her, me, "你好呀");
        ChatActivity chat = openChatFromMessageTab(main, "小红");

        // 100 Chinese characters fill the field; he selects them all and types 100 others over them
        String full = new String(new char[100]).replace('\0', '好');
        // Both strings are 100 characters long, so the replacement leaves the field at the same
        // length it had when full.
        String other = new String(new char[100]).replace('\0', '你');
        type(chat, R.id.et_sendmessage, full);
        android.widget.EditText field = chat.findViewById(R.id.et_sendmessage);
        // Replaces the whole content in one edit, as selecting everything and typing over it does,
        // rather than clearing the field first.
        field.getText().replace(0, field.length(), other);
        assertEquals(other, field.getText().toString());

        click(chat.getWindow().getDecorView(), R.id.btn_send);
        AdapterConversation conversation = AdapterClient.getInstance().chatManager().getConversation("co.user." + her.id);
        waitUntil("the text to be sent", () -> conversation.getLastMessage().direct() == AdapterMessage.Direct.SEND);
        assertEquals(other, conversation.getLastMessage().getText());
    }

    @Test
    public void aMessageThatArrivesRaisesTheUnreadBadgeAndShowsInTheOpenChat() throws Exception {
        Store.User me = knownUser("13800005003", "阿明", 1);
        Store.User her = knownUser("13800005004", "小红", 2);
        MainActivity main = logIn("13800005003");
        arrive(her, me, "在吗");
        TextView badge = main.findViewById(com.imadapter.easeui.R.id.unread_msg_number);
        waitUntil("the unread badge", () -> badge.getVisibility() == View.VISIBLE);
        // One message, one unread, shown before the message tab was ever opened.
        assertEquals("1", badge.getText().toString());

        // with the tab shown, her next messages come into its list with their count
        ListView conversations = messageTab(main).findViewById(R.id.list);
        // With the first message that makes 22 unread, 1 plus 21, the count the row must show next
        // to 第21条.
        for (int i = 1; i <= 21; i++) {
            arrive(her, me, "第" + i + "条");
        }
        waitUntil("her last message and count on the shown tab", () -> conversations.getChildCount() == 1
                && "第21条".equals(rowText(conversations, 0, R.id.tv_conversation_message))
                && "22".equals(rowText(conversations, 0, R.id.tv_conversation_unread)));

        // the chat opens on her last 20 messages, oldest at the top; pulled down, it adds the older ones above
        ChatActivity chat = openChatFromMessageTab(main, "小红");
        // The chat loads its newest 20 of the 22: 第2条 to 第21条. The oldest two, 在吗 and 第1条, come
        // only when the chat is pulled down.
        waitUntil("her newest page in the chat", () -> history(chat, her).size() == 20);
        // laid out at a phone's size, it shows her newest message, the text alone in its row
        ListView rows = messageRows(chat);
        layOut(rows);
        assertTrue(chatTexts(chat).contains("第21条"));
        // Searches for the row itself, a direct child of the ListView, whose text view holds 第21条.
        View row = find(rows, v -> v.getParent() == rows && v.findViewById(R.id.tv_chatcontent) != null
                && "第21条".contentEquals(((TextView) v.findViewById(R.id.tv_chatcontent)).getText()));
        assertTrue(row.findViewById(R.id.tv_chatcontent).isShown());
        // A text row shows only its text: the image, video, gift, call, card and receipt parts of
        // the shared row layout stay hidden.
        for (int part : new int[]{R.id.chat_message_image, R.id.chat_message_video, R.id.chat_gift_name,
                R.id.chat_message_audio_call_text, R.id.chat_message_video_call_text, R.id.chat_message_card_text,
                R.id.tv_ack, R.id.tv_delivered}) {
            assertFalse(row.findViewById(part).isShown());
        }
        View chatView = chat.getSupportFragmentManager().getFragments().get(0).getView();
        for (int part : new int[]{R.id.voice_recorder, R.id.iv_chat_gift, R.id.gift_num_animation, R.id.svgaImageView}) {
            assertFalse(chatView.findViewById(part).isShown());
        }
        java.util.List<String> expected = new java.util.ArrayList<>();
        for (int i = 2; i <= 21; i++) {
            expected.add("第" + i + "条");
        }
        assertEquals(expected, history(chat, her));
        pullDown(chat);
        // The two older messages go in front, so the expected list reads oldest first, 22 texts.
        expected.addAll(0, java.util.Arrays.asList("在吗", "第1条"));
        waitUntil("her older messages above", () -> history(chat, her).size() == 22);
        assertEquals(expected, history(chat, her));
        arrive(her, me, "明天有空吗");
        waitUntil("her new message in the open chat", () -> chatTexts(chat).contains("明天有空吗"));
        // a long press on the text's own words copies it
        layOut(rows);
        View newest = find(rows, v -> v.getParent() == rows && v.findViewById(R.id.tv_chatcontent) != null
                && "明天有空吗".contentEquals(((TextView) v.findViewById(R.id.tv_chatcontent)).getText()));
        // A whole second, well past the long-press timeout, pressed on the text itself rather than
        // on the row.
        press(newest, newest.findViewById(R.id.tv_chatcontent), 1000);
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) chat.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("明天有空吗", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** A finger held on the middle of the view for that long, as the row it stands in receives it. */
    private static void press(View row, View view, long millis) {
        // Starts at the view's centre and adds each ancestor's offset up to the row, so the touch
        // lands on the view in the row's own coordinates. The view must lie inside the row;
        // otherwise the loop runs past the top of the tree.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        for (View v = view; v != row; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The press is held for the given time in 50 ms steps of looper time, so the long-press
        // check posted on the down event can fire.
        for (int waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The up event's time equals the hold, matching the time that went by on the looper.
        row.dispatchTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, x, y, 0));
        // the click is posted: a little time lets it pass a pending frame's sync barrier
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The texts of her messages the open chat holds, top to bottom, shown or scrolled away. */
    private static java.util.List<String> history(ChatActivity chat, Store.User her) {
        ListView rows = messageRows(chat);
        java.util.List<String> texts = new java.util.ArrayList<>();
        // getCount covers every message the adapter holds, including those scrolled out of view,
        // unlike chatTexts which reads only the rows on screen.
        for (int i = 0; i < rows.getCount(); i++) {
            AdapterMessage message = (AdapterMessage) rows.getItemAtPosition(i);
            // Keeps only her messages, so his own sent texts never enter the history list.
            if (("co.user." + her.id).equals(message.getFrom())) {
                texts.add(message.getText());
            }
        }
        return texts;
    }

    /** Scrolls the open chat to its top and pulls it down, as a person asks for earlier messages. */
    private static void pullDown(ChatActivity chat) throws Exception {
        com.norviza.clubprogram.easemob.widget.EaseChatMessageList list = chat.getSupportFragmentManager()
                .getFragments().get(0).getView().findViewById(R.id.message_list);
        // The list must be at its top before the swipe layout lets a pull start; the layout pass
        // makes the jump take effect.
        list.getListView().setSelection(0);
        layOut(list);
        ViewGroup refresh = list.getSwipeRefreshLayout();
        // One down, two moves and an up, 600 pixels downward in all, starting 10 pixels from the
        // top at the horizontal centre.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 300},
                {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], refresh.getWidth() / 2f, 10 + step[1], 0));
        }
        // Robolectric draws no frames: the spinner's settling animation ends as the next frame would end it
        java.lang.reflect.Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        // The spinner is whichever of the first two children is not the list; its animation end is
        // what starts the load of earlier messages.
        animationEnd.invoke(refresh.getChildAt(refresh.getChildAt(0) == list.getListView() ? 1 : 0));
    }

    @Test
    public void aVoiceMessageIsRecordedOnTheDeviceAndSent() throws Exception {
        Store.User me = knownUser("13800005005", "阿明", 1);
        Store.User her = knownUser("13800005006", "小红", 2);
        // 40, above the 30 that voice messages need, so the voice button opens the recorder rather
        // than the lock dialog.
        ClubServer.store().relation(me, her).intimacy = 40;
        MainActivity main = logIn("13800005005");
        arrive(her, me, "在吗");
        ChatActivity chat = openChatFromMessageTab(main, "小红");
        // the device: a microphone the app may use, and its storage mounted
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Both the granted microphone permission and mounted storage are needed before a press
        // starts a recording.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        View chatView = chat.getSupportFragmentManager().getFragments().get(0).getView();

        click(chatView, R.id.btn_set_mode_voice);
        View speak = chatView.findViewById(R.id.btn_press_to_speak);
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(chatView.findViewById(R.id.voice_recorder).isShown());
        // The button is held 1.5 seconds of real time, so the clip is long enough to be sent.
        Thread.sleep(1500);
        speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));

        AdapterConversation conversation = AdapterClient.getInstance().chatManager().getConversation("co.user." + her.id);
        waitUntil("the voice message to be sent", () -> conversation.getLastMessage().getType() == AdapterMessage.Type.VOICE);
        AdapterMessage voice = conversation.getLastMessage();
        assertEquals(AdapterMessage.Direct.SEND, voice.direct());
        assertTrue(voice.getStringAttribute("message_content", "").contains("url"));
        assertTrue("uploaded", ClubServer.store().files.size() > 0);
        // The length shown is the url's duration parameter followed by two apostrophes; for
        // duration=1 the chat must show 1''.
        String length = android.net.Uri.parse(new org.json.JSONObject(voice.getStringAttribute("message_content", ""))
                .getString("url")).getQueryParameter("duration") + "''";
        waitUntil("his chat's voice row with its length", () -> length.equals(voiceLength(chat)));

        // she sees it with its length; her tap plays it, a second tap stops it
        ChatActivity herChat = openChatFromMessageTab(switchUser(main, "13800005006"), "阿明");
        waitUntil("her chat's voice row with its length", () -> length.equals(voiceLength(herChat)));
        // The player list is taken before her tap, so the first player made is the one that tap
        // creates.
        java.util.List<android.media.MediaPlayer> players = playersMade();
        View row = voiceRow(herChat);
        click(row, R.id.bubble);
        waitUntil("the voice playing", () -> players.size() == 1 && players.get(0).isPlaying());
        click(row, R.id.bubble);
        // The second tap stops the same player rather than making a new one.
        assertEquals(1, players.size());
        assertFalse(players.get(0).isPlaying());
    }

    /** The open chat's voice row, the list laid out at a phone's size; null while there is none. */
    private static View voiceRow(ChatActivity chat) {
        ListView rows = messageRows(chat);
        layOut(rows);
        // The first voice row found in the laid-out list; null while the message has not reached
        // the list.
        return find(rows, v -> v instanceof com.norviza.clubprogram.easemob.widget.chatrow.EaseChatRowVoice);
    }

    private static String voiceLength(ChatActivity chat) {
        View row = voiceRow(chat);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_duration)).getText().toString();
    }

    /** Her message as it arrived on this device. */
    private static AdapterMessage received(Store.User her) {
        // Her last message in the conversation with her, which the tests read right after arrive
        // delivered it.
        return AdapterClient.getInstance().chatManager().getConversation("co.user." + her.id).getLastMessage();
    }

    @Test
    public void aBurnAfterReadingPhotoShowsForTenSecondsThenCloses() throws Exception {
        Store.User me = knownUser("13800005007", "阿明", 1);
        Store.User her = knownUser("13800005008", "小红", 2);
        // The photo is stored on the server as hers, and its url is what the photo screen loads.
        String url = ClubServer.store().storeFile(her, "pm/images", "burn.png", png());
        MainActivity main = logIn("13800005007");
        arrive(her, me, "[阅后即焚照片]");
        ChatActivity chat = openChatFromMessageTab(main, "小红");

        // The screen is started directly with her received message and the photo's url.
        BurnPhotoActivity.start(chat, received(her), url);
        BurnPhotoActivity photo = next(chat, BurnPhotoActivity.class);
        View countdown = photo.findViewById(R.id.layout_count);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        waitUntil("the photo", () -> ((ImageView) photo.findViewById(R.id.iv_image)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        // Five seconds in, the screen must still be open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(photo.isFinishing());
        // Six more make eleven, past the ten-second countdown, so the screen must have started
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitUntil("closed after its ten seconds", photo::isFinishing);
    }

    @Test
    public void aRedPacketPhotoUnlocksThroughTheServerAndATooLowBalanceIsRefused() throws Exception {
        Store.User me = knownUser("13800005009", "阿明", 1);
        Store.User her = knownUser("13800005010", "小红", 2);
        // 5 diamonds, less than the 20 the photo costs.
        me.diamonds = 5;
        String url = ClubServer.store().storeFile(her, "pm/images", "photo.png", png());
        String mosaic = ClubServer.store().storeFile(her, "pm/images", "mosaic.png", png());
        // Photo rp1 from her to him costs 20 diamonds and comes with a mosaic version for the
        // locked state.
        RedpacketPhotosArea.Photo sent = new RedpacketPhotosArea.Photo("rp1", her.id, me.id, 20, url, mosaic);
        ClubServer.store().redpacketPhotos.put(sent.rpId, sent);
        MainActivity main = logIn("13800005009");
        arrive(her, me, "[红包照片]");
        ChatActivity chat = openChatFromMessageTab(main, "小红");

        RedpacketPhotoActivity.launch(chat, received(her), new EaseRedpacketPhoto(url, "rp1", "20", mosaic));
        RedpacketPhotoActivity photo = next(chat, RedpacketPhotoActivity.class);
        View unlock = photo.findViewById(R.id.layout_unlock);
        waitUntil("the locked photo", () -> unlock.getVisibility() == View.VISIBLE);
        assertEquals("20", ((TextView) photo.findViewById(R.id.tv_diamond)).getText().toString());

        unlock.performClick();
        dialog(photo, HoldPartyBalanceNotEnoughDialogFragment.class);
        // Refused without a charge: the photo stays locked on the server and his balance is still
        // 5.
        assertFalse(sent.unlocked);
        assertEquals(5, me.diamonds);

        me.diamonds = 100;
        unlock.performClick();
        View cover = photo.findViewById(R.id.layout_cover);
        waitUntil("the unlocked photo", () -> cover.getVisibility() == View.GONE && unlock.getVisibility() == View.GONE);
        assertTrue(sent.unlocked);
        // 100 minus the 20 the photo costs leaves 80.
        assertEquals(80, me.diamonds);
    }

    /** As waitUntil, letting the screens' timers run too (the main looper's clock moves on). */
    private static void waitWithTimers(String what, java.util.function.BooleanSupplier condition) {
        waitUntil(what, () -> {
            // Each round adds 100 ms of looper time on top of the frame that waitUntil already
            // moves, so delays the screens post come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** A dialog a page of the activity shows (its child fragments included). */
    private static <T extends androidx.fragment.app.DialogFragment> T shownDialog(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        // The lambda stores what it found, so the dialog is searched for only once per round.
        waitUntil(type.getSimpleName() + " to show", () -> (found[0] = find(activity.getSupportFragmentManager(), type)) != null);
        return type.cast(found[0]);
    }

    private static Object find(androidx.fragment.app.FragmentManager manager, Class<?> type) {
        for (androidx.fragment.app.Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
            // Goes through every fragment's child manager, added or not.
            Object inner = find(fragment.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The chat's "more" panel entry with this name, tapped. */
    private static void tapMore(View chatView, String name) {
        View input = chatView.findViewById(R.id.input_menu);
        // The more panel opens from the input menu; its entries are read by their shown name.
        click(input, R.id.iv_more);
        androidx.recyclerview.widget.RecyclerView grid = input.findViewById(R.id.rv);
        waitUntil("the more panel", () -> grid.getChildCount() > 0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.tv_name)).getText().toString())) {
                item.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails with the name it looked for when the panel holds no such entry.
        throw new AssertionError("no " + name + " in the more panel");
    }

    /** A man who may call (VIP, calls on) and her, whose voice costs 10 diamonds a minute. */
    private static Store.User caller(String mobile, long diamonds) {
        Store.User me = knownUser(mobile, "阿明", 1);
        // The balance is set on the user in the server's store, the same object the server charges
        // from.
        me.diamonds = diamonds;
        me.profile.put("totalPayMoney", "100");
        me.profile.put("isAvi", 1);
        return me;
    }

    private static Store.User callee(String mobile) {
        Store.User her = knownUser(mobile, "小红", 2);
        // Her voice price is 10 and her video price 20, the amounts the call tests expect to be
        // charged.
        her.profile.put("voicePrice", "10");
        her.profile.put("videoPrice", "20");
        her.profile.put("isVideoOpen", 1);
        return her;
    }

    @Test
    public void aVideoCallFromTheChatRunsOnTheRtcChannelAndEndsWithTheServersRecord() throws Exception {
        Store.User me = caller("13800005011", 100);
        Store.User her = callee("13800005012");
        MainActivity main = logIn("13800005011");
        arrive(her, me, "打个电话吧");
        ChatActivity chat = openChatFromMessageTab(main, "小红");
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        View chatView = chat.getSupportFragmentManager().getFragments().get(0).getView();

        tapMore(chatView, "视频");
        CallConfirmDialog confirm = shownDialog(chat, CallConfirmDialog.class);
        click(confirm.getDialog().getWindow().getDecorView(), R.id.ll_confirm);
        VideoCallActivity call = next(chat, VideoCallActivity.class);
        // The device has joined the call's channel once this is non-null.
        waitUntil("the call in its channel", () -> RtcServer.getInstance().channelOfThisDevice() != null);
        // The only call order in the store, the one this call created.
        CallsArea.CallOrder order = ClubServer.store().callOrders.values().iterator().next();
        assertEquals(order.channelName, RtcServer.getInstance().channelOfThisDevice());
        assertEquals(her.id, order.calleeId);
        TextView nickname = call.findViewById(R.id.tv_nickname);
        waitUntil("her nickname, loaded apart from the call", () -> "小红".contentEquals(nickname.getText()));

        // Her joining the channel under her own id is what the app sees as the call being
        // answered.
        assertTrue(RtcServer.getInstance().join(order.channelName, (int) her.id));
        View timer = call.findViewById(R.id.call_chronometer);
        waitUntil("the answered call", () -> timer.getVisibility() == View.VISIBLE && order.connectedAt > 0);
        assertEquals("通话中", ((TextView) call.findViewById(R.id.tv_call_state)).getText().toString());
        // 1.2 seconds of real time, so the server's record holds a duration of at least one
        // second.
        Thread.sleep(1200);

        click(call.getWindow().getDecorView(), R.id.iv_hangup);
        CallEndActivity end = next(call, CallEndActivity.class);
        assertTrue(order.endedAt > 0 && order.duration >= 1);
        // The screen shows the server's duration in minutes and seconds; 65 seconds would read
        // 通话时长 01:05.
        assertEquals(String.format("通话时长 %02d:%02d", order.duration / 60, order.duration % 60),
                ((TextView) end.findViewById(R.id.tv_calling_duration)).getText().toString());
        assertEquals("小红", ((TextView) end.findViewById(R.id.tv_nick)).getText().toString());
        // 100 minus one minute of her 20-diamond video price: the call is charged 20 though it
        // lasted only seconds.
        assertEquals(80, me.diamonds);
        // Hanging up left the channel.
        assertNull(RtcServer.getInstance().channelOfThisDevice());
    }

    @Test
    public void whenTheOtherSideLeavesTheCallEndsAndAVideoCallTheServerRefusesOffersARecharge() throws Exception {
        Store.User me = caller("13800005013", 100);
        Store.User her = callee("13800005014");
        MainActivity main = logIn("13800005013");
        arrive(her, me, "在吗");
        ChatActivity chat = openChatFromMessageTab(main, "小红");
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        View chatView = chat.getSupportFragmentManager().getFragments().get(0).getView();

        tapMore(chatView, "视频");
        click(shownDialog(chat, CallConfirmDialog.class).getDialog().getWindow().getDecorView(), R.id.ll_confirm);
        VideoCallActivity call = next(chat, VideoCallActivity.class);
        waitUntil("the call in its channel", () -> RtcServer.getInstance().channelOfThisDevice() != null);
        String channel = RtcServer.getInstance().channelOfThisDevice();
        RtcServer.getInstance().join(channel, (int) her.id);
        waitUntil("the answered call", () -> call.findViewById(R.id.call_chronometer).getVisibility() == View.VISIBLE);
        waitUntil("her nickname, loaded apart from the call",
                () -> "小红".contentEquals(((TextView) call.findViewById(R.id.tv_nickname)).getText()));
        // Her leaving, without any hang-up on this device, is what ends the call here.
        RtcServer.getInstance().leave(channel, (int) her.id);
        CallEndActivity end = next(call, CallEndActivity.class);
        assertTrue(ClubServer.store().callOrders.values().iterator().next().endedAt > 0);
        assertEquals("小红", ((TextView) end.findViewById(R.id.tv_nick)).getText().toString());

        // her video costs 20 a minute; with 15 diamonds left the server refuses the video call
        me.diamonds = 15;
        // The call screen is built directly with the callee and the video call type, as the chat
        // would start it.
        VideoCallActivity video = Robolectric.buildActivity(VideoCallActivity.class, new Intent(chat, VideoCallActivity.class)
                .putExtra(EaseCallKit.EXTRA_USER, "co.user." + her.id)
                .putExtra(EaseCallKit.EXTRA_TYPE, EaseCallType.SINGLE_VIDEO_CALL.code)).setup().get();
        shownDialog(video, ChatNoDiamondDialog.class);
        // The refused call left no second order and joined no channel.
        assertEquals(1, ClubServer.store().callOrders.size());
        assertNull(RtcServer.getInstance().channelOfThisDevice());
    }

    @Test
    public void anIncomingCallOrAPushedCallOpensTheCallScreen() {
        Store.User me = caller("13800005015", 100);
        Store.User her = callee("13800005016");
        MainActivity main = logIn("13800005015");

        Intent incoming = new Intent(main, CallReceiver.class).putExtra("from", "co.user." + her.id).putExtra("type", "voice");
        // The receiver is invoked directly with the caller and a voice type, as an incoming call
        // delivers it.
        new CallReceiver().onReceive(main, incoming);
        CallActivity screen = next(main, CallActivity.class);
        // The call screen opens marked as an incoming call from her.
        assertEquals("co.user." + her.id, screen.getIntent().getStringExtra("username"));
        assertTrue(screen.getIntent().getBooleanExtra("isComingCall", false));

        // while the call goes on, CallUpService keeps a notification that brings the call screen back
        Robolectric.buildService(CallUpService.class).create().startCommand(0, 1);
        android.app.NotificationManager notifications = (android.app.NotificationManager) main.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        android.app.Notification ongoing = shadowOf(notifications).getAllNotifications().get(0);
        // The notification carries a full-screen intent or, failing that, a content intent;
        // whichever it has must lead to the call screen.
        android.app.PendingIntent back = ongoing.fullScreenIntent != null ? ongoing.fullScreenIntent : ongoing.contentIntent;
        assertEquals(CallActivity.class.getName(), shadowOf(back).getSavedIntent().getComponent().getClassName());

        arrive(her, me, "你好");
        ChatActivity chat = openChatFromMessageTab(main, "小红");
        // An empty text from "admin" whose attributes carry the push, with her id, nickname and
        // voice price in its JSON content.
        AdapterMessage push = AdapterMessage.createTxtSendMessage("", "co.user." + me.id);
        push.setFrom("admin");
        push.setAttribute("action", "dialog_push");
        push.setAttribute("message_content", "{\"dialogType\":1,\"userId\":" + her.id + ",\"nickname\":\"小红\",\"sex\":2,\"voicePrice\":\"10\"}");
        AdapterServer.getInstance().deliver(push);
        // The push shows its dialog inside the open chat.
        DialogPushVoiceCallFemaleDialogFragment pushed = shownDialog(chat, DialogPushVoiceCallFemaleDialogFragment.class);
        assertEquals("小红", ((TextView) pushed.getView().findViewById(R.id.tv_newcomer_name)).getText().toString());
        click(pushed.getView(), R.id.iv_close);
        // Closing the pushed dialog starts a voice call to the pushed user, as the assertion on
        // its extra checks.
        VoiceCallActivity call = next(chat, VoiceCallActivity.class);
        assertEquals("co.user." + her.id, call.getIntent().getStringExtra(EaseCallKit.EXTRA_USER));
    }

    @Test
    public void theBeautyCameraPreviewsRecordsAndTheBeautySettingsAreKept() {
        knownUser("13800005017", "小红", 2);
        MainActivity main = logIn("13800005017");
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        BeautyCameraActivity camera = Robolectric.buildActivity(BeautyCameraActivity.class, new Intent(main, BeautyCameraActivity.class)).setup().get();
        // The beauty tip opens the panel; tapping its first child saves the settings with a toast
        // and hides the panel.
        click(camera.getWindow().getDecorView(), R.id.tip_record_beauty);
        View panel = camera.findViewById(R.id.faceUnityView);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ((android.view.ViewGroup) panel).getChildAt(0).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, panel.getVisibility());
        click(camera.getWindow().getDecorView(), R.id.tip_record_action);
        // The first tap starts recording and the second stops it; the commit button shows once the
        // clip exists.
        click(camera.getWindow().getDecorView(), R.id.tip_record_action);
        waitUntil("the recorded clip", () -> camera.findViewById(R.id.img_commit).getVisibility() == View.VISIBLE);

        BeautySettingActivity settings = Robolectric.buildActivity(BeautySettingActivity.class, new Intent(main, BeautySettingActivity.class)).setup().get();
        click(settings.getWindow().getDecorView(), R.id.beauty_button);
        View settingsPanel = settings.findViewById(R.id.fu_view);
        assertEquals(View.VISIBLE, settingsPanel.getVisibility());
        ((android.view.ViewGroup) settingsPanel).getChildAt(0).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The settings are kept in the "beauty" preferences under the key StoreProvider.get()
        // returns.
        assertTrue("the settings kept for " + store.StoreProvider.get(),
                main.getSharedPreferences("beauty", android.content.Context.MODE_PRIVATE).contains(store.StoreProvider.get()));
    }

    @Test
    public void thePubChatShowsTheRoomsMessagesSendsOneThatTheServerCountsAndAVoiceCallRunsToItsEnd() {
        Store.User me = caller("13800005018", 100);
        Store.User her = callee("13800005019");
        MainActivity main = logIn("13800005018");
        arrive(her, me, "欢迎来小酒馆");
        arrive(her, me, "今晚来坐坐");

        // The pub chat with her, started from the main screen.
        PubChatActivity.startChat(main, "co.user." + her.id);
        PubChatActivity pub = next(main, PubChatActivity.class);
        View pubView = pub.getSupportFragmentManager().getFragments().get(0).getView();
        TextView name = pubView.findViewById(R.id.tv_nickname);
        waitUntil("her name", () -> "小红".equals(name.getText().toString()) && name.getVisibility() == View.VISIBLE);
        ListView rows = ((com.norviza.clubprogram.easemob.widget.EaseChatMessageList) pubView.findViewById(R.id.message_list)).getListView();
        // Both of her messages must be in the adapter with at least one row laid out before a row
        // is tapped.
        waitWithTimers("her messages in the pub chat", () -> rows.getCount() == 2 && rows.getChildCount() > 0);
        assertEquals("欢迎来小酒馆", ((AdapterMessage) rows.getItemAtPosition(0)).getText());
        // Her avatar beside her message opens her page.
        click(rows.getChildAt(0), R.id.iv_userhead);
        Intent page = shadowOf(pub).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), page.getComponent().getClassName());
        // Her page opens with her id as text under "targetId".
        assertEquals(String.valueOf(her.id), page.getStringExtra("targetId"));

        ((TextView) pubView.findViewById(R.id.et_sendmessage)).setText("干杯");
        click(pubView, R.id.btn_send);
        AdapterConversation conversation = AdapterClient.getInstance().chatManager().getConversation("co.user." + her.id);
        waitUntil("the message to be sent", () -> conversation.getLastMessage().direct() == AdapterMessage.Direct.SEND);
        clubserver.PubArea.PubChat chat = ClubServer.store().pubChats.values().iterator().next();
        // The server counts the message on its own thread, so the count is waited for rather than
        // read at once.
        waitUntil("the server to count it", () -> chat.talkCount == 1);
        assertEquals("干杯", chat.messages.get(0));
        TextView count = pubView.findViewById(R.id.tv_chat_count);
        // The screen shows the server's count once its answer arrives.
        waitUntil("the count shown", () -> count.getText().toString().equals("消息数1条"));
        // a banned word is refused as in the private chat, and not counted
        ((TextView) pubView.findViewById(R.id.et_sendmessage)).setText("加我微信吧");
        click(pubView, R.id.btn_send);
        waitUntil("the refusal", () -> "您的内容涉嫌违规，请重新编辑".equals(ShadowToast.getTextOfLatestToast()));
        // Still one: the refused text was not counted.
        assertEquals(1, chat.talkCount);

        // 连麦: the app's microphone check passes in the host, and the voice confirm says what it starts
        tapMore(pubView, "连麦");
        View confirm = shownDialog(pub, CallConfirmDialog.class).getDialog().getWindow().getDecorView();
        // The confirm dialog for 连麦 names a voice call and its tip, not a video call.
        assertEquals("发起语音", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("（发起语音前请先确定对方是否方便接听）", ((TextView) confirm.findViewById(R.id.tv_tip)).getText().toString());
        click(confirm, R.id.ll_confirm);
        VoiceCallActivity call = next(pub, VoiceCallActivity.class);
        waitUntil("the call in its channel", () -> RtcServer.getInstance().channelOfThisDevice() != null);
        // Her joining under her own id answers the voice call.
        RtcServer.getInstance().join(RtcServer.getInstance().channelOfThisDevice(), (int) her.id);
        waitUntil("the answered call", () -> call.findViewById(R.id.call_chronometer).getVisibility() == View.VISIBLE);
        waitUntil("her nickname, loaded apart from the call",
                () -> "小红".contentEquals(((TextView) call.findViewById(R.id.tv_nickname)).getText()));
        click(call.getWindow().getDecorView(), R.id.iv_hangup);
        CallEndActivity end = next(call, CallEndActivity.class);
        assertEquals("小红", ((TextView) end.findViewById(R.id.tv_nick)).getText().toString());

        // she closed her account: the pub chat, opened again, is over and sends nothing
        her.profile.put("type", 2);
        PubChatActivity.startChat(main, "co.user." + her.id);
        PubChatActivity again = next(main, PubChatActivity.class);
        View againView = again.getSupportFragmentManager().getFragments().get(0).getView();
        waitUntil("her name again", () -> againView.findViewById(R.id.tv_nickname).getVisibility() == View.VISIBLE);
        ((TextView) againView.findViewById(R.id.et_sendmessage)).setText("还在吗");
        click(againView, R.id.btn_send);
        // Refused on the screen before anything is sent, so the server's count stays at 1.
        assertEquals("对方已退出小酒馆，无法发起互动", ShadowToast.getTextOfLatestToast());
        assertEquals(1, chat.talkCount);
    }

    @Test
    public void aTextTheServerRefusesIsMarkedAndVoiceNeedsEnoughIntimacy() {
        Store.User me = knownUser("13800005020", "阿明", 1);
        Store.User her = knownUser("13800005021", "小红", 2);
        MainActivity main = logIn("13800005020");
        arrive(her, me, "你好");
        ChatActivity chat = openChatFromMessageTab(main, "小红");
        View chatView = chat.getSupportFragmentManager().getFragments().get(0).getView();

        ((TextView) chatView.findViewById(R.id.et_sendmessage)).setText("加我微信吧");
        click(chatView, R.id.btn_send);
        waitUntil("the refusal", () -> "您的内容涉嫌违规，请重新编辑".equals(ShadowToast.getTextOfLatestToast()));
        // The refused text never became a stored private message.
        assertTrue(ClubServer.store().pms.isEmpty());

        // intimacy 0 of the 30 a voice message needs: the voice button explains the lock instead
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(chatView, R.id.btn_set_mode_voice);
        // Below the 30 needed, the press-to-speak button stays hidden and the lock dialog is shown
        // instead.
        assertEquals(View.GONE, chatView.findViewById(R.id.btn_press_to_speak).getVisibility());
        assertTrue(ShadowDialog.getLatestDialog() instanceof app.dialog.IntimacyUnlockDialog);
    }

    @Test
    public void usersOfTheSameSexCannotChat() {
        Store.User me = knownUser("13800005022", "阿明", 1);
        Store.User him = knownUser("13800005023", "阿强", 1);
        MainActivity main = logIn("13800005022");
        arrive(him, me, "兄弟在吗");
        ChatActivity chat = openChatFromMessageTab(main, "阿强");
        View chatView = chat.getSupportFragmentManager().getFragments().get(0).getView();
        ((TextView) chatView.findViewById(R.id.et_sendmessage)).setText("在");
        click(chatView, R.id.btn_send);
        waitUntil("the refusal", () -> "同性之间无法发送消息".equals(ShadowToast.getTextOfLatestToast()));
        AdapterConversation conversation = AdapterClient.getInstance().chatManager().getConversation("co.user." + him.id);
        // Nothing he sent was kept: either no conversation exists, or its last message is still
        // the one he received.
        assertTrue(conversation == null || conversation.getLastMessage().direct() == AdapterMessage.Direct.RECEIVE);
    }

    @Test
    public void theChatsCameraOpensTheBeautyPreview() throws Exception {
        Store.User me = knownUser("13800005024", "阿明", 1);
        Store.User her = knownUser("13800005025", "小红", 2);
        // 60, above the 30 that voice needs.
        ClubServer.store().relation(me, her).intimacy = 60;
        MainActivity main = logIn("13800005024");
        arrive(her, me, "拍张照片看看");
        ChatActivity chat = openChatFromMessageTab(main, "小红");
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Storage permissions as well, since picking from the album needs them.
        shadowOf(chat.getApplication()).grantPermissions(app.util.PermissionGroups.storagePermissions());
        View chatView = chat.getSupportFragmentManager().getFragments().get(0).getView();

        tapMore(chatView, "照片/视频");
        CameraDialogFragment options = shownDialog(chat, CameraDialogFragment.class);
        click(options.getDialog().getWindow().getDecorView(), R.id.tv_first_option);
        ChatLiveCameraActivity camera = next(chat, ChatLiveCameraActivity.class);
        assertFalse(camera.isFinishing());
        View beauty = camera.findViewById(R.id.fu_bv_level);
        assertTrue(beauty instanceof com.faceunity.nama.ui.FaceUnityView);
        // The beauty view is in the layout from the start but hidden.
        assertFalse(beauty.isShown()); // the beauty panel shows only once its button is tapped
        click(camera.getWindow().getDecorView(), R.id.img_beauty_action);
        assertTrue(beauty.isShown());

        // he backs out of the camera and from his album sends her a picture and a video: her chat shows both as
        // themselves, and her taps open them
        camera.finish();
        // The chat started the camera for a result; answering with RESULT_CANCELED closes that
        // start as backing out does.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_CANCELED, null);
        tapMore(chatView, "照片/视频");
        click(shownDialog(chat, CameraDialogFragment.class).getDialog().getWindow().getDecorView(), R.id.tv_fourth_option);
        com.lcw.library.imagepicker.data.MediaFile video = new com.lcw.library.imagepicker.data.MediaFile();
        // The video file holds PNG bytes under an .mp4 name; only its path and the video flag go
        // to the picker.
        video.setPath(java.nio.file.Files.write(java.io.File.createTempFile("clip", ".mp4").toPath(), png()).toString());
        video.setVideo(true);
        pick(chat, picture(), video);
        // Two private messages stored, one for the picture and one for the video.
        waitUntil("the picture and the video sent", () -> ClubServer.store().pms.size() == 2);
        ChatActivity hers = openChatFromMessageTab(switchUser(main, "13800005025"), "阿明");
        ListView rows = messageRows(hers);
        // The picture must show a drawable made from the downloaded image, not one loaded from a
        // resource (Robolectric reports -1 then); the video must show its play icon.
        java.util.List<java.util.function.Predicate<View>> shown = java.util.Arrays.asList(
                v -> v.getId() == R.id.chat_message_image && v.isShown() && ((ImageView) v).getDrawable() != null
                        && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == -1,
                v -> v.getId() == R.id.chat_message_video && v.isShown() && ((View) v.getParent()).findViewById(R.id.chat_play_icon).isShown());
        for (int i = 0; i < 2; i++) {
            View[] media = new View[1];
            java.util.function.Predicate<View> what = shown.get(i);
            waitUntil(i == 0 ? "the picture itself in her chat" : "the video with its play icon", () -> {
                // Laid out again every round, since the rows bind as the media arrive.
                layOut(rows);
                return (media[0] = find(rows, what)) != null;
            });
            View row = media[0];
            // Walks up from the media view to the row that is the ListView's direct child, where
            // press expects to start.
            while (row.getParent() != rows) {
                row = (View) row.getParent();
            }
            // A short press of 50 ms, a tap, not a long press.
            press(row, media[0], 50);
            Intent opened = shadowOf(hers).getNextStartedActivity();
            assertEquals(VideoActivity.class.getName(), opened.getComponent().getClassName());
            String url = opened.getStringExtra("videoUrl");
            // The opened url must match a stored message's content and sit under the picture or
            // the video folder.
            assertTrue(url, url.contains(i == 0 ? "/pm/images/" : "/pm/video/") && ClubServer.store().pms.stream().anyMatch(pm -> pm.content.equals(url)));
            // urlType 0 for the picture and 1 for the video, matching the loop index.
            assertEquals(i, opened.getIntExtra("urlType", -1));
        }
    }

    @Test
    public void aRedPacketPhotoIsSentWithItsMosaicForTheDiamondsAsked() throws Exception {
        Store.User me = knownUser("13800005026", "小红", 2);
        Store.User him = knownUser("13800005027", "阿明", 1);
        MainActivity main = logIn("13800005026");
        arrive(him, me, "发张照片");
        ChatActivity chat = openChatFromMessageTab(main, "阿明");
        java.io.File picture = new java.io.File(chat.getFilesDir(), "photo.png");
        // The picture is written to the app's files directory, where the dialog reads it from its
        // path.
        java.nio.file.Files.write(picture.toPath(), png());

        EaseRedpacketPhoto[] sent = new EaseRedpacketPhoto[1];
        RedPacketPhotoDialog dialog = RedPacketPhotoDialog.newInstance(String.valueOf(him.id), picture.getPath(), 1);
        // The callback captures what the dialog reports as sent, which the checks below compare
        // with the server's record.
        dialog.setCallback(photo -> sent[0] = photo);
        // showNow adds the dialog at once, so its window exists when the idle below runs.
        dialog.showNow(chat.getSupportFragmentManager(), "RedPacketPhotoDialog");
        shadowOf(Looper.getMainLooper()).idle();
        View form = dialog.getDialog().getWindow().getDecorView();
        ((TextView) form.findViewById(R.id.et_redpacket_diamond)).setText("20");
        click(form, R.id.tv_redpacket_send);

        waitUntil("the photo to be sent", () -> sent[0] != null);
        // The server's record is looked up by the rp id the dialog reported, tying the callback to
        // the stored photo.
        RedpacketPhotosArea.Photo stored = ClubServer.store().redpacketPhotos.get(sent[0].getRpId());
        assertEquals(20, stored.diamond);
        assertEquals(him.id, stored.receiverId);
        assertEquals(stored.photoUrl, sent[0].getUrl());
        assertEquals(stored.mosaicPhotoUrl, sent[0].getMosaicPhotoUrl());
        // The price goes back as the text 20, as typed, while the server stores it as a number.
        assertEquals("20", sent[0].getDiamond());
    }
}
