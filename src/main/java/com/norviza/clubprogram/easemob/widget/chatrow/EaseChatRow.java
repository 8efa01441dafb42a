/*
 * Renders one chat message as a row in a message list, as a LinearLayout whose concrete layout and
 * extra views come from subclasses. The constructor inflates the subclass layout and looks up the
 * shared views by id. Each call to setUpView then stores the message, its adapter position and the
 * listeners. It then sets the timestamp and sender avatar, lets the subclass fill its own views,
 * and attaches click handlers. The handlers read the stored message when clicked, so a reused row
 * acts on whatever message it was last bound to.
 */
package com.norviza.clubprogram.easemob.widget.chatrow;

import app.util.AccountCheck;
import app.util.StringUtils;
import app.chat.MemberCache;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.imadapter.chat.AdapterMessage;
import com.imadapter.easeui.R;
import com.imadapter.easeui.model.styles.EaseMessageListItemStyle;
import com.imadapter.exceptions.AdapterException;
import com.imadapter.util.AdapterDateUtils;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.easemob.domain.EaseUser;
import com.norviza.clubprogram.easemob.widget.EaseChatMessageList;
import com.norviza.clubprogram.entiy.MessageBean;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.widget.AvatarFrameView;

import java.util.Date;
import java.util.List;

/**
 * message list item base class
 */
public abstract class EaseChatRow extends LinearLayout {
	protected LayoutInflater inflater;
	protected Context context;
	protected BaseAdapter adapter;
	protected Activity activity;

	/**
	 * Replaced on every setUpView call; the click handlers read these fields at click time rather
	 * than capturing them.
	 */
	protected AdapterMessage message;
	protected int position;

	protected TextView timestampView;
	protected AvatarFrameView avatarView;
	protected View bubbleView;
	protected TextView ackView;
	protected TextView deliveredView;
    protected boolean showVipChatBG;
	/**
	 * Starts true; when false, received messages show the ease_default_avatar drawable instead of
	 * a looked-up avatar.
	 */
	protected boolean canShowAvatar = true;

	ImageView statusIcon;
	
	protected EaseChatMessageList.ChatItemListener itemListener;
	protected EaseMessageListItemStyle itemStyle;
	private MessageActionListener actionListener;
	/**
	 * When non-empty, shown in place of the signed-in user's own avatar on sent messages, without
	 * a frame.
	 */
	protected String myPubAvatar;
	protected List<MemberData> members;
	protected String bubbleUrl = null;
	
	public EaseChatRow(Context context,AdapterMessage message, int position, BaseAdapter adapter, List<MemberData> members) {
		super(context);
		this.context = context;
		this.message = message;
		this.position = position;
		this.adapter = adapter;
		this.members = members;
		// The cast throws ClassCastException unless the row is built with an Activity context.
		activity = (Activity) context;
		inflater = LayoutInflater.from(context);
		// Runs from the constructor, so a subclass's inflateLayout and initExtraViews execute
		// before that subclass's own field initializers.
		initViews();
	}

	/**
	 * inflateLayout must add the layout to this row first; a lookup returns null when the layout
	 * lacks that id, and the views used later in this class are null-checked before use.
	 */
	private void initViews(){
		inflateLayout();
		
		timestampView = findViewById(R.id.timestamp);
		avatarView = findViewById(R.id.iv_userhead);
		bubbleView = findViewById(R.id.bubble);
		ackView = findViewById(R.id.tv_ack);
		deliveredView = findViewById(R.id.tv_delivered);
		statusIcon = findViewById(R.id.msg_status);
		initExtraViews();
	}
	
	/**
	 * Runs on every setUpView; each set call replaces the listener a reused view held before.
	 */
	private void bindListeners(){
		if(bubbleView != null){
		    bubbleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // itemListener gets the first chance; a true result from onItemClick consumes
                    // the tap, so onBubbleClick is skipped.
                    if (itemListener != null && itemListener.onItemClick(message)) {
                        return;
                    }

                    if(actionListener != null){
                        actionListener.onBubbleClick(message);
                    }
                }
            });
			
		    bubbleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemListener != null) {
                        itemListener.onMessageSelected(message);
                    }
                    // Consuming the long press stops a regular click from following it, even when
                    // no itemListener is set.
                    return true;
                }
            });
		}
		
		if(statusIcon!=null){
			statusIcon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only statuses 1 and 2 show a toast, each with its own fixed text; any other
					// status makes the tap do nothing.
					int status = message.getStatus();
					if (status == 1) {
						Toast.makeText(EaseChatRow.this.context, "您的内容涉嫌违规，请重新编辑", Toast.LENGTH_SHORT).show();
					} else if (status ==2 ) {
						Toast.makeText(EaseChatRow.this.context, "内容发送失败，请重新发送", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
		
		if(avatarView != null){
			avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the sender id only for messages the local user did not send.
                    if (itemListener != null && message.direct() != AdapterMessage.Direct.SEND) {
                        itemListener.onUserClicked(message.getFrom());
                    }
                }
            });
		    
		    avatarView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Leaves the long press unconsumed.
                    return false;
                }
            });
		}
	}
	
	private void updateHeader(){
	    TextView timestamp = findViewById(R.id.timestamp);
	    if(timestamp != null){
	        // The first row shows its time. A later row hides it when
	        // AdapterDateUtils.isCloseEnough judges it near the previous item's time, so a run of
	        // close messages shows one timestamp above the first.
	        if(position == 0){
                timestamp.setText(AccountCheck.formatTime(new Date(message.getMsgTime())));
                timestamp.setVisibility(View.VISIBLE);
            }else{
                // The adapter must hold AdapterMessage items; a null previous item falls through
                // to showing the timestamp.
                AdapterMessage previousMessage = (AdapterMessage) adapter.getItem(position - 1);
                if(previousMessage != null && (AdapterDateUtils.isCloseEnough(message.getMsgTime(), previousMessage.getMsgTime()))){
                    timestamp.setVisibility(View.GONE);
                }else{
                    timestamp.setText(AccountCheck.formatTime(new Date(message.getMsgTime())));
                    timestamp.setVisibility(View.VISIBLE);
                }
            }
	    }
	    if(avatarView != null){
	        if(message.direct() == AdapterMessage.Direct.SEND){
                UserInfo userInfo = MyApplication.getInstance().getUserInfo();
                    // An empty or null myPubAvatar uses the account avatar with its frame;
                    // otherwise myPubAvatar is shown with a null frame.
                    if (StringUtils.isEmptyOrNull(myPubAvatar)) {
                        avatarView.setAvatar(userInfo.getAvatar(), userInfo.getAvatarFrame(), userInfo.getSex(), userInfo.getVip());
                    } else {
                        avatarView.setAvatar(myPubAvatar, null, userInfo.getSex(), userInfo.getVip());
                    }
            } else {
                if(canShowAvatar){
                    String type;
                    try {
                        // A missing message_type attribute is treated as text, so the member
                        // lookup below still runs.
                        type = message.getStringAttribute("message_type");
                    } catch (AdapterException e) {
                        e.printStackTrace();
                        type = "text";
                    }
                    // notice_message rows get no avatar call here, so the view keeps what it
                    // showed before.
                    if (!type.equals("notice_message")) {
                        // The cache key is the sender id with the co.user. prefix removed; for
                        // example, sender co.user.42 is looked up as 42. Values in the cache must
                        // be MemberData for the cast.
                        MemberData member = (MemberData) MemberCache.getInstance().getMembers().get(message.getFrom().replace("co.user.", ""));
                        if (null != member) {
                            avatarView.setAvatar(member.getAvatar(), member.getAvatarFrame(), member.getSex(), member.getVip());
                        } else {

                            // For senders missing from the cache, ETM_SendPm messages carry the
                            // user info as a JSON string inside the JSON in the content attribute,
                            // so it is parsed in two steps.
                            if (type.equals("ETM_SendPm")) {
                                try {
                                    String content = message.getStringAttribute("content");
                                    MessageBean msg = new Gson().fromJson(content, MessageBean.class);
                                    String user = msg == null ? null : msg.getMessage_userinfo();
                                    EaseUser userInfo = new Gson().fromJson(user, EaseUser.class);
                                    if (null != userInfo) {
                                        avatarView.setAvatar(userInfo.getAvatar(), null,1,0);
                                    } else {
                                        avatarView.setFrame(R.drawable.icon_default_avatar, null,1,0);
                                    }
                                } catch (AdapterException e) {
                                    e.printStackTrace();
                                    // A missing attribute, missing user info or malformed JSON
                                    // falls back to the default avatar.
                                    avatarView.setFrame(R.drawable.icon_default_avatar, null,1,0);
                                } catch (JsonParseException e) {
                                    e.printStackTrace();
                                    avatarView.setFrame(R.drawable.icon_default_avatar, null,1,0);
                                }
                            } else {
                                try {
                                    // Other types read the user info straight from the
                                    // message_userinfo attribute; a missing attribute shows the
                                    // default avatar.
                                    String userInfoStr = message.getStringAttribute("message_userinfo");
                                    EaseUser userInfo = new Gson().fromJson(userInfoStr, EaseUser.class);
                                    if (null != userInfo) {
                                        avatarView.setAvatar(userInfo.getAvatar(), null,1,0);
                                    }
                                } catch (AdapterException e) {
                                    e.printStackTrace();
                                    avatarView.setFrame(R.drawable.icon_default_avatar, null,1,0);
                                }
                            }
                        }
                    }
                } else {
                    // Uses ease_default_avatar, unlike the icon_default_avatar fallbacks above.
                    avatarView.setFrame(R.drawable.ease_default_avatar, null,1,0);
                }
            }
        }
	}
	
	/**
	 * inflate specifiy layout
	 */
	protected abstract void inflateLayout();
	
	/**
	 * find extra views while use customer layout
	 */
	protected abstract void initExtraViews();
	
	/**
	 * Subclass hook that fills its own views; setUpView calls it after the header is set and
	 * before listeners are attached.
	 */
	protected abstract void onSetUpView();
	
	/**
	 * Assigns every field first, because updateHeader, onSetUpView and the click handlers all read
	 * them.
	 */
	public void setUpView(AdapterMessage message,
			int position, EaseChatMessageList.ChatItemListener itemListener, MessageActionListener actionListener,
			EaseMessageListItemStyle itemShowType){
	    this.message = message;
	    this.position = position;
	    this.itemListener = itemListener;
	    this.actionListener = actionListener;
	    this.itemStyle = itemShowType;
	    
	    updateHeader();
	    onSetUpView();
	    
	    bindListeners();
	}


    /**
     * Receives bubble taps that itemListener did not consume, and a notice when the row leaves its
     * window.
     */
    public interface MessageActionListener{
        public void onBubbleClick(AdapterMessage message);
        public void onDetachedFromWindow();
    }

	@Override
	protected void onDetachedFromWindow() {
		// Notifies the listener before the framework's own detach handling runs.
		if (actionListener != null) {
			actionListener.onDetachedFromWindow();
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Stored in the protected bubbleUrl field for subclasses to read.
	 */
	public void setBubbleUrl(String url){
		this.bubbleUrl = url;
	}

	public void setCanShowAvatar(boolean bShow) {
	}

	/**
	 * Read by updateHeader on the next setUpView, so set it before binding.
	 */
	public void setMyPubAvatar(String url) {
		this.myPubAvatar = url;
	}

    /**
     * Stored in the protected showVipChatBG field for subclasses to read.
     */
    public void setShowVipChatBG(boolean isSet){
        this.showVipChatBG = isSet;
    }
}
