package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.VersionData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.summon.CardBean;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import event.AssetChangeEvent;
import event.BalanceChangeEvent;
import presenter.BasePresenter;

/** Small helpers shared by the app's screens. */
public class AppUtils {

    private static final String KEY_PRIVACY_AGREED = "privacyAgreed";
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#7833FF");

    /** The user id of the chat on screen, null while none is shown. */
    private static volatile String currentChatId;

    // ---- privacy consent and start ----

    /** Whether the user accepted the privacy terms (stored when the consent dialog is confirmed). */
    public static boolean isPrivacyAgreed() {
        return ConstantPrefs.getBoolean2(KEY_PRIVACY_AGREED);
    }

    public static void setPrivacyAccepted(boolean accepted) {
        ConstantPrefs.putBoolean(KEY_PRIVACY_AGREED, accepted);
    }

    /** Services that collect device data start with the app only once consent was given. */
    public static boolean shouldInitServices() {
        return isPrivacyAgreed();
    }

    // ---- app and device ----

    /** The app's version name, "" when unknown. */
    public static String getAppVersion() {
        Context context = MyApplication.getInstance();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The Android release the device runs, e.g. "14". */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The app part of the device description: its version name. */
    public static String getAppInfo(Context context) {
        return getAppVersion();
    }

    /** Which client registers: the platform and the app's version, e.g. "android-1.0.0". */
    public static String getClientInfo() {
        return "android-" + getAppVersion();
    }

    public static boolean isWeChatInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens this app's page in the system settings, where permissions can be granted. */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void goToAppSettings(Context context) {
        openAppSettings(context);
    }

    // ---- review (store audit) mode ----

    /**
     * While the server reports a check level (the app is under store review), paid and ranking
     * features such as VIP badges and gifts are hidden.
     */
    public static boolean isReviewMode(Context context) {
        VersionData versionData = MyApplication.getInstance().getVersionData();
        return versionData != null && versionData.getCheckLevel() != 0;
    }

    public static boolean isAuditMode(Context context) {
        return isReviewMode(context);
    }

    public static boolean isPrivacyMode(Context context) {
        return isReviewMode(context);
    }

    public static boolean isVipHidden(Context context) {
        return isReviewMode(context);
    }

    // ---- the signed-in user ----

    /** Whether the signed-in user's face verification passed. */
    public static boolean isFaceVerified() {
        UserData userData = MyApplication.getInstance().getUserData();
        return userData != null && userData.getFaceData() != null && userData.getFaceData().getStatus() == 2;
    }

    /** Free uses the user has left of a kind (the cards of that type). */
    public static int getFreeCount(int type) {
        int count = 0;
        for (CardBean card : MyApplication.getInstance().getCardList()) {
            if (card.getType() == type) {
                count++;
            }
        }
        return count;
    }

    /** Whether the user holds a card of this kind (1: a chat card is in use). */
    public static int getFlag(int type) {
        return getFreeCount(type);
    }

    /** Applies an asset change to the stored balance: type 2 adds diamonds, others take them off. */
    public static void onAssetChanged(AssetChangeEvent event) {
        changeBalance(event.getType() == 2, event.getAmount());
    }

    /** Applies a balance change to the stored balance: type 2 spent diamonds, others received them. */
    public static void applyBalanceChange(BalanceChangeEvent event) {
        changeBalance(event.getType() != 2, event.getAmount());
    }

    private static void changeBalance(boolean increase, String amount) {
        UserData userData = MyApplication.getInstance().getUserData();
        if (userData == null || userData.getUserInfo() == null) {
            return;
        }
        UserInfo userInfo = userData.getUserInfo();
        String balance = increase
                ? add(userInfo.getAssetDiamond(), amount)
                : subtract(userInfo.getAssetDiamond(), amount);
        userInfo.setAssetDiamond(balance);
        MyApplication.getInstance().saveUserData(userData);
    }

    /** System accounts ("admin", the system message senders) get no profile or relation. */
    public static boolean isSystemAccount(String userId) {
        return "admin".equals(userId) || "system_message".equals(userId) || "system_cmd".equals(userId);
    }

    public static boolean isSystemUser(String userId) {
        return isSystemAccount(userId);
    }

    public static void setCurrentChatId(String userId) {
        currentChatId = userId;
    }

    /** A web page url with the signed-in user's id and token added. */
    public static String appendCommonParams(String url) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("user_id", userInfo.getUserId());
        builder.appendQueryParameter("token", userInfo.getToken());
        return builder.build().toString();
    }

    // ---- text ----

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean hasValue(String value) {
        return !isEmptyValue(value);
    }

    /** Empty, blank or the text "null". */
    public static boolean isEmptyValue(String value) {
        return value == null || value.trim().isEmpty() || "null".equals(value.trim());
    }

    /** A media message without its send time is shown as missing. */
    public static boolean isTimeMissing(String sendTime) {
        return isEmptyValue(sendTime);
    }

    public static Spanned formatHtml(String html) {
        return fromHtml(html);
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /** The text with two ranges [start1, end1) and [start2, end2) in the highlight colour. */
    public static SpannableString highlightText(String text, int start1, int end1, int start2, int end2) {
        SpannableString spannable = new SpannableString(text);
        int length = text.length();
        if (start1 < end1 && start1 >= 0 && end1 <= length) {
            spannable.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (start2 < end2 && start2 >= 0 && end2 <= length) {
            spannable.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /** "IP属地：<place>", or 未知 when the place is unknown. */
    public static String formatLocation(String location) {
        return "IP属地：" + (isEmptyValue(location) ? "未知" : location);
    }

    public static String formatIpLocation(String location) {
        return formatLocation(location);
    }

    /** value, or defaultValue when value is empty. */
    public static String formatWithDefault(String value, String defaultValue) {
        return isEmptyValue(value) ? defaultValue : value;
    }

    public static String encodeUrl(String url) {
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }

    /** A file url of the server's file store as its key (the part after files/); other urls unchanged. */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return null;
        }
        String prefix = BasePresenter.baseUrl() + "files/";
        return url.startsWith(prefix) ? url.substring(prefix.length()) : url;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showSoftInput(View view, Context context) {
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // ---- numbers (amounts come as decimal text) ----

    public static String add(String a, String b) {
        return plain(decimal(a).add(decimal(b)));
    }

    public static String subtract(String a, String b) {
        return plain(decimal(a).subtract(decimal(b)));
    }

    public static String multiply(String a, String b) {
        return plain(decimal(a).multiply(decimal(b)));
    }

    /** What count gifts of this diamond price cost together. */
    public static String calcGiftTotal(String count, String diamond) {
        return multiply(count, diamond);
    }

    /** The balance after spending amount, never below 0. */
    public static String subtractDiamond(String balance, String amount) {
        return plain(decimal(balance).subtract(decimal(amount)).max(BigDecimal.ZERO));
    }

    /** Large numbers in units of ten thousand: 12500 gives "1.3w"; smaller ones as they are. */
    public static String formatNumber(String value) {
        BigDecimal number = decimal(value);
        if (number.abs().compareTo(BigDecimal.valueOf(10000)) >= 0) {
            return plain(number.divide(BigDecimal.valueOf(10000), 1, RoundingMode.HALF_UP)) + "w";
        }
        return plain(number);
    }

    public static String formatPrice(String value) {
        return plain(decimal(value));
    }

    public static String formatAmount(String value) {
        return plain(decimal(value));
    }

    public static String formatDiamond(String value) {
        return plain(decimal(value));
    }

    public static String formatDiamondCount(String value) {
        return plain(decimal(value));
    }

    public static String formatDiamondReserve(String value) {
        return plain(decimal(value));
    }

    public static String formatValue(double value) {
        return plain(BigDecimal.valueOf(value));
    }

    public static String formatIntimacy(int intimacy) {
        return intimacy + "°C";
    }

    public static String formatOrderTimes(int times) {
        return times + "次";
    }

    public static int parseInt(String value) {
        return decimal(value).intValue();
    }

    public static int parseIntimacy(String value) {
        return decimal(value).intValue();
    }

    public static int toInt(double value) {
        return (int) value;
    }

    public static int intimacyToInt(double intimacy) {
        return (int) intimacy;
    }

    public static <T> List<T> reverseList(List<T> list) {
        List<T> reversed = new ArrayList<>(list);
        Collections.reverse(reversed);
        return reversed;
    }

    private static BigDecimal decimal(String value) {
        if (isEmptyValue(value)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String plain(BigDecimal value) {
        BigDecimal stripped = value.stripTrailingZeros();
        return stripped.scale() < 0 ? stripped.setScale(0).toPlainString() : stripped.toPlainString();
    }

    // ---- sizes and the status bar ----

    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** A transparent status bar the content draws under; darkText for light backgrounds. */
    public static void setStatusBarStyle(Activity activity, boolean darkText) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public static void setStatusBarMode(Activity activity, boolean darkText) {
        setStatusBarStyle(activity, darkText);
    }

    public static void setStatusBarLightMode(Activity activity, boolean darkText) {
        setStatusBarStyle(activity, darkText);
    }

    public static void setImmersiveStatusBar(Activity activity, boolean darkText) {
        setStatusBarStyle(activity, darkText);
    }

    public static void setTranslucentStatus(Activity activity, boolean darkText) {
        setStatusBarStyle(activity, darkText);
    }

    // ---- level and VIP art (drawables named by level; 0 when the app has none for a level) ----

    public static int getVipIconRes(int vip) {
        return drawable("ic_vip_" + vip);
    }

    public static int getVipLevelIcon(int vip) {
        return getVipIconRes(vip);
    }

    public static int getVipBackground(int vip) {
        return drawable("bg_vip_" + vip);
    }

    public static void setVipIcon(ImageView view, int vip) {
        view.setImageResource(getVipIconRes(vip));
    }

    /** The VIP badge of a list row. */
    public static void setVipBadge(View view, int vip) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(getVipIconRes(vip));
        }
    }

    public static void setLevelIcon(ImageView view, int level) {
        view.setImageResource(getVipIconRes(level));
    }

    public static int getCharmIconRes(int level) {
        return drawable("ic_charm_" + level);
    }

    public static int getCharmLevelIcon(int level) {
        return getCharmIconRes(level);
    }

    public static int getCharmIcon(int level) {
        return getCharmIconRes(level);
    }

    public static int getCharmLevelBackground(int level) {
        return drawable("bg_charm_" + level);
    }

    public static int getCharmBackground(int level) {
        return getCharmLevelBackground(level);
    }

    public static int getSingerLevelIcon(int level) {
        return drawable("ic_singer_level_" + level);
    }

    private static int drawable(String name) {
        Context context = MyApplication.getInstance();
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        }
        return id;
    }
}
