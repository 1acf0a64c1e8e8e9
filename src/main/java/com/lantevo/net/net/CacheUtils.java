/*
 * Process-wide store for login state, saved credentials and the installation id. They are held in
 * static fields and mirrored to private preferences as Gson JSON. init must run before request
 * objects are built, since BaseDto reads the device id; until then the getters return empty
 * defaults and the device id is null. Setters replace the whole object and write it through with
 * commit, which blocks until stored. canUse and isNeedPay read the current login data for purchase
 * and pricing checks.
 */
package com.lantevo.net.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lantevo.net.net.common.vo.LoginVO;
import com.lantevo.net.net.common.vo.UserFeatureVO;
import com.lantevo.net.net.common.vo.UserPassword;
import com.lantevo.net.net.constants.FeatureEnum;

import java.util.UUID;

/**
 * Keeps the login data (user, token, configs, features) and the saved user name and password, in
 * memory and in the app's preferences.
 */
public class CacheUtils {
    private static final Gson gson = new Gson();
    private static SharedPreferences preferences;
    /**
     * Volatile, so a login saved on one thread is seen by other threads without locking.
     */
    private static volatile LoginVO loginData = new LoginVO();
    private static volatile UserPassword userPassword = new UserPassword("", "");
    private static String deviceId;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("cache_utils", Context.MODE_PRIVATE);
        // A missing key gives a null string, which Gson turns into a null object, so a first run
        // falls back to an empty LoginVO.
        LoginVO saved = gson.fromJson(preferences.getString("login_data", null), LoginVO.class);
        loginData = saved != null ? saved : new LoginVO();
        UserPassword savedUser = gson.fromJson(preferences.getString("user_password", null), UserPassword.class);
        userPassword = savedUser != null ? savedUser : new UserPassword("", "");
        deviceId = preferences.getString("device_id", null);
        // The id is made once per installation and then reused, so the backend sees the same
        // device user across launches.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", deviceId).commit();
        }
    }

    public static LoginVO getLoginData() {
        return loginData;
    }

    public static void setLoginData(LoginVO data) {
        loginData = data != null ? data : new LoginVO();
        // Before init there are no preferences, so the value lives only in memory.
        if (preferences != null) {
            preferences.edit().putString("login_data", gson.toJson(loginData)).commit();
        }
    }

    public static UserPassword getUserPassword() {
        return userPassword;
    }

    public static void setUserNamePassword(String userName, String password) {
        userPassword = new UserPassword(userName, password);
        if (preferences != null) {
            preferences.edit().putString("user_password", gson.toJson(userPassword)).commit();
        }
    }

    /** This installation's id, sent with every request so the backend knows the device user. */
    public static String getDeviceId() {
        return deviceId;
    }

    /** The purchase check: the user holds the feature and it has not expired. */
    public static boolean canUse(FeatureEnum feature) {
        if (loginData.getUserFeatures() == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        for (UserFeatureVO userFeature : loginData.getUserFeatures()) {
            // Example: a BEIDOU feature expiring 1,000 ms after now passes; one whose expireTime
            // equals now has ended, because the compare is strict.
            if (userFeature.getFeature() == feature && userFeature.getExpireTime() > now) {
                return true;
            }
        }
        return false;
    }

    /** Whether this build charges, from the "isNeedPay" config read as a number (1 = pay). */
    public static boolean isNeedPay() {
        // A missing config counts as "1", so without configs the build charges; a value such as "
        // 0 " trims to 0 and means free.
        return Integer.parseInt(loginData.getConfig("isNeedPay", "1").trim()) == 1;
    }
}
