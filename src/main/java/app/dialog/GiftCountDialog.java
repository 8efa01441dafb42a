/*
 * Shows the gift's name and logo and reads a count from a text field. OK accepts the count only
 * when it parses to a positive int, then calls the callback and closes. Cancel calls cancel and
 * closes.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norviza.clubprogram.R;

import app.util.ImageLoader;

/**
 * Asks how many of one gift to send; the count must be a whole number above zero.
 */
public class GiftCountDialog extends Dialog {
    private final GiftCountCallback callback;
    private final String giftName;
    private final String giftLogo;

    public GiftCountDialog(@NonNull Context context, GiftCountCallback callback, String giftName, String giftLogo) {
        super(context, R.style.ConfirmDialog);
        this.callback = callback;
        this.giftName = giftName;
        this.giftLogo = giftLogo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gift_count);
        TextView nameView = findViewById(R.id.dialog_gift_name);
        ImageView logoView = findViewById(R.id.dialog_gift_logo);
        final EditText countView = findViewById(R.id.dialog_gift_count);
        nameView.setText(giftName);
        ImageLoader.load(logoView, giftLogo);
        findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Worked cases: " 5 " trims to 5 and is accepted. "0", "-3", "1.5" and an empty
                // field all give 0 and an error. "99999999999" is digits only but overflows int,
                // so parseInt throws and the count becomes 0.
                String text = countView.getText().toString().trim();
                int count;
                try {
                    // isDigitsOnly is true for an empty string, so the isEmpty check is what keeps
                    // an empty field away from parseInt.
                    count = TextUtils.isDigitsOnly(text) && !text.isEmpty() ? Integer.parseInt(text) : 0;
                } catch (NumberFormatException e) {
                    count = 0;
                }
                if (count <= 0) {
                    countView.setError("请输入数量");
                    return;
                }
                // callback is used without a null check, so one must be supplied. On an invalid
                // count the dialog stays open with the error on the field.
                callback.onCountSelected(count);
                dismiss();
            }
        });
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.cancel();
                dismiss();
            }
        });
    }

    public interface GiftCountCallback {
        void onCountSelected(int count);

        void cancel();
    }
}
