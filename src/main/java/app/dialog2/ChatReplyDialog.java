/*
 * Dialog that shows the chat-reply description from the application's version data.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;

public class ChatReplyDialog extends BaseDialog {

    private TextView replyView;

    public ChatReplyDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_chat_reply;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        replyView = findViewById(R.id.content);
        // The text is read and set once in onCreate, so later changes to the version data do not
        // show while this dialog exists.
        replyView.setText(MyApplication.getInstance().getVersionData().getChatReplyDesc());
    }
}
