/*
 * Adds the voice variant to the base chat row. It picks the received or sent layout by the
 * message's direction, finds the duration text after inflation, and on each setUpView fills that
 * text from the url stored in the message's message_content JSON.
 */
package com.norviza.clubprogram.easemob.widget.chatrow;

import android.content.Context;
import android.net.Uri;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.imadapter.chat.AdapterMessage;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.club.MemberData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A voice message: its bubble shows the length that the url's "duration" query parameter gives.
 * A tap on the bubble goes to the row's action listener, which plays it.
 */
public class EaseChatRowVoice extends EaseChatRow {

    /**
     * Found in initExtraViews once the layout is inflated; onSetUpView writes to it on every bind.
     */
    TextView durationText;

    public EaseChatRowVoice(Context context, AdapterMessage message, int position, BaseAdapter adapter, List<MemberData> memberDataList) {
        super(context, message, position, adapter, memberDataList);
    }

    @Override
    protected void inflateLayout() {
        // Any direction other than RECEIVE gets the sent layout.
        inflater.inflate(message.direct() == AdapterMessage.Direct.RECEIVE ? R.layout.ease_row_received_voice : R.layout.ease_row_sent_voice, this);
    }

    @Override
    protected void initExtraViews() {
        durationText = findViewById(R.id.tv_duration);
    }

    @Override
    protected void onSetUpView() {
        // As for the other rows, only a sent message shows its status icon, and only while its
        // status is not 0.
        if (statusIcon != null) {
            statusIcon.setVisibility(message.getStatus() == 0 ? GONE : VISIBLE);
        }
        try {
            String url = new JSONObject(message.getStringAttribute("message_content", "")).getString("url");
            // For a url ending in ?duration=7, the text reads 7''.
            durationText.setText(Uri.parse(url).getQueryParameter("duration") + "''");
        } catch (JSONException e) {
            // Content that is not JSON, or has no url key, leaves the duration blank rather than
            // keeping a recycled row's old value.
            durationText.setText("");
        }
    }
}
