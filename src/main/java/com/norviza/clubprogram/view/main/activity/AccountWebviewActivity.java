/*
 * Picks one of two page addresses by tab and starts the shared web view screen with it. It asks
 * for the title bar to be hidden and passes the tab along.
 */
package com.norviza.clubprogram.view.main.activity;

import android.content.Context;
import android.content.Intent;

/**
 * The web pages of the user's account: its overview (levels and earnings) and its health (how the
 * account stands with the rules). They are shown like any web page, for the signed-in user (the
 * page gets the user id and token).
 */
public class AccountWebviewActivity extends WebviewActivity {

    public static final int TAB_ACCOUNT = 0;
    public static final int TAB_HEALTH = 1;

    private static final String ACCOUNT_URL = "https://app.service.example/background/user-account";
    private static final String HEALTH_URL = "https://app.service.example/background/account-health";

    public static void start(Context context, int tab) {
        // Any tab other than TAB_HEALTH, for example 5, falls back to the account overview page.
        String url = tab == TAB_HEALTH ? HEALTH_URL : ACCOUNT_URL;
        context.startActivity(new Intent(context, AccountWebviewActivity.class)
                .putExtra("url", url).putExtra("hideTitle", true).putExtra("tab", tab));
    }
}
