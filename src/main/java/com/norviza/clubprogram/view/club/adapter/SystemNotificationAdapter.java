/*
 * Binds system-notification chat messages into list rows. Each row shows the message's formatted
 * send time and the "text" field parsed from its JSON "message_content" attribute, rendered with
 * clickable links in an expandable text view. Per-row expanded state lives in expandStates, keyed
 * by adapter position, and is passed to LinkTextHelper on every bind. Link taps go to the optional
 * OnTextClickListener set through setOnTextClickListener.
 */
package com.norviza.clubprogram.view.club.adapter;

import app.util.AccountCheck;
import app.util.JsonUtils;
import app.util.LinkTextHelper;

import android.util.SparseBooleanArray;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.imadapter.chat.AdapterMessage;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.widget.MyColTextView;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemNotificationAdapter extends BaseQuickAdapter<AdapterMessage, BaseViewHolder> {

    /**
     * Maps adapter position to an expand flag; it is written by the expand listener and handed to
     * LinkTextHelper on each bind. Keys are positions, so entries follow the position rather than
     * the message if the list changes.
     */
    private SparseBooleanArray expandStates = new SparseBooleanArray();//收集每个item的展开状态

    public SystemNotificationAdapter(@Nullable List<AdapterMessage> data) {
        super(R.layout.item_system_notification, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final AdapterMessage item) {
        // Stays empty when the attribute is missing or is not valid JSON; the empty default makes
        // the JSONObject constructor throw, and the catch keeps the row showing its time with
        // blank text.
        String content = "";
        try {
            content = JsonUtils.optString(new JSONObject(item.getStringAttribute("message_content", "")), "text", "");
        } catch (JSONException e) {
        }
        holder.setText(R.id.tv_time, AccountCheck.formatTime(new Date(item.getMsgTime())));
        ExpandableTextView convertContent = (MyColTextView) holder.getView(R.id.tv_content);
        // LinkTextHelper gets the text together with the shared state map and this row's current
        // position; link taps do nothing while no listener is set.
        LinkTextHelper.setLinkedText((MyColTextView) holder.getView(R.id.tv_content), content, expandStates, holder.getAdapterPosition(), new LinkTextHelper.OnLinkClickListener() {
            @Override
            public void onLinkClick(String link) {
                if (listener != null) {
                    listener.onTextClick(link);
                }
            }
        });
        convertContent.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                // The position is read when the event fires rather than captured at bind time, so
                // it follows the holder if the row has moved.
                expandStates.put(holder.getAdapterPosition(), !isExpanded);
            }
        });
    }

    /**
     * Optional; while null, link taps are dropped.
     */
    private OnTextClickListener listener;

    public void setOnTextClickListener(OnTextClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the link string that LinkTextHelper reports for a tapped link.
     */
    public interface OnTextClickListener {
        void onTextClick(String url);
    }
}
