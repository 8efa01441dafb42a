/*
 * Confirm/cancel dialog for a gift priced in diamonds, with two modes. The sender gets cancel and
 * send. The receiver gets reject and accept plus a countdown: a Timer posts a message every
 * second, and a Handler redraws the remaining time or, past the deadline, reports a timeout and
 * dismisses the dialog. The shared finished flag keeps a timeout from being reported after a
 * button press. Detaching from the window stops the timer and drops queued ticks.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norviza.clubprogram.R;

import java.util.Formatter;
import java.util.Timer;
import java.util.TimerTask;

public class GiftCountdownDialog extends BaseDialog {

    /**
     * Message code for every countdown tick; handleMessage ignores any other code.
     */
    private final int type = 1;
    private boolean isSender;
    private String giftName;
    private String diamondCount;
    private TextView titleView, nameView, countdownView, cancelView, confirmView, messageView;
    private GiftDialogListener listener;

    /**
     * Runs on its own background thread; it is scheduled only in receiver mode and is cancelled on
     * detach.
     */
    final Timer timer = new Timer();
    /**
     * Absolute wall-clock deadline in milliseconds, set when the receiver countdown starts.
     */
    private long endTime = 0;
    private long durationSeconds = 0;
    /**
     * Set by either button or by the first timeout, so onTimeout fires at most once and never
     * after a button press.
     */
    private boolean finished = false;

    /**
     * duration is in seconds and matters only to the receiver, because sender mode never starts
     * the countdown.
     */
    public GiftCountdownDialog(@NonNull Context context, boolean isSender, String giftName, String diamondCount, long duration) {
        super(context);
        this.isSender = isSender;
        this.giftName = giftName;
        this.diamondCount = diamondCount;
        this.durationSeconds = duration;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_gift_countdown;
    }

    public interface GiftDialogListener {
        void onCancel();
        void onConfirm();
        void onTimeout();
    }

    public void setListener(GiftDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView = findViewById(R.id.title);
        nameView = findViewById(R.id.name);
        countdownView = findViewById(R.id.countdown);
        cancelView = findViewById(R.id.cancel);
        confirmView = findViewById(R.id.confirm);
        messageView = findViewById(R.id.message);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finished = true;
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finished = true;
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });

        titleView.setText(diamondCount);
        nameView.setText(giftName);
        messageView.setText("1. 男生赠送" + giftName + "礼物" + diamondCount + "钻，发起揭晓双方身份邀请；");

        if (isSender) {
            cancelView.setText("取消");
            confirmView.setText("赠送");
            countdownView.setVisibility(View.GONE);
        } else {
            cancelView.setText("拒绝");
            confirmView.setText("接收");
            countdownView.setVisibility(View.VISIBLE);

            handler.sendEmptyMessage(type);
            // Example: a duration of 90 puts endTime 90000 ms after now.
            endTime = durationSeconds * 1000 + System.currentTimeMillis();
            // The TimerTask runs off the handler's thread, so it only posts a message and leaves
            // the view updates to the handler.
            timer.schedule(new TimerTask() {
                public void run() {
                    handler.sendEmptyMessage(type);
                }
            }, 0, 1000);
        }
    }

    // Ticks once per second: updates the countdown text, or reports the timeout and closes once the end time has passed.
    private Handler handler = new Handler() {
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == type) {
                if (System.currentTimeMillis() >= endTime) {
                    if (!finished) {
                        finished = true;
                        if (null != listener) {
                            listener.onTimeout();
                        }
                    }
                    // Dismisses on any tick past the deadline, even when the dialog is already
                    // finished.
                    dismiss();
                } else {
                    // Integer division drops the partial second: 89500 ms left gives 89 s, shown
                    // as 00:01:29.
                    long remainingTime = (endTime - System.currentTimeMillis()) / 1000;

                    long seconds = remainingTime % 60;
                    long minutes = (remainingTime / 60) % 60;
                    // Hours do not wrap, so 90000 s shows as 25:00:00.
                    long hour = (remainingTime / 60) / 60;

                    countdownView.setText(new Formatter().format("倒计时 %02d:%02d:%02d", hour, minutes, seconds).toString());
                }
            }
        }
    };

    @Override
    public void onDetachedFromWindow() {
        // Stops the timer and clears queued ticks, so no tick reaches the handler after the dialog
        // leaves the window.
        timer.cancel();
        handler.removeMessages(type);
        super.onDetachedFromWindow();
    }
}
