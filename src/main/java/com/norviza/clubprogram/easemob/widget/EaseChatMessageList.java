/*
 * Builds a chat list by putting a ListView inside a SwipeRefreshLayout and filling it through an
 * inner adapter. The adapter keeps no data of its own: each time a row is drawn it reads the
 * messages field and the style and listener fields. So the rows show whatever list setMsgList last
 * handed in, as changed by the caller. init must run first, because it is what attaches the
 * adapter; setMsgList, refreshAdapter and notifyNewMessage only ask that adapter to redraw. Every
 * built-in row gets the same VoicePlayer as its action listener, so a tap on any voice bubble
 * first stops the one already playing.
 */
package com.norviza.clubprogram.easemob.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.imadapter.chat.AdapterMessage;
import com.imadapter.easeui.model.styles.EaseMessageListItemStyle;
import com.norviza.clubprogram.easemob.widget.chatrow.EaseChatRow;
import com.norviza.clubprogram.easemob.widget.chatrow.EaseChatRowText;
import com.norviza.clubprogram.easemob.widget.chatrow.EaseChatRowVoice;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import provider.MessageProvider;

/**
 * The messages of one conversation, oldest first, in a list that can be pulled down (the chat
 * screen loads older messages then). The list shows the message list the screen hands over; the
 * screen changes that list and then asks for a refresh. Each message is a chat row; a message
 * provider may supply its own row for some messages. A voice message's row plays it when tapped.
 */
public class EaseChatMessageList extends FrameLayout {

    /**
     * What the user does with a message row.
     */
    public interface ChatItemListener {
        /**
         * A tap on the message's bubble; true when it was handled.
         */
        boolean onItemClick(AdapterMessage message);

        /**
         * A long press on the message's bubble.
         */
        void onMessageSelected(AdapterMessage message);

        /**
         * A tap on the avatar of a received message; userId is the sender.
         */
        void onUserClicked(String userId);
    }

    /**
     * Nothing here sets its refresh behaviour; callers reach it through getSwipeRefreshLayout.
     */
    private final SwipeRefreshLayout swipeRefreshLayout;
    private final ListView listView;
    /**
     * One adapter for the view's whole life. It reads messages, messageProvider, itemStyle,
     * itemListener, showVipChatBG and bubbleUrl at the moment each row is drawn.
     */
    private final MessageAdapter adapter = new MessageAdapter();
    /**
     * A single instance shared by every row, so the list holds at most one MediaPlayer.
     */
    private final VoicePlayer voicePlayer = new VoicePlayer();

    /**
     * Starts empty, so getCount is 0 before setMsgList. setMsgList stores the caller's reference
     * without copying it, so the caller's later changes appear on the next refresh.
     */
    private List<AdapterMessage> messages = new ArrayList<>();
    private MessageProvider messageProvider;
    private EaseMessageListItemStyle itemStyle;
    private ChatItemListener itemListener;
    /**
     * Neither this nor bubbleUrl triggers a redraw when set; rows use the new value the next time
     * getView runs, for example after refreshAdapter.
     */
    private boolean showVipChatBG;
    private String bubbleUrl;

    public EaseChatMessageList(Context context) {
        this(context, null);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        listView = new ListView(context);
        // No divider, a transparent cache hint and a transparent selector, so pressing or
        // scrolling draws nothing behind the bubbles.
        listView.setDivider(null);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setSelector(android.R.color.transparent);
        // TRANSCRIPT_MODE_NORMAL jumps to the newest row when data changes, but only if the last
        // row was already visible, so a user reading older messages is not pulled away.
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        swipeRefreshLayout.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Sets the list up for the conversation with chatUserId. provider may add its own rows; both it
     * and itemStyle may be null.
     */
    public void init(String chatUserId, MessageProvider provider, EaseMessageListItemStyle itemStyle) {
        this.messageProvider = provider;
        this.itemStyle = itemStyle;
        // Attached here rather than in the constructor, so the list shows no rows until init has
        // been called.
        listView.setAdapter(adapter);
    }

    /**
     * The list the rows show; the caller keeps adding to it and refreshes afterwards.
     */
    public void setMsgList(List<AdapterMessage> messages) {
        this.messages = messages;
        // Redraws straight away with the new list.
        adapter.notifyDataSetChanged();
    }

    public void setItemClickListener(ChatItemListener listener) {
        this.itemListener = listener;
    }

    /**
     * Redraws the rows in place, e.g. after a message's state changed or older ones were put in
     * front.
     */
    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Redraws the rows and moves to the newest message.
     */
    public void notifyNewMessage() {
        adapter.notifyDataSetChanged();
        // Guards the empty list, where the last index would be -1. With 5 messages the selection
        // becomes position 4.
        if (adapter.getCount() > 0) {
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    public void scrollToPosition(int position) {
        // position is an index into the messages list, 0 being the oldest.
        listView.setSelection(position);
    }

    /**
     * Whether sent messages use the VIP chat background.
     */
    public void setVipChatBG(boolean show) {
        this.showVipChatBG = show;
    }

    /**
     * The other user's bubble picture for received messages; empty for the plain bubble.
     */
    public void setChatBubbleBackground(String url) {
        this.bubbleUrl = url;
    }

    public ListView getListView() {
        return listView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    /**
     * Lets go of the rows when the chat screen closes.
     */
    public void release() {
        itemListener = null;
        // Detaching the adapter clears the rows; a later init attaches the same adapter again.
        listView.setAdapter(null);
    }

    private class MessageAdapter extends BaseAdapter {
        /**
         * One built-in view type per direction and kind. getViewTypeCount adds the provider's
         * types after these four.
         */
        private static final int TYPE_RECEIVED = 0;
        private static final int TYPE_SENT = 1;
        private static final int TYPE_RECEIVED_VOICE = 2;
        private static final int TYPE_SENT_VOICE = 3;

        @Override
        public int getCount() {
            // A null list counts as 0 rows rather than throwing.
            return messages == null ? 0 : messages.size();
        }

        @Override
        public AdapterMessage getItem(int position) {
            // A position outside the list gives null instead of an IndexOutOfBoundsException.
            return position >= 0 && position < getCount() ? messages.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself, so ids shift whenever older messages are inserted at
            // the front.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Without a provider the count is 4; with a provider whose getViewType returns 2, it
            // is 6.
            return 4 + (messageProvider == null ? 0 : messageProvider.getViewType());
        }

        @Override
        public int getItemViewType(int position) {
            AdapterMessage message = getItem(position);
            // Voice and text rows never share a recycled view. A sent voice message gives 3 and a
            // received text message gives 0.
            if (message.getType() == AdapterMessage.Type.VOICE) {
                return message.direct() == AdapterMessage.Direct.SEND ? TYPE_SENT_VOICE : TYPE_RECEIVED_VOICE;
            }
            return message.direct() == AdapterMessage.Direct.SEND ? TYPE_SENT : TYPE_RECEIVED;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AdapterMessage message = getItem(position);
            if (messageProvider != null) {
                // The provider sees every message first. Any View it returns is used as it is;
                // anything else, null included, falls through to the built-in rows.
                Object custom = messageProvider.createView(message, position, this);
                if (custom instanceof View) {
                    return (View) custom;
                }
            }
            // Sent and received rows, and voice rows, have different layouts, so a row is reused
            // only for the same direction and kind (the view type says which).
            EaseChatRow row = convertView instanceof EaseChatRow ? (EaseChatRow) convertView
                    : message.getType() == AdapterMessage.Type.VOICE ? new EaseChatRowVoice(getContext(), message, position, this, null)
                    : new EaseChatRowText(getContext(), message, position, this, null);
            // These are applied on every draw, recycled rows included, before setUpView fills the
            // row for this message. Every row gets the shared voicePlayer.
            row.setShowVipChatBG(showVipChatBG);
            row.setBubbleUrl(bubbleUrl);
            row.setUpView(message, position, itemListener, voicePlayer, itemStyle);
            return row;
        }
    }

    /**
     * Plays the voice message whose bubble was tapped: its recorded file where that is on this
     * device, else its url. A second tap on the same message, the end of the voice, or a row
     * leaving the screen stops it.
     */
    private class VoicePlayer implements EaseChatRow.MessageActionListener {
        /**
         * Null whenever nothing is preparing or playing.
         */
        private MediaPlayer mediaPlayer;
        /**
         * msgId of the message now playing. The next tap compares against it to turn that tap into
         * a stop.
         */
        private String playingId;

        @Override
        public void onBubbleClick(AdapterMessage message) {
            // Checked before stopping, because stopping clears playingId.
            boolean same = message.getMsgId().equals(playingId);
            // Any voice already playing is released first, so a tap on another message switches to
            // it.
            onDetachedFromWindow();
            // A second tap on the playing message ends here once it has been stopped; taps on
            // messages that are not voice do nothing more.
            if (same || message.getType() != AdapterMessage.Type.VOICE) {
                return;
            }
            // Without a local_path attribute the default is used, and the code falls back to the
            // url whenever the path names no existing file.
            String path = message.getLocalStringAttribute("local_path", "");
            try {
                // The url sits inside the message_content JSON. Content that is not JSON, or has
                // no url key, throws into the catch below.
                String source = new File(path).isFile() ? path
                        : new JSONObject(message.getStringAttribute("message_content", "")).getString("url");
                mediaPlayer = new MediaPlayer();
                // Set before setDataSource can fail, so the catch clears both fields together
                // through onDetachedFromWindow.
                playingId = message.getMsgId();
                mediaPlayer.setDataSource(source);
                mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                // At the end of the voice the player is released and playingId cleared, so the
                // next tap on that message plays it again from the start.
                mediaPlayer.setOnCompletionListener(mp -> onDetachedFromWindow());
                // Preparation runs asynchronously, so a remote url is not fetched on the calling
                // thread; the prepared listener starts playback.
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                // Nothing plays when the voice has no url or cannot be opened.
                e.printStackTrace();
                onDetachedFromWindow();
            }
        }

        @Override
        public void onDetachedFromWindow() {
            // Skips the release when no player exists, but always clears playingId.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            playingId = null;
        }
    }
}
