package provider;

import android.widget.BaseAdapter;

import com.imadapter.chat.AdapterMessage;

import app.mvp.club.MessageView;

/** Lets a chat screen show some messages with its own row view. */
public interface MessageProvider {

    /** How many extra row view types the provider adds. */
    int getViewType();

    /** The row for message, or null to use the message list's own. */
    MessageView createView(AdapterMessage message, int position, BaseAdapter adapter);
}
