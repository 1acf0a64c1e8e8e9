/*
 * Session data filled by Gson from login replies and stored whole by CacheUtils. configs and
 * userFeatures are null when the reply lacks them, so the readers below check for that.
 */
package com.lantevo.net.net.common.vo;

import java.util.List;
import java.util.Map;

/**
 * The logged-in user (empty user id for the device user), the token sent with each request, the
 * app's configs and the user's features.
 */
public class LoginVO {
    private String userId;
    private String token;
    private Map<String, String> configs;
    private List<UserFeatureVO> userFeatures;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public Map<String, String> getConfigs() {
        return configs;
    }

    public LoginVO setConfigs(Map<String, String> configs) {
        this.configs = configs;
        return this;
    }

    /**
     * Null configs and a missing key both give defaultValue; an empty string is returned as it is.
     */
    public String getConfig(String key, String defaultValue) {
        String value = configs == null ? null : configs.get(key);
        return value == null ? defaultValue : value;
    }

    public boolean getConfigBoolean(String key, boolean defaultValue) {
        String value = configs == null ? null : configs.get(key);
        // Example: " TRUE " trims and parses to true, while any other text such as "1" gives
        // false, not the default.
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    public List<UserFeatureVO> getUserFeatures() {
        return userFeatures;
    }

    public void setUserFeatures(List<UserFeatureVO> userFeatures) {
        this.userFeatures = userFeatures;
    }
}
