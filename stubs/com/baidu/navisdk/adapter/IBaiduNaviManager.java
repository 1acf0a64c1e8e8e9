// Stand-in for the Baidu navigation SDK (no renderer/device/server here).
package com.baidu.navisdk.adapter;

import android.content.Context;

import com.baidu.navisdk.adapter.struct.BNaviInitConfig;

/** Navigation engine start-up: init reports start, a passed key check and success, once. */
public class IBaiduNaviManager {
    private boolean inited;
    private boolean outLog;

    IBaiduNaviManager() {
    }

    public boolean isInited() {
        return inited;
    }

    public void init(Context context, BNaviInitConfig config) {
        INaviInitListener l = config.getNaviInitListener();
        if (l != null) l.initStart();
        // In this stub init always succeeds at once and never calls initFailed; the SDK checks the
        // key and can fail.
        if (l != null) l.onAuthResult(0, "");
        inited = true;
        if (l != null) l.initSuccess();
    }

    public void enableOutLog(boolean enable) {
        outLog = enable;
    }

    public interface INaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed(int errCode);
    }
}
