// Stands in for the chat SDK (Hyphenate/Easemob, not served by Maven Central): its task helpers (EasyUtils).
package com.imadapter.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class AdapterUtils {
    private AdapterUtils() {
    }

    /** Class name of the activity on top of this app's task, or null when none is known. */
    public static String getTopActivityName(Context context) {
        ActivityManager.RunningTaskInfo task = topTask(context);
        if (task == null || task.topActivity == null) {
            return null;
        }
        return task.topActivity.getClassName();
    }

    /** True when this app's task holds a single activity. */
    public static boolean isSingleActivity(Context context) {
        ActivityManager.RunningTaskInfo task = topTask(context);
        return task != null && task.numActivities == 1;
    }

    /** True when this app's process is in the foreground. */
    public static boolean isAppRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    private static ActivityManager.RunningTaskInfo topTask(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningTaskInfo> tasks;
        try {
            tasks = am.getRunningTasks(1);
        } catch (SecurityException e) {
            return null;
        }
        return tasks == null || tasks.isEmpty() ? null : tasks.get(0);
    }
}
