/*
 * A ListView that turns the chat SDK's conversation objects into LocalConversationBean rows, shown
 * by a ConversationAdapter styled from XML attributes. init keeps a reference to the caller's list
 * and builds the adapter over the shared conversations list. refresh converts every entry through
 * MemberCache and swaps the result in. Because the reference is kept, later refresh calls pick up
 * changes the caller makes to that list.
 */
package com.norviza.clubprogram.easemob.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ListView;

import com.imadapter.easeui.R;
import com.norviza.clubprogram.entiy.LocalConversationBean;

import adapter.ConversationAdapter;
import app.chat.MemberCache;

import com.imadapter.chat.AdapterConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * conversation list
 *
 */
public class EaseConversationList extends ListView {
  protected int primaryColor;
  protected int secondaryColor;
  protected int tertiaryColor;
  protected int avatarSize;
  protected int itemSpacing;
  protected float cornerRadius;
  protected Context context;
  protected ConversationAdapter conversationAdapter;
  /**
   * Backing list handed to the adapter; updateConversations changes it in place, so the adapter
   * sees new rows without being rebuilt.
   */
  protected List<LocalConversationBean> conversations = new ArrayList<>();

  public EaseConversationList(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs);
  }

  public EaseConversationList(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(context, attrs);
  }

  private void initAttributes(Context context, AttributeSet attrs) {
    this.context = context;
    TypedArray ta = context.obtainStyledAttributes(attrs, com.norviza.clubprogram.R.styleable.EaseConversationList);

    // Attributes are read by index from the styleable. Colors fall back to color resources and
    // sizes to 0 when unset, and the tertiary fallback reuses the secondary color resource.
    primaryColor = ta.getColor(0,
        getResources().getColor(R.color.list_itease_primary_color));
    secondaryColor = ta.getColor(2,
        getResources().getColor(R.color.list_itease_secondary_color));
    tertiaryColor = ta.getColor(4,
        getResources().getColor(R.color.list_itease_secondary_color));
    avatarSize = ta.getDimensionPixelSize(1, 0);
    itemSpacing = ta.getDimensionPixelSize(3, 0);
    cornerRadius = ta.getDimension(5, 0);
    ta.recycle();

  }

  /**
   * Must run before updateConversations or getConversation, since both use conversationAdapter.
   */
  public void setupAdapter(){
    conversationAdapter = new ConversationAdapter(context, 0, conversations);
    conversationAdapter.setPrimaryColor(primaryColor);
    conversationAdapter.setAvatarSize(avatarSize);
    conversationAdapter.setSecondaryColor(secondaryColor);
    conversationAdapter.setItemSpacing(itemSpacing);
    conversationAdapter.setTertiaryColor(tertiaryColor);
    conversationAdapter.setCornerRadius(cornerRadius);

    setAdapter(conversationAdapter);
  }

  public synchronized int updateConversations(List<LocalConversationBean> conversationList) {
    // Changes apply only on the main thread; from any other thread the list is left as it is and
    // the old size is returned.
    if(Looper.getMainLooper() == Looper.myLooper()) {
      conversations.clear();
      conversations.addAll(conversationList);
      conversationAdapter.notifyDataSetChanged();
    }
    return conversations.size();
  }

  public LocalConversationBean getConversation(int position) {
    return conversationAdapter.getItem(position);
  }

  /** Shows the chat SDK's conversations held in the given list; refresh() shows them again. */
  public void init(List<AdapterConversation> conversationList) {
    sourceConversations = conversationList;
    setupAdapter();
    refresh();
  }

  public void refresh() {
    List<LocalConversationBean> beans = new ArrayList<>();
    for (AdapterConversation conversation : sourceConversations) {
      // Produces one bean per SDK conversation through MemberCache, keeping the source order.
      beans.add(MemberCache.getInstance().cacheConversation(conversation));
    }
    updateConversations(beans);
  }

  /**
   * Holds the caller's list from init; refresh reads it again on each call.
   */
  private List<AdapterConversation> sourceConversations = new ArrayList<>();


}
