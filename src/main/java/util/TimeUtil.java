/*
 * Turns a login time in milliseconds, given as a number or as text, into a coarse relative phrase
 * counted in whole minutes, hours or days.
 */
package util;

/**
 * When a user was last seen, as a list row says it.
 */
public class TimeUtil {

    /** "刚刚在线", "5分钟前在线", "3小时前在线" or "2天前在线" for a time in milliseconds. */
    public static String formatLastLogin(long loginMillis) {
        // Clamped at zero, so a time in the future reads as just now.
        long passed = Math.max(0, System.currentTimeMillis() - loginMillis);
        long minutes = passed / 60000;
        if (minutes < 1) {
            return "刚刚在线";
        } else if (minutes < 60) {
            return minutes + "分钟前在线";
        } else if (minutes < 24 * 60) {
            // Integer division truncates: 90 minutes gives 1 hour, and 2000 minutes gives 1 day.
            return (minutes / 60) + "小时前在线";
        }
        return (minutes / (24 * 60)) + "天前在线";
    }

    /** As formatLastLogin(long), for the time as text; empty when there is none. */
    public static String formatLastLogin(String loginMillis) {
        if (loginMillis == null || loginMillis.trim().isEmpty() || "null".equals(loginMillis)) {
            return "";
        }
        try {
            return formatLastLogin(Long.parseLong(loginMillis.trim()));
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
