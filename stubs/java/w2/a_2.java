// Stands in for the entry point (obfuscated w2.a_2) of the SDK configured by y2.a_2; not served by Maven Central.
package w2;

import android.content.Context;

/**
 * The SDK's single instance, d. Starting it keeps the configuration; nothing is sent anywhere.
 */
public class a_2 {
    public static final a_2 d = new a_2();

    private Context context;
    private y2.a_2 config;

    /** init(context, config) */
    public void c(Context context, y2.a_2 config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }
}
