/*
 * Alias for AppUtils.dp2px taking whole dp, so it rounds the same way.
 */
package com.lantevo.util;

import android.content.Context;

import com.lantevo.utils.AppUtils;

public class DensityUtils {

    public static int dpToPx(Context context, int dp) {
        return AppUtils.dp2px(context, dp);
    }
}
