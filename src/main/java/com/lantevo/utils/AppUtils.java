/*
 * Static helpers that use either a passed Context or the application context from
 * MyApplication.getContext. Most lookups go through PackageManager or resources and return a
 * fallback, "" or 0, when the lookup fails. getPackageInfo is the exception: it throws instead.
 */
package com.lantevo.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lantevo.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * App-wide helpers: sizes, the app's own name, package and manifest meta-data, calls, asset text.
 */
public class AppUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px instead of 27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own dimen by name; an id of 0 means it is absent, and then 0 px
        // is returned.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getAppName() {
        Context context = MyApplication.getContext();
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    public static PackageInfo getPackageInfo() {
        Context context = MyApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app always finds its own package, so the checked exception is wrapped as
            // unchecked rather than passed to callers.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The application's meta-data value for key as text, or "" when the manifest has none.
     */
    public static String getMetaData(String key) {
        Context context = MyApplication.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // get(key) returns whatever type is stored, so an integer meta-data value comes back
            // as its decimal text.
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isPackageInstalled(String packageName) {
        try {
            // NameNotFoundException is the not-installed answer; any package the lookup finds
            // counts as installed.
            MyApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Dials phone at once; the caller holds CALL_PHONE.
     */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // Without CALL_PHONE, startActivity throws SecurityException, and a non-activity context
        // also needs FLAG_ACTIVITY_NEW_TASK, which is not set here.
        context.startActivity(intent);
    }

    /**
     * The whole asset as UTF-8 text, or "" when it cannot be read.
     */
    public static String readFile(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads until -1, so the whole asset is collected whatever its size.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
