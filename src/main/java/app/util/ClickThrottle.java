/*
 * Debounces clicks app-wide: one static timestamp is shared by every caller, so any click within
 * 500 ms of the last accepted click counts as fast.
 */
package app.util;

/**
 * 描述: 点击频率限制
 */
public class ClickThrottle {
    private static long lastClickTime;
    private static long intervalMillis = 500L;

    /**
     * 判断刷下是否为快速刷下
     * 防止同一按钮在一段时间内触发多次,一次生效
     * @return 当前是否快速刷下
     */
    public static boolean isFastClick() {
        //获取当前时间
        long curClickTime = System.currentTimeMillis();
        //判断当前时间与上次刷下时间差是否小于防抖间隔
        if ((curClickTime - lastClickTime) < intervalMillis) {
            // A rejected click does not move the timestamp, so the window always runs from the
            // last accepted click.
            return true;
        }
        //更新最后刷下时间
        lastClickTime = System.currentTimeMillis();
        return false;
    }
}
