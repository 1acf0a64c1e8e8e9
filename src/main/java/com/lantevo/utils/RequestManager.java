/*
 * Runs HTTP GETs one at a time on a single background thread. Each reply is written into the
 * caller's Info object, which is then posted on the default EventBus. Subscribers must tell
 * replies apart through the Info they passed in. Both success and failure paths post exactly once.
 */
package com.lantevo.utils;

import com.lantevo.event.Info;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches an address off the main thread, fills the given Info (success: the request succeeded,
 * response: the reply body) and posts it on the EventBus.
 */
public class RequestManager {
    private static RequestManager instance;
    /**
     * A single thread means requests run in the order they were submitted, and a slow one delays
     * all later ones.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public void request(final String url, final Info info) {
        executor.execute(() -> {
            try {
                // A malformed URL or a failed connection throws here and ends in the catch block.
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                // For error status codes HttpURLConnection throws from getInputStream, so such
                // replies take the catch path with a null response.
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    // The body is decoded as UTF-8 whatever charset the server declares.
                    info.response = out.toString("UTF-8");
                    // Read after the body, so success is true only for status 200, and other 2xx
                    // or 3xx codes still keep their body.
                    info.success = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                info.success = false;
                info.response = null;
            }
            // Posted from the executor thread, not the main thread.
            EventBus.getDefault().post(info);
        });
    }
}
