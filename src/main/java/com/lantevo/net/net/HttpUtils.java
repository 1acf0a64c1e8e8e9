/*
 * Turns a service interface into a dynamic proxy whose every method call becomes a blocking HTTP
 * POST on the calling thread. call builds the URL from baseUrl and the method name, adds the
 * cached token, and writes the single argument as JSON. It then parses the reply into the method's
 * declared generic return type. Any I/O or parse failure yields an empty response of the matching
 * class with code -1, and a code 900 reply posts TokenInvalidEvent on the default EventBus.
 */
package com.lantevo.net.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lantevo.event.TokenInvalidEvent;
import com.lantevo.utils.AppUtils;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Backend calls: each method of a service interface is a POST of its argument as JSON to
 * base address + method name, answered as ApiResponse / DataResponse. The base address is the
 * manifest's API_BASE_URL (the System property api.base.url, when set, comes first).
 */
public class HttpUtils {
    public static final int CODE_TOKEN_INVALID = 900;
    private static final Gson gson = new Gson();

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        // Only the first argument is sent; a method with no arguments sends null, which Gson
        // writes as the JSON literal null.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service},
                (proxy, method, args) -> call(method, args == null ? null : args[0]));
    }

    private static String baseUrl() {
        String url = System.getProperty("api.base.url", AppUtils.getMetaData("API_BASE_URL"));
        // Adds a trailing slash so a base of "api" and of "api/" both give "api/login" for a
        // method named login.
        return url.endsWith("/") ? url : url + "/";
    }

    private static ApiResponse call(Method method, Object body) {
        ApiResponse response;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + method.getName()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The token is read at call time, so a call made right after setLoginData already uses
            // the new token.
            String token = CacheUtils.getLoginData().getToken();
            if (!TextUtils.isEmpty(token)) {
                connection.setRequestProperty("token", token);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(gson.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    text.write(buffer, 0, n);
                }
                // The generic return type keeps its type argument, e.g. DataResponse<LoginVO>, so
                // data is parsed as LoginVO rather than as a map.
                response = gson.fromJson(text.toString("UTF-8"), method.getGenericReturnType());
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JsonParseException e) {
            response = null;
        }
        if (response == null) {
            // Chooses the class by raw return type, so a proxy method declared to return
            // DataResponse never gets a plain ApiResponse, which would fail the cast.
            response = method.getReturnType() == DataResponse.class ? new DataResponse<>() : new ApiResponse();
            response.setFailure(ApiResponse.CODE_NETWORK_ERROR, "网络连接失败，请稍后重试");
        }
        // Checked after the fallback, so only real replies can match; the fallback's code -1 never
        // does.
        if (response.getCode() == CODE_TOKEN_INVALID) {
            EventBus.getDefault().post(new TokenInvalidEvent());
        }
        return response;
    }
}
