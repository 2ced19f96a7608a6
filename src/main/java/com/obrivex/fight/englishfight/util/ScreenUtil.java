/*
 * Converts dp to pixels and reports display size from the context's current DisplayMetrics.
 */
package com.obrivex.fight.englishfight.util;

import android.content.Context;

/** Screen size and dp conversion. */
public class ScreenUtil {
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5f before the cast rounds positive values to nearest: 3 dp at density 1.5 is
        // 4.5, plus 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
