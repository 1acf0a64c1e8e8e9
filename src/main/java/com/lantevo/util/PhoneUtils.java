package com.lantevo.util;

import java.util.regex.Pattern;

public class PhoneUtils {
    /**
     * The anchors make the whole string match, so spaces or a +86 prefix fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A mainland mobile number: 11 digits starting 13 to 19.
     */
    public static boolean isPhoneValid(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
