/*
 * Static helpers that read and update app-wide state held by MyApplication (signed-in user, card
 * list, server version data) and preferences, plus text, number, url, drawable and window helpers
 * for screens. Many public methods are thin aliases that delegate to one implementation: every
 * review-mode check goes to isReviewMode, status bar calls to setStatusBarStyle, icon lookups to
 * drawable, and balance events to changeBalance. Money and counts travel as decimal text: decimal
 * parses them leniently into BigDecimal and plain renders them back without trailing zeros or
 * exponents. Methods that touch the user or card data expect MyApplication to hold them; logout
 * and toLogin clear that state and restart the login screen in a fresh task.
 */
package app.util;

import com.norviza.clubprogram.view.login.activity.LoginActivity;

import app.chat.MemberCache;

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
import com.norviza.clubprogram.entiy.community.SkillTemplateData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.summon.CardBean;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import event.AssetChangeEvent;
import event.BalanceChangeEvent;
import presenter.BasePresenter;

/** Small helpers shared by the app's screens. */
public class AppUtils {

    /**
     * Preference key shared by setPrivacyAccepted (writer) and isPrivacyAgreed (reader); renaming
     * it makes a previously given consent unreadable.
     */
    private static final String KEY_PRIVACY_AGREED = "privacyAgreed";
    /**
     * Anchored, so surrounding text fails: a leading 1, a second digit 3 to 9, then exactly nine
     * digits. "13812345678" passes, "12812345678" fails on its second digit.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Parsed once when the class loads; only the two-range highlightText uses it, the one-range
     * version takes its colour from the caller.
     */
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#7833FF");

    /** The user id of the chat on screen, null while none is shown. */
    private static volatile String currentChatId;

    // ---- privacy consent and start ----

    /** Whether the user accepted the privacy terms (stored when the consent dialog is confirmed). */
    public static boolean isPrivacyAgreed() {
        // Reads the same flag setPrivacyAccepted writes.
        return ConstantPrefs.getBoolean2(KEY_PRIVACY_AGREED);
    }

    /**
     * Passing false overwrites the stored consent, so shouldInitServices returns false again from
     * the next check on.
     */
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
        // The application context lets this run without any activity.
        Context context = MyApplication.getInstance();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName may be null when none is declared; mapping it to "" keeps callers such
            // as getClientInfo from building the text "null".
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
        // With version "1.0.0" this gives "android-1.0.0"; with an unknown version it gives just
        // "android-".
        return "android-" + getAppVersion();
    }

    public static boolean isWeChatInstalled(Context context) {
        // Presence is tested by asking the package manager for WeChat's package; the
        // NameNotFoundException below means it is not installed.
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens this app's page in the system settings, where permissions can be granted. */
    public static void openAppSettings(Context context) {
        // The "package:<name>" uri points the settings screen at this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a non-activity context such as the application needs
        // FLAG_ACTIVITY_NEW_TASK or the framework throws; an activity context keeps the settings
        // page in the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void goToAppSettings(Context context) {
        openAppSettings(context);
    }

    /** A path or file:// uri handed back by a screen, as a plain file path. */
    public static String toFilePath(String pathOrUri) {
        if (pathOrUri != null && pathOrUri.startsWith("file://")) {
            return Uri.parse(pathOrUri).getPath();
        }
        return pathOrUri;
    }

    public static void startPermissionSettings(Context context) {
        openAppSettings(context);
    }

    /** The version name shown to the user, e.g. "1.0.0". */
    public static String getVersionName(Context context) {
        return getAppVersion();
    }

    /** Whether the server's configuration offers a version newer than the one installed. */
    public static boolean isNewVersionAvailable(Context context) {
        VersionData versionData = MyApplication.getInstance().getVersionData();
        // Before the server's version data is loaded no update is reported.
        if (versionData == null) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Compares integer version codes, not names; an equal code means no update.
            return versionData.getAppVersionCode() > info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Users a woman may accost a day; the server allows the same number at every charm level. */
    private static final int DAILY_ACCOST_LIMIT = 20;

    public static int getDailyAccostLimit(int charmLevel) {
        return DAILY_ACCOST_LIMIT;
    }

    /**
     * Signs the user out (chat and account) after the server refused the session, tells why and
     * brings back the login screen in a new task.
     */
    public static void logout(Activity activity, String message) {
        // With no activity nothing happens at all: no toast and no sign-out.
        if (activity == null) {
            return;
        }
        // The toast is shown first, while the activity used as its context is still alive.
        showToast(activity, message);
        // The chat session is signed out before the app account; toLogin, by contrast, only clears
        // the account.
        MemberCache.getInstance().logout(null);
        MyApplication.getInstance().logout();
        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK finishes every activity of the task, so Back cannot return to a
        // signed-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /** Sharing to a single WeChat friend needs WeChat on the device. */
    public static boolean isSingleShareSupported() {
        return isWeChatInstalled(MyApplication.getInstance());
    }

    // ---- review (store audit) mode ----

    /**
     * While the server reports a check level (the app is under store review), paid and ranking
     * features such as VIP badges and gifts are hidden.
     */
    public static boolean isReviewMode(Context context) {
        VersionData versionData = MyApplication.getInstance().getVersionData();
        // Any nonzero check level counts as review; 0 or missing data means normal mode. Every
        // hiding predicate below (isAuditMode, isVipHidden, isFreeMode, isLimitedMode,
        // isRestrictedMode and others) delegates here, so a change here changes all of them.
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
        // Only status 2 counts as passed; a missing user or missing face data gives false.
        return userData != null && userData.getFaceData() != null && userData.getFaceData().getStatus() == 2;
    }

    /** Free uses the user has left of a kind (the cards of that type). */
    public static int getFreeCount(int type) {
        // Counts the cards of the type in the list MyApplication holds: two type-1 cards and one
        // type-4 card give 2 for type 1, 1 for type 4 and 0 for type 2.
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
        // Returns the card count of the type, so any positive value means at least one such card
        // is held.
        return getFreeCount(type);
    }

    /** A card of this kind the user holds (1 talk, 2 chat order, 4 pub, 5 voice chat order), or null. */
    public static CardBean getCard(int type) {
        // Returns the first matching card in list order.
        for (CardBean card : MyApplication.getInstance().getCardList()) {
            if (card.getType() == type) {
                return card;
            }
        }
        return null;
    }

    public static int getCardCount(int type) {
        return getFreeCount(type);
    }

    /** The server took the card for a message: it leaves the user's stored cards. */
    public static void consumeCard(CardBean card) {
        // Works on a copy, so the list MyApplication holds is replaced only through setCardList
        // with the result.
        List<CardBean> cards = new ArrayList<>(MyApplication.getInstance().getCardList());
        for (int i = 0; i < cards.size(); i++) {
            // Matches by card id and skips cards without one; only the first match is removed, and
            // when nothing matches the same contents are stored again.
            if (cards.get(i).getCardId() != null && cards.get(i).getCardId().equals(card.getCardId())) {
                cards.remove(i);
                break;
            }
        }
        MyApplication.getInstance().setCardList(cards);
    }

    /** Messages to the system accounts go straight through the chat SDK, with no relation or card. */
    public static boolean isDirectSendTarget(String userId) {
        return isSystemAccount(userId);
    }

    /** Applies an asset change to the stored balance: type 2 adds diamonds, others take them off. */
    public static void onAssetChanged(AssetChangeEvent event) {
        // Type 2 maps to an increase here, while applyBalanceChange maps type 2 to a decrease: on
        // a balance of "120", an AssetChangeEvent of type 2 for "50" stores "170", a
        // BalanceChangeEvent of type 2 for "50" stores "70".
        changeBalance(event.getType() == 2, event.getAmount());
    }

    /** Applies a balance change to the stored balance: type 2 spent diamonds, others received them. */
    public static void applyBalanceChange(BalanceChangeEvent event) {
        changeBalance(event.getType() != 2, event.getAmount());
    }

    /** The skill templates the app loaded from the server (null until loaded). */
    public static List<SkillTemplateData> getSkillTemplates() {
        return MyApplication.getInstance().getSkillTemplateList();
    }

    /** The total recharge, in yuan, that VIP level reaches (level 0 needs none; 12 diamonds a yuan). */
    public static int getVipLevelValue(int level) {
        int[] values = {0, 100, 1000, 3000, 6000, 10000, 20000, 50000, 100000, 200000, 500000};
        // The level is clamped into the table: a negative level reads index 0 (0), level 3 gives
        // 3000, and any level above 10 gives 500000.
        return values[Math.max(0, Math.min(level, values.length - 1))];
    }

    private static void changeBalance(boolean increase, String amount) {
        UserData userData = MyApplication.getInstance().getUserData();
        // Without signed-in user info the change is dropped, not queued.
        if (userData == null || userData.getUserInfo() == null) {
            return;
        }
        UserInfo userInfo = userData.getUserInfo();
        // Plain add and subtract are used, so the stored balance is not clamped: "30" minus "50"
        // stores "-20", unlike subtractDiamond.
        String balance = increase
                ? add(userInfo.getAssetDiamond(), amount)
                : subtract(userInfo.getAssetDiamond(), amount);
        userInfo.setAssetDiamond(balance);
        // userInfo belongs to userData, so saving userData persists the new balance.
        MyApplication.getInstance().saveUserData(userData);
    }

    /** System accounts ("admin", the system message senders) get no profile or relation. */
    public static boolean isSystemAccount(String userId) {
        // Exact, case-sensitive comparison against the three ids.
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
        // Uri.Builder keeps any existing query and percent-encodes the appended values; the keys
        // are "user_id" and "token", whereas buildUrl appends "userId" and "token".
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("user_id", userInfo.getUserId());
        builder.appendQueryParameter("token", userInfo.getToken());
        return builder.build().toString();
    }

    // ---- text ----

    public static boolean isMobile(String mobile) {
        // Null is not a mobile number.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean hasValue(String value) {
        return !isEmptyValue(value);
    }

    /** Empty, blank or the text "null". */
    public static boolean isEmptyValue(String value) {
        // "null" is compared after trimming, so " null " counts as empty, but the check is
        // case-sensitive and "NULL" counts as a value.
        return value == null || value.trim().isEmpty() || "null".equals(value.trim());
    }

    public static Spanned formatHtml(String html) {
        return fromHtml(html);
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        // On API 24 and up FROM_HTML_MODE_LEGACY keeps the same rendering as the one-argument form
        // used on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /** The text with two ranges [start1, end1) and [start2, end2) in the highlight colour. */
    public static SpannableString highlightText(String text, int start1, int end1, int start2, int end2) {
        SpannableString spannable = new SpannableString(text);
        int length = text.length();
        // Each range is applied only when non-empty and inside the text; a bad range is skipped
        // instead of throwing. For "abcdef" with (1, 3, 4, 9) only "bc" is coloured, since 9 is
        // past the length 6.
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
        // Blank text and "null" also show as unknown, because isEmptyValue decides.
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
            // Form encoding of the whole string: spaces become "+" and "/" becomes "%2F".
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
        // The prefix is rebuilt on every call from the current base url: "<base>files/a/b.png"
        // gives "a/b.png", while a url on another host is returned as is.
        String prefix = BasePresenter.baseUrl() + "files/";
        return url.startsWith(prefix) ? url.substring(prefix.length()) : url;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showSoftInput(View view, Context context) {
        // The view gets focus before the keyboard is requested; SHOW_IMPLICIT asks for it as a
        // hint rather than forcing it.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // ---- numbers (amounts come as decimal text) ----

    public static String add(String a, String b) {
        // Missing or unparseable operands count as 0, and trailing zeros are stripped: add("1.50",
        // "") gives "1.5".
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
        // The result is clamped at zero: "30" minus "50" gives "0".
        return plain(decimal(balance).subtract(decimal(amount)).max(BigDecimal.ZERO));
    }

    /** The balance after receiving amount. */
    public static String addDiamond(String balance, String amount) {
        return add(balance, amount);
    }

    /** Large numbers in units of ten thousand: 12500 gives "1.3w"; smaller ones as they are. */
    public static String formatNumber(int value) {
        return formatNumber(String.valueOf(value));
    }

    public static String formatNumber(String value) {
        BigDecimal number = decimal(value);
        // The magnitude is tested, so negatives shorten too. Division keeps one decimal rounded
        // HALF_UP: 12500 gives 1.25, then 1.3, "1.3w"; 10000 gives "1w" after plain strips ".0";
        // 9999 stays "9999".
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
        // intValue drops the fraction toward zero and keeps only the low 32 bits of larger values:
        // "3.9" gives 3, "abc" gives 0.
        return decimal(value).intValue();
    }

    public static int parseIntimacy(String value) {
        return decimal(value).intValue();
    }

    public static int toInt(double value) {
        // The cast truncates toward zero: -2.7 gives -2, NaN gives 0, and values beyond int range
        // saturate at its bounds.
        return (int) value;
    }

    public static int intimacyToInt(double intimacy) {
        return (int) intimacy;
    }

    /** The intimacy (heart temperature) with a contact as the whole number the lists show. */
    public static int toIntimacyScore(double intimacy) {
        return (int) intimacy;
    }

    /** The intimacy kept with a cached member: its whole number. */
    public static int toIntimacyLevel(double intimacy) {
        return (int) intimacy;
    }

    /** A temperature as shown before its "°C". */
    public static String formatTemperature(int temperature) {
        return String.valueOf(temperature);
    }

    private static BigDecimal decimal(String value) {
        // Null, blank and "null" become zero without throwing.
        if (isEmptyValue(value)) {
            return BigDecimal.ZERO;
        }
        try {
            // Trimming lets " 12 " parse; any other unparseable text falls to zero below.
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String plain(BigDecimal value) {
        // Stripping 100 gives 1E+2 (scale -2), so a negative scale is reset to 0 to print "100";
        // "1.50" prints "1.5", and toPlainString never uses an exponent.
        BigDecimal stripped = value.stripTrailingZeros();
        return stripped.scale() < 0 ? stripped.setScale(0).toPlainString() : stripped.toPlainString();
    }

    // ---- sizes and the status bar ----

    public static int dpToPx(Context context, float dp) {
        // Rounded to the nearest pixel: 1.5 dp at density 3 is 4.5, which rounds to 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimension by name and gives 0 when the
        // platform has none.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** A transparent status bar the content draws under; darkText for light backgrounds. */
    public static void setStatusBarStyle(Activity activity, boolean darkText) {
        Window window = activity.getWindow();
        // A translucent status flag would override the transparent colour set below, so it is
        // cleared first; DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take
        // effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets content draw under the status bar, and LAYOUT_STABLE keeps insets
        // steady when bars change.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Dark icons exist only from API 23; below that darkText is ignored and icons stay light.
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
        // Resolved by name, so getVipIconRes(3) looks up "ic_vip_3"; a level without art gives 0.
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

    // ---- wallet, dress-up, shop and singer screens ----

    public static int getVipIcon(int vip) {
        return getVipIconRes(vip);
    }

    /** The badge of a singer level. */
    public static int getLevelIcon(int level) {
        return getSingerLevelIcon(level);
    }

    /** The recharge, in yuan, a VIP level needs. */
    public static int getVipThreshold(int level) {
        return getVipLevelValue(level);
    }

    /** The charm level a charm value reaches, on the same table as the VIP levels. */
    public static int getCharmLevel(int charmValue) {
        int level = 0;
        // Walks up the VIP thresholds while the value reaches the next one, capped at 10: 3500
        // passes 100, 1000 and 3000 and stops at 6000, giving 3; negative values give 0.
        while (level < 10 && charmValue >= getVipLevelValue(level + 1)) {
            level++;
        }
        return level;
    }

    /** Free mode (the app under store review) hides what is paid for. */
    public static boolean isFreeMode() {
        return isReviewMode(MyApplication.getInstance());
    }

    public static boolean isGiftEntryHidden(Context context) {
        return isReviewMode(context);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String mobile) {
        // Looser than isMobile: any second digit is accepted, so "12345678901" passes here but not
        // there.
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /** What a diamond amount withdraws in yuan, at the configured exchange ratio (12 diamonds a yuan by default). */
    public static String diamondToMoney(String diamonds) {
        VersionData versionData = MyApplication.getInstance().getVersionData();
        // The configured ratio is used only when positive; missing config or a ratio of 0 falls
        // back to 12, which also keeps the division below from dividing by zero.
        int ratio = versionData != null && versionData.getWithdrawConfig() != null
                && versionData.getWithdrawConfig().getDiamondExchangeRatio() > 0
                ? versionData.getWithdrawConfig().getDiamondExchangeRatio() : 12;
        // Two decimals rounded DOWN: "100" at 12 is 8.333…, giving "8.33"; "120" gives "10" once
        // trailing zeros are stripped.
        return plain(decimal(diamonds).divide(BigDecimal.valueOf(ratio), 2, RoundingMode.DOWN));
    }

    /** The time left until endTime (milliseconds), as HH:mm:ss; 00:00:00 once it has passed. */
    public static String formatCountdown(long endTime) {
        // Clamped to zero before converting, and partial seconds are dropped: 3725000 ms left
        // gives "01:02:05". Hours are not capped at 24, so 100 hours prints "100:00:00".
        long left = Math.max(0, endTime - System.currentTimeMillis()) / 1000;
        return String.format(java.util.Locale.US, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60);
    }

    /** The time left of a window (HH:mm:ss) that opened at start (yyyy-MM-dd HH:mm:ss), as HH:mm:ss. */
    public static String formatCountdown(String start, String window) {
        try {
            // Parsed in the device's default time zone; a window of "01:30:00" adds 5400000 ms to
            // the opening time.
            long opened = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).parse(start).getTime();
            String[] parts = window.split(":");
            long length = (Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2])) * 1000;
            return formatCountdown(opened + length);
        } catch (java.text.ParseException | RuntimeException e) {
            return window;
        }
    }

    /** How long is left to answer a song order that must be answered by endTime (milliseconds). */
    public static String formatEndTime(long endTime) {
        // At exactly endTime the order already counts as expired.
        return endTime > System.currentTimeMillis() ? formatCountdown(endTime) + "后过期" : "已过期";
    }

    /** An activity page's url with the signed-in user, so the page knows who opens it. */
    public static String buildUrl(String url) {
        if (url == null) {
            return null;
        }
        UserInfo info = MyApplication.getInstance().getUserInfo();
        // Without a signed-in user the url is returned unchanged.
        if (info == null || TextUtils.isEmpty(info.getUserId())) {
            return url;
        }
        // Parameters are joined as raw text, not encoded, with "&" when a query exists: a url
        // ending "?a=1" gets "&userId=7&token=t" appended.
        return url + (url.contains("?") ? "&" : "?") + "userId=" + info.getUserId() + "&token=" + info.getToken();
    }

    public static String processUrl(String url) {
        return buildUrl(url);
    }

    private static int drawable(String name) {
        Context context = MyApplication.getInstance();
        // Looks in drawable first, then mipmap; 0 when neither has the name, and
        // setImageResource(0) then leaves the view with no image.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        }
        return id;
    }

    // ---- home and voice square ----

    /** Under store review the app runs limited: recharge, VIP icons and paid entries are hidden. */
    public static boolean isLimitedMode(Context context) {
        return isReviewMode(context);
    }

    public static boolean isRechargeHidden(Context context) {
        return isReviewMode(context);
    }

    public static boolean isVipIconHidden(Context context) {
        return isReviewMode(context);
    }

    /** The customer service account shown first on the home page ("3"). */
    public static boolean isServiceUser(String userId) {
        return "3".equals(userId);
    }

    public static boolean isEmpty(String value) {
        // Unlike isEmptyValue, "null" is compared without trimming, so " null " counts as a value
        // here.
        return value == null || value.trim().isEmpty() || "null".equals(value);
    }

    /** Free uses left of a kind of card (1 talk, 2 chat order, 4 pub, 5 voice chat order). */
    public static int getFreeTimes(int type) {
        return getFreeCount(type);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void hideKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view or missing service is ignored.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** A stored url may arrive url-encoded; this gives it back plain. */
    public static String decodeUrl(String url) {
        if (url == null) {
            return null;
        }
        try {
            // URLDecoder turns "+" into a space; a malformed escape such as "%zz" throws
            // IllegalArgumentException, and the original text is returned.
            return java.net.URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return url;
        }
    }

    /** The session ended (e.g. the token expired): signs out and opens the log in screen. */
    public static void toLogin(Activity activity, String message) {
        // Unlike logout, blank messages show no toast and the chat session is not signed out.
        if (activity == null) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
        MyApplication.getInstance().logout();
        Intent intent = new Intent(activity, com.norviza.clubprogram.view.login.activity.LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    // ---- community screens: feed, KTV, ranks, skills and summons ----

    public static int getCharmLevelRes(int level) {
        return getCharmIconRes(level);
    }

    public static int getVipLevelRes(int vip) {
        return getVipIconRes(vip);
    }

    /** The VIP icon of the level; hidden for users without VIP. */
    public static void showVipIcon(ImageView view, int vip) {
        // Zero or negative levels hide the view, and no icon is loaded for them.
        view.setVisibility(vip > 0 ? View.VISIBLE : View.GONE);
        if (vip > 0) {
            setVipIcon(view, vip);
        }
    }

    public static int getSingerLevelRes(int level) {
        return getSingerLevelIcon(level);
    }

    /** Restricted mode (the app under store review) hides prices and paid art. */
    public static boolean isRestrictedMode(Context context) {
        return isReviewMode(context);
    }

    /** A count as a row shows it: 12345 gives "1.2万". */
    public static String formatCount(int count) {
        if (count >= 10000) {
            // RoundingMode.DOWN, unlike formatNumber's HALF_UP, and zeros are not stripped: 10000
            // gives "1.0万", 12345 and 12999 both give "1.2万".
            return new BigDecimal(count).divide(new BigDecimal(10000), 1, RoundingMode.DOWN).toPlainString() + "万";
        }
        return String.valueOf(count);
    }

    /** Whether the id is the signed-in user's. */
    public static boolean isCurrentUser(String userId) {
        UserInfo user = MyApplication.getInstance().getUserInfo();
        // False when either side has no id, so two missing ids never match.
        return user != null && userId != null && userId.equals(user.getUserId());
    }

    /** A user id that names nobody (missing, "null" or 0), as system notices carry. */
    public static boolean isInvalidUser(String userId) {
        // isEmptyValue short-circuits first, so trim is never called on null; "0" and " 0 " both
        // count as invalid.
        return isEmptyValue(userId) || "0".equals(userId.trim());
    }

    /** The text with [start, end) in the given colour. */
    public static SpannableString highlightText(String text, int start, int end, int color) {
        SpannableString spannable = new SpannableString(text);
        // Same bounds rule as the two-range version: an empty or out-of-range span is skipped.
        if (start < end && start >= 0 && end <= text.length()) {
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static SpannableString buildHighlightText(String text, int start1, int end1, int start2, int end2) {
        return highlightText(text, start1, end1, start2, end2);
    }

    /** Applies a balance change to the stored balance (as applyBalanceChange). */
    public static void handleBalanceChange(BalanceChangeEvent event) {
        applyBalanceChange(event);
    }

    public static void dispatchBalanceChange(BalanceChangeEvent event) {
        applyBalanceChange(event);
    }

    /** A link as a web page opens it: a bare host or path gets https. */
    public static String formatUrl(String url) {
        // Blank input or "null" becomes an empty string, not a url.
        if (isEmptyValue(url)) {
            return "";
        }
        String value = url.trim();
        return value.contains("://") ? value : "https://" + value;
    }

    /** Lays the activity under a transparent status bar, with dark or light status icons. */
    public static void setStatusBar(Activity activity, boolean darkIcons) {
        Window window = activity.getWindow();
        // Unlike setStatusBarStyle this does not clear FLAG_TRANSLUCENT_STATUS, so a window
        // already carrying that flag keeps it.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /** The skills a woman can be appraised for, when the server's list has not come yet. */
    public static List<SkillTemplateData> getDefaultSkillTemplates() {
        // Each id is used both as the template id and as the summon type.
        String[][] skills = {{"6", "虚拟女友"}, {"7", "陪玩游戏"}, {"8", "哄睡安眠"}, {"9", "起床叫醒"}, {"10", "小黑屋"}};
        List<SkillTemplateData> templates = new ArrayList<>();
        for (String[] skill : skills) {
            SkillTemplateData template = new SkillTemplateData();
            template.setSkillTemplateId(skill[0]);
            template.setSummonType(skill[0]);
            template.setName(skill[1]);
            template.setTitle(skill[1]);
            templates.add(template);
        }
        return templates;
    }

    /** The diamonds to keep in the wallet before a paid call at this price a minute: three minutes' worth. */
    public static String calculateReserve(String pricePerMinute) {
        // Three times the price: "2.5" gives "7.5".
        return multiply(pricePerMinute, "3");
    }

    /** Shows the prize won (odds and diamonds) over the page for three seconds. */
    public static void showPrizeAnimation(Activity activity, View layoutPrize, android.widget.TextView tvRate,
                                          android.widget.TextView tvDiamond, ImageView animation, View layoutDetail,
                                          event.PrizeEvent prize) {
        // Skipped when the activity is gone or finishing, or there is no prize.
        if (activity == null || activity.isFinishing() || prize == null) {
            return;
        }
        tvRate.setText(prize.getRate() + "倍");
        tvDiamond.setText(prize.getDiamond() + "钻");
        layoutPrize.setVisibility(View.VISIBLE);
        animation.setVisibility(View.VISIBLE);
        layoutDetail.setVisibility(View.VISIBLE);
        // The callback is posted on layoutPrize, so it runs on the UI thread after 3000 ms; it
        // hides the prize and detail layouts but leaves the animation view visible.
        layoutPrize.postDelayed(() -> {
            layoutPrize.setVisibility(View.GONE);
            layoutDetail.setVisibility(View.GONE);
        }, 3000);
    }
}
