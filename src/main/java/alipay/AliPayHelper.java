/*
 * Pays an Alipay order on a new background thread and reads the result status. It then posts a
 * PayResultEvent with a success or fail action through the main looper, so EventBus subscribers
 * receive it on the main thread.
 */
package alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import event.PayResultEvent;

/**
 * Pays an order with Alipay and posts the outcome as a PayResultEvent on the main thread.
 */
public class AliPayHelper {

    /** Alipay's resultStatus for a paid order. */
    private static final String STATUS_PAID = "9000";

    /**
     * orderStr is the signed order the server made. The SDK call blocks, so it runs on its own
     * thread.
     */
    public static void pay(final Activity activity, final String orderStr) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderStr, true);
                // Any status other than the paid one counts as a failure, including a missing
                // status.
                final boolean paid = STATUS_PAID.equals(result.get("resultStatus"));
                // Posting through a main-looper Handler moves the event from the worker thread to
                // the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new PayResultEvent(paid
                                ? "ACTION_PAY_RESULT_BROADCAST_SUCCESS" : "ACTION_PAY_RESULT_BROADCAST_FAIL"));
                    }
                });
            }
        }).start();
    }
}
