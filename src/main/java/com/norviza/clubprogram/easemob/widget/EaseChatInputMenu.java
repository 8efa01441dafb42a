/*
 * Stacks the input bar over a hidden eight-column emoji panel and relays the bar's events to one
 * InputMenuListener through PrimaryMenuListener. init must run before setMoreMenuData, configure,
 * hideMoreMenu, restoreInput, isEmpty or collapseMenus, because they use primaryMenu, which is
 * null until then. The emoji panel and the keyboard are kept apart: showing the panel hides the
 * keyboard, and a text-field tap, a voice toggle or a hide request close the panel.
 */
package com.norviza.clubprogram.easemob.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.imadapter.easeui.domain.EaseEmojicon;
import com.imadapter.easeui.widget.EaseChatPrimaryMenuBase;
import com.norviza.clubprogram.entiy.MoreMenuBean;

import java.util.List;

/**
 * The bottom of a chat screen: the input bar (text or hold-to-talk, emoji, the "more" grid and the
 * dice, guessing and heartbeat buttons) above an emoji panel. It passes what the user does to the
 * chat screen's listener.
 */
public class EaseChatInputMenu extends LinearLayout {

    /**
     * What the chat screen is told.
     */
    public interface InputMenuListener {
        void onSendText(String content);

        /**
         * The user wants to talk instead of type; true lets the bar switch to hold-to-talk.
         */
        boolean onVoiceBtnClicked();

        void onTyping(CharSequence s, int start, int before, int count);

        /**
         * A big expression was picked; this menu offers only emoji that go into the text.
         */
        void onEmojiClicked(EaseEmojicon emojicon);

        void onMoreMenuClicked(int type);

        /**
         * The result is returned as the touch's handled flag; without a listener the relay returns
         * false.
         */
        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);

        void onHeartBeatClicked();

        void onDiceClicked();

        void onFingerClicked();
    }

    /**
     * The last cell of EMOJIS; a tap on it deletes instead of inserting.
     */
    private static final String DELETE = "⌫";
    /**
     * The 32 cells fill four rows of the 8-column panel, and a tap's position indexes this array,
     * so the order matters.
     */
    private static final String[] EMOJIS = {
            "😀", "😁", "😂", "🤣", "😊", "😍", "😘", "😜",
            "😎", "🤔", "😏", "😴", "😭", "😡", "😱", "🥰",
            "👍", "👏", "🙏", "💪", "🌹", "❤️", "💔", "🎉",
            "🍺", "☕", "🎂", "🎁", "👋", "🤝", "😉", DELETE};

    /**
     * Null until init, which also checks it so that it builds only once.
     */
    private EaseChatPrimaryMenu primaryMenu;
    private GridView emojiPanel;
    /**
     * May stay null; every relay checks it, and the boolean relays then return false.
     */
    private InputMenuListener listener;

    public EaseChatInputMenu(Context context) {
        this(context, null);
    }

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical, so the bar sits above the emoji panel in the order init adds them.
        setOrientation(VERTICAL);
    }

    /**
     * Builds the input bar and the emoji panel; later calls do nothing.
     */
    public void init() {
        if (primaryMenu != null) {
            return;
        }
        primaryMenu = new EaseChatPrimaryMenu(getContext());
        addView(primaryMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        emojiPanel = createEmojiPanel();
        emojiPanel.setVisibility(GONE);
        // 200 dp in pixels, cut down to an int: at density 2.0 that is 400 px, and at 1.5 it is
        // 300.
        addView(emojiPanel, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (200 * getResources().getDisplayMetrics().density)));
        // Set last, after the panel exists, because the relay reads emojiPanel directly.
        primaryMenu.setChatPrimaryMenuListener(new PrimaryMenuListener());
    }

    public void setChatInputMenuListener(InputMenuListener listener) {
        this.listener = listener;
    }

    public void setMoreMenuData(List<MoreMenuBean> data) {
        primaryMenu.setMoreMenuData(data);
    }

    /**
     * Sets the bar up for the kind of chat: group chats (and system accounts) have no voice input
     * and no heartbeat button, nor have robot chats.
     */
    public void configure(boolean isGroup, boolean isRobot, boolean setting) {
        primaryMenu.setupInputMode(isGroup, isRobot, setting);
    }

    public void hideMoreMenu() {
        primaryMenu.hideMoreMenu();
    }

    /**
     * Back to the text field, as when the chat opens.
     */
    public void restoreInput() {
        hideEmojiPanel();
        primaryMenu.showTextInput();
    }

    /**
     * True while nothing has been typed.
     */
    public boolean isEmpty() {
        // Whitespace counts as empty: "  " trims to "" and gives true.
        return primaryMenu.getEditText().getText().toString().trim().isEmpty();
    }

    /**
     * Hides the keyboard, the emoji panel and the "more" grid.
     */
    public void collapseMenus() {
        // Keyboard first, then the panel and the more grid, leaving only the bar.
        primaryMenu.hideKeyboard();
        hideEmojiPanel();
        primaryMenu.onExtendMenuContainerHide();
    }

    private void hideEmojiPanel() {
        // emojiPanel is null before init; then nothing happens.
        if (emojiPanel != null) {
            emojiPanel.setVisibility(GONE);
        }
    }

    private GridView createEmojiPanel() {
        GridView grid = new GridView(getContext());
        grid.setNumColumns(8);
        grid.setGravity(Gravity.CENTER);
        grid.setBackgroundColor(Color.WHITE);
        // Resource 0 is never inflated, because getView builds every cell itself.
        grid.setAdapter(new ArrayAdapter<String>(getContext(), 0, EMOJIS) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // Reuses a recycled cell when it is a TextView, otherwise makes a new one; each
                // cell is reset in full.
                TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(24);
                // A 44 dp minimum height: at density 3.0 that is 132 px.
                cell.setMinHeight((int) (44 * getResources().getDisplayMetrics().density));
                cell.setText(getItem(position));
                return cell;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // The adapter shows EMOJIS in order, so position picks the tapped string; the delete
            // cell removes a character, and every other cell inserts its emoji.
            if (DELETE.equals(EMOJIS[position])) {
                primaryMenu.onEmojiconDeleteEvent();
            } else {
                primaryMenu.onEmojiconInputEvent(EMOJIS[position]);
            }
        });
        return grid;
    }

    /** Turns the input bar's events into the chat screen's. */
    private class PrimaryMenuListener implements EaseChatPrimaryMenuBase.EaseChatPrimaryMenuListener {
        @Override
        public void onSendBtnClicked(String content) {
            if (listener != null) {
                listener.onSendText(content);
            }
        }

        @Override
        public void onTyping(CharSequence s, int start, int before, int count) {
            if (listener != null) {
                listener.onTyping(s, start, before, count);
            }
        }

        @Override
        public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
            return listener != null && listener.onPressToSpeakBtnTouch(v, event);
        }

        @Override
        public boolean onVoiceBtnClicked() {
            return listener != null && listener.onVoiceBtnClicked();
        }

        /**
         * Switching to voice closes the emoji panel.
         */
        @Override
        public void onToggleVoiceBtnClicked() {
            hideEmojiPanel();
        }

        @Override
        public void onToggleEmojiconClicked() {
            // A second tap hides the panel. Otherwise the keyboard is hidden before the panel is
            // shown, so the two never show at once.
            if (emojiPanel.getVisibility() == VISIBLE) {
                hideEmojiPanel();
            } else {
                primaryMenu.hideKeyboard();
                emojiPanel.setVisibility(VISIBLE);
            }
        }

        /**
         * Tapping the text field closes the panel.
         */
        @Override
        public void onEditTextClicked() {
            hideEmojiPanel();
        }

        @Override
        public void onHideEmoji() {
            hideEmojiPanel();
        }

        @Override
        public void onMoreMenuClicked(int type) {
            if (listener != null) {
                listener.onMoreMenuClicked(type);
            }
        }

        @Override
        public void onDiceClicked() {
            if (listener != null) {
                listener.onDiceClicked();
            }
        }

        @Override
        public void onFingerClicked() {
            if (listener != null) {
                listener.onFingerClicked();
            }
        }

        @Override
        public void onHeartBeatClicked() {
            if (listener != null) {
                listener.onHeartBeatClicked();
            }
        }
    }
}
