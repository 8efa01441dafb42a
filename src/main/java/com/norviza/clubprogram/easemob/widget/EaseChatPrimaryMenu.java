/*
 * Builds the chat input bar: a text box with send and more buttons, a hold-to-talk button, an
 * emoji toggle, a grid of extra actions, and dice, finger and heartbeat buttons. Taps on these
 * become calls on the listener inherited from the base class. The visibility of the views is the
 * shared state. Text mode and voice mode swap the text box for the talk button, and whether the
 * text is empty decides between send and more. The two face icons record whether the emoji panel
 * is active. Call setupInputMode first, because it stores the group flag that later mode switches
 * and updateChatCard read.
 */
package com.norviza.clubprogram.easemob.widget;

import app.util.AppUtils;
import app.util.StringUtils;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.imadapter.easeui.R;
import com.imadapter.easeui.widget.EaseChatPrimaryMenuBase;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.MoreMenuBean;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.widget.GridSpaceItemDecoration;

import java.util.List;

/**
 * input menu
 */
public class EaseChatPrimaryMenu extends EaseChatPrimaryMenuBase implements View.OnClickListener {

  private EditText editText;
  private ImageView faceNormalView;
  private ImageView faceCheckedView;
  private View heartbeatButton;
  private View diceButton;
  private View fingerButton;
  private View buttonSetModeKeyboard;
  private RelativeLayout edittext_layout;
  private View buttonSetModeVoice;
  private View buttonSend;
  private View buttonPressToSpeak;
  private TextView recordingHint;
  private RecyclerView rvMoreMenu;
  private TextView tvWordCount;
  private View llChatCard;
  private ImageView ivIcon;
  private TextView tvHint;
  /**
   * Limit for the text box filter; the counter shows half of it, so 200 is shown as a limit of
   * 100.
   */
  private int maxLength = 200;
  private ImageView mMoreView;
  private MoreMenuAdapter mMoreMenuAdapter;
  /**
   * Set by setupInputMode; when true, mode switches leave the voice and keyboard toggles hidden
   * and updateChatCard hides the chat card.
   */
  private boolean isGroupChat;


  /**
   * The two-argument constructor delegates to the three-argument form with defStyle 0, so each
   * path runs initViews exactly once.
   */
  public EaseChatPrimaryMenu(Context context) {
    super(context);
    initViews(context, null);
  }

  public EaseChatPrimaryMenu(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public EaseChatPrimaryMenu(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews(context, attrs);
  }

  private void initViews(Context context, AttributeSet attrs) {
    // Inflates into this view itself, so every findViewById below finds children of the menu
    // layout.
    LayoutInflater.from(context).inflate(R.layout.ease_widget_chat_primary_menu, this);
    editText = findViewById(R.id.et_sendmessage);
    buttonSetModeKeyboard = findViewById(R.id.btn_set_mode_keyboard);
    edittext_layout = findViewById(R.id.edittext_layout);
    buttonSetModeVoice = findViewById(R.id.btn_set_mode_voice);
    buttonSend = findViewById(R.id.btn_send);
    buttonPressToSpeak = findViewById(R.id.btn_press_to_speak);
    faceNormalView = findViewById(R.id.iv_face_normal);
    faceCheckedView = findViewById(R.id.iv_face_checked);
    RelativeLayout faceLayout = findViewById(R.id.rl_face);
    recordingHint = findViewById(R.id.tv_recording_hint);
    rvMoreMenu = findViewById(R.id.rv);
    mMoreView = findViewById(R.id.iv_more);
    mMoreMenuAdapter=new MoreMenuAdapter();
    // Four columns, and the item decoration is given the same span count.
    rvMoreMenu.setLayoutManager(new GridLayoutManager(context,4));
    rvMoreMenu.addItemDecoration(new GridSpaceItemDecoration(4,0,0));
    rvMoreMenu.setAdapter(mMoreMenuAdapter);
    mMoreMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Maps the tapped grid position back to its MoreMenuBean and forwards only its type to the
        // listener.
        MoreMenuBean item = (MoreMenuBean)baseQuickAdapter.getItem(i);
        if (listener!=null) {
          listener.onMoreMenuClicked(item.getType());
        }
      }
    });


    llChatCard = findViewById(R.id.ll_chat_card);
    heartbeatButton = findViewById(R.id.iv_heartbeat);
    ivIcon= findViewById(R.id.iv_chat_card_icon);
    tvHint= findViewById(R.id.tv_hint);
    diceButton = findViewById(R.id.iv_dice);
    fingerButton = findViewById(R.id.iv_finger);
    tvWordCount= findViewById(R.id.tv_word_count);

    heartbeatButton.setOnClickListener(this);
    buttonSend.setOnClickListener(this);
    buttonSetModeKeyboard.setOnClickListener(this);
    buttonSetModeVoice.setOnClickListener(this);
    faceLayout.setOnClickListener(this);
    editText.setOnClickListener(this);

    editText.requestFocus();
    // Allows multi-line input showing up to five lines; setSingleLine(false) lets the box grow to
    // that height instead of scrolling on one line.
    editText.setInputType(InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
    editText.setSingleLine(false);
    editText.setMaxLines(5);
    editText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Send replaces the more button while any text is present, and the more button comes back
        // once the box is empty, for example after send clears it.
        if(!TextUtils.isEmpty(s)){
          buttonSend.setVisibility(VISIBLE);
          mMoreView.setVisibility(GONE);
        }else{
          buttonSend.setVisibility(GONE);
          mMoreView.setVisibility(VISIBLE);
        }
        // Every change is also passed to the listener with the watcher's raw range arguments.
        if(listener != null){
          listener.onTyping(s, start, before, count);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
        // word count shown as half of the character length, capped at half of maxLength
        tvWordCount.setText(String.format("%d/%d", Math.min((StringUtils.getCharLength(editText.getText().toString())+1)/2,maxLength/2), maxLength / 2));
      }
    });
    // setFilters replaces any filters set by the layout, leaving only this length limit based on
    // maxLength.
    InputFilter[] filters={new StringUtils.MaxLengthInputFilter(maxLength) };
    editText.setFilters(filters);
    buttonPressToSpeak.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Only the hint text changes here; the recording itself is driven by the listener. Its
        // return value decides whether this touch stream is consumed, and without a listener a
        // press is not consumed, so later events of that gesture are not delivered.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          recordingHint.setText("松开结束");
          break;
        case MotionEvent.ACTION_UP:
          recordingHint.setText("按住说话");
          break;
        default:
          break;
        }

        if(listener != null){
          return listener.onPressToSpeakBtnTouch(v, event);
        }
        return false;
      }
    });

    mMoreView.setOnClickListener(this);
    diceButton.setOnClickListener(this);
    fingerButton.setOnClickListener(this);
  }

  /**
   * Switches to text mode: shows the text box, hides the talk button, and chooses send or more
   * from the current text by the same rule as the text watcher.
   */
  protected void showTextInput() {
    edittext_layout.setVisibility(View.VISIBLE);
    buttonSetModeKeyboard.setVisibility(View.GONE);
    if (!isGroupChat) {
      buttonSetModeVoice.setVisibility(View.VISIBLE);
    }
    editText.requestFocus();
    buttonPressToSpeak.setVisibility(View.GONE);
    if (TextUtils.isEmpty(editText.getText())) {
      buttonSend.setVisibility(View.GONE);
      mMoreView.setVisibility(View.VISIBLE);
    } else {
      buttonSend.setVisibility(View.VISIBLE);
      mMoreView.setVisibility(View.GONE);
    }
  }

  /**
   * Switches to voice mode after hiding the keyboard; since the text box is gone, send is hidden,
   * more is shown and the face icons return to normal.
   */
  protected void showVoiceInput() {
    hideKeyboard();
    edittext_layout.setVisibility(View.GONE);
    buttonSetModeVoice.setVisibility(View.GONE);
    if (!isGroupChat) {
      buttonSetModeKeyboard.setVisibility(View.VISIBLE);
    }
    buttonSend.setVisibility(View.GONE);
    mMoreView.setVisibility(View.VISIBLE);
    buttonPressToSpeak.setVisibility(View.VISIBLE);
    faceNormalView.setVisibility(View.VISIBLE);
    faceCheckedView.setVisibility(View.INVISIBLE);
  }

  private void showEmojiIcon() {
    faceNormalView.setVisibility(View.VISIBLE);
    faceCheckedView.setVisibility(View.INVISIBLE);
  }

  private void showKeyboardIcon() {
    faceNormalView.setVisibility(View.INVISIBLE);
    faceCheckedView.setVisibility(View.VISIBLE);
  }

  @Override
  public EditText getEditText() {
    return editText;
  }

  /**
   * Resets the input bar to text mode; the heartbeat button is shown only in
   * single, non-robot chats when the server supports the heartbeat challenge.
   */
  protected void setupInputMode(boolean isGroup, boolean isRobot, boolean setting) {
    isGroupChat = isGroup;
    edittext_layout.setVisibility(View.VISIBLE);
    buttonPressToSpeak.setVisibility(View.GONE);
    buttonSetModeKeyboard.setVisibility(View.GONE);
    // Unlike showTextInput, this shows the voice toggle whatever the group flag.
    buttonSetModeVoice.setVisibility(View.VISIBLE);
    faceNormalView.setVisibility(View.VISIBLE);
    faceCheckedView.setVisibility(View.GONE);
    // Reads the version data from the application singleton on every call, so that data must be
    // present; support counts only when the flag is exactly 1.
    if(isGroup||isRobot|| MyApplication.getInstance().getVersionData().getSupportHeartbeatChallenge()!=1){
      heartbeatButton.setVisibility(View.GONE);
    }else{
      heartbeatButton.setVisibility(View.VISIBLE);
    }
  }

  /****************************************Listener*************************************************************/
  protected void toggleEmoji() {
    // A visible normal face icon means the emoji panel is not active, so this flips to the checked
    // icon and makes sure the text box is showing; otherwise it flips back. The panel itself is
    // opened or closed by the listener.
    if (faceNormalView.getVisibility() == View.VISIBLE) {
      showKeyboardIcon();
      showTextInput();
    } else {
      showEmojiIcon();
    }

  }
  @Override
  public void onClick(View v) {
    int id = v.getId();
    // Without a listener nothing happens and the text stays. With one, the text is captured, the
    // box is cleared so the watcher brings back the more button, and the callback gets the
    // captured text.
    if (id == R.id.btn_send) {
      if(listener != null){
        String s = editText.getText().toString();
        editText.setText("");
        listener.onSendBtnClicked(s);
      }
    } else if (id == R.id.btn_set_mode_voice) {
      if(listener == null){
        return;
      }
      // The listener decides whether voice mode may start; only a true result switches modes and
      // reports the toggle.
      if(listener.onVoiceBtnClicked()){
        showVoiceInput();
        showEmojiIcon();
        listener.onToggleVoiceBtnClicked();
      }
    } else if (id == R.id.btn_set_mode_keyboard) {
      showTextInput();
      showEmojiIcon();
      if(listener != null) {
        listener.onToggleVoiceBtnClicked();
      }
    } else if (id == R.id.et_sendmessage) {
      // Tapping the text box resets the face icons to normal, marking the emoji panel as not
      // active.
      faceNormalView.setVisibility(View.VISIBLE);
      faceCheckedView.setVisibility(View.INVISIBLE);
      if(listener != null){
        listener.onEditTextClicked();
      }
    } else if (id == R.id.rl_face) {
      toggleEmoji();
      if(listener != null){
        listener.onToggleEmojiconClicked();
      }
      // Closes the more grid so it does not stay open next to the emoji panel.
      rvMoreMenu.setVisibility(GONE);
    } else if (id == R.id.iv_more) {
      hideKeyboard();
      // The keyboard is hidden in both directions. Opening the grid while the emoji icon is
      // checked asks the listener to hide emoji and flips the icons back.
      if(rvMoreMenu.getVisibility()==View.GONE){
        rvMoreMenu.setVisibility(VISIBLE);
        if(faceNormalView.getVisibility()!=View.VISIBLE){
           listener.onHideEmoji();
           toggleEmoji();
        }
      }else{
        rvMoreMenu.setVisibility(GONE);
      }
    } else if (id == R.id.iv_cancel) {
    } else if (id == R.id.iv_dice) {//扔骰子
      listener.onDiceClicked();
    } else if (id == R.id.iv_finger) {//猜拳
      listener.onFingerClicked();
    } else if (id == R.id.iv_send_chat_card) {
    } else if (id == R.id.iv_heartbeat) {
      listener.onHeartBeatClicked();
    }
  }

  @Override
  public void onEmojiconInputEvent(CharSequence emojiContent) {
    // Appends at the end of the text, not at the cursor; the length filter still applies to the
    // appended content.
    editText.append(emojiContent);
  }

  @Override
  public void onEmojiconDeleteEvent() {
    // Sends a delete key-down only when there is text, so the EditText removes the character
    // before the cursor as a backspace would.
    if (!TextUtils.isEmpty(editText.getText())) {
      KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
          KeyEvent.KEYCODE_ENDCALL);
      editText.dispatchKeyEvent(event);
    }
  }

  @Override
  public void onTextInsert(CharSequence text){
    // Inserts at the selection start without replacing a selected range, then switches to text
    // mode so the inserted text is visible.
    int start = editText.getSelectionStart();
    Editable editable= editText.getEditableText();
    editable.insert(start, text);
    showTextInput();
  }

  @Override
  public void onExtendMenuContainerHide() {
    // Runs when the extension container closes: resets the face icons and hides the more grid.
    showEmojiIcon();
    rvMoreMenu.setVisibility(GONE);
  }

  public void hideChatCard(){
    if (llChatCard.getVisibility()== VISIBLE) {
      llChatCard.setVisibility(GONE);
    }
  }

  public void updateChatCard(){
    UserInfo userInfo2 = MyApplication.getInstance().getUserInfo();
    int chatCardStatus = AppUtils.getFlag(1);
    // The card shows only when the user's sex value is 1, AppUtils.getFlag(1) is non-zero and this
    // is not a group chat; every other case hides it, so calling again reflects changed state.
    if (userInfo2.getSex()==1 && chatCardStatus!=0&&!isGroupChat) {
      llChatCard.setVisibility(VISIBLE);
      ivIcon.setVisibility(VISIBLE);
      tvHint.setText("聊天卡正在使用中");
    }else{
      llChatCard.setVisibility(GONE);
    }
  }

  public void hideMoreMenu(){
    rvMoreMenu.setVisibility(GONE);
  }
  public void setMoreMenuData(List<MoreMenuBean> data){
      // Replaces the grid's items; MoreMenuAdapter binds each bean's name and icon.
      mMoreMenuAdapter.setNewData(data);
  }
  public boolean isMoreMenuVisible(){
    return rvMoreMenu.getVisibility()==VISIBLE;
  }
}
