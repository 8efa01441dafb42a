/*
 * Date and time helpers based on the device clock and default time zone. They cover relative
 * labels such as "3天前" for "yyyy-MM-dd HH:mm:ss" timestamps, millisecond differences to a
 * deadline, a daily cutoff, mm:ss durations and yyyyMMdd day labels.
 */
package app.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    public static long timeDiff(long j) {
        // Positive while j is in the future, negative once it has passed.
        return j - new Date().getTime();
    }

    public static String formatRelativeTime(String startTime) {
        String relativeTime = null;
        if (startTime != null) {
            // startTime has to be in "yyyy-MM-dd HH:mm:ss" form for the difference to be computed.
            Date createTime = parseDateTime(startTime);
            long time = new Date().getTime() - createTime.getTime();
            // A month is counted as 31 days and a year as 12 such months (372 days); with integer
            // division, 40 days gives 40 / 31 = 1, shown as "1个月前".
            long year = 1000L * 60 * 60 * 24 * 31 * 12;
            long month = 1000L * 60 * 60 * 24 * 31;
            long day = 1000L * 60 * 60 * 24;
            long hour = 1000L * 60 * 60;
            long min = 1000L * 60;
            if (time > year) {
                relativeTime = (time / year) + "年前";
            } else if (time > month) {
                relativeTime = (time / month) + "个月前";
            } else if (time > day) {
                relativeTime = (time / day) + "天前";
            } else if (time > hour) {
                relativeTime = (time / hour) + "个小时前";
            } else if (time > min) {
                relativeTime = (time / min) + "分钟前";
            } else {
                // Anything under a minute, including times in the future, is labeled as just now.
                relativeTime = "刚刚";
            }
        }
        return relativeTime;
    }

    public static long getTodayDeadline() {
        Date now = new Date();
        // The modulo truncates to midnight UTC, not local midnight, so the deadline is 04:00 UTC;
        // in UTC+8 that is 12:00 local time.
        long currentDayStartTime = now.getTime() - now.getTime() % (1000 * 60 * 60 * 24);
        long deadline = currentDayStartTime + 1000 * 60 * 60 * 4;
        return deadline;
    }

    public static String formatDuration(String duration) {
        // Fractions are dropped and minutes are not capped at 60: "125.7" gives "02:05" and "3725"
        // gives "62:05".
        int second = (int) Float.parseFloat(duration);
        int min = second / 60;
        int sec = second % 60;
        String durationStr = (min < 10 ? "0" + min : min + "") + ":" + (sec < 10 ? "0" + sec : sec + "");
        return durationStr;
    }

    public static boolean isExpired(long deadline) {
        // Strictly after, so a deadline equal to now still counts as not expired.
        return new Date().getTime() > deadline;
    }

    public static Date parseDateTime(String modeTime) {
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The ParsePosition overload returns null instead of throwing when the text does not
        // match.
        Date timeGo = simpleDateFormat2.parse(modeTime, new ParsePosition(0));
        return timeGo;
    }

    public static String formatDateTime(long ts) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(ts));
    }

    /** A day written yyyyMMdd ("20261214") as month and day ("12月14日"); the text as given if it is not one. */
    public static String formatDay(String day) {
        Date date = new SimpleDateFormat("yyyyMMdd").parse(day, new ParsePosition(0));
        return date == null ? day : new SimpleDateFormat("M月d日").format(date);
    }

    /** Milliseconds left until the time (in milliseconds); negative once it has passed. */
    public static long getRemainingMillis(long endMillis) {
        return timeDiff(endMillis);
    }
}
