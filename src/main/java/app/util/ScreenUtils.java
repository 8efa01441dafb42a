package app.util;

import android.content.Context;

public class ScreenUtils {

    /**
     * The value is the width in raw pixels, not dp, for the current orientation.
     */
    public static int getScreenWidth(Context context){
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
