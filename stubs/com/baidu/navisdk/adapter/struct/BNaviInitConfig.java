// Stand-in for the Baidu navigation SDK (no renderer/device/server here).
package com.baidu.navisdk.adapter.struct;

import com.baidu.navisdk.adapter.IBaiduNaviManager;

/**
 * Builder-made init settings; the root path is kept but unread, only the listener is returned.
 */
public class BNaviInitConfig {
    private final String sdcardRootPath;
    private final IBaiduNaviManager.INaviInitListener listener;

    BNaviInitConfig(String sdcardRootPath, IBaiduNaviManager.INaviInitListener listener) {
        this.sdcardRootPath = sdcardRootPath;
        this.listener = listener;
    }

    public IBaiduNaviManager.INaviInitListener getNaviInitListener() {
        return listener;
    }

    public static class Builder {
        private String sdcardRootPath;
        private IBaiduNaviManager.INaviInitListener listener;

        public Builder sdcardRootPath(String path) {
            sdcardRootPath = path;
            return this;
        }

        public Builder naviInitListener(IBaiduNaviManager.INaviInitListener listener) {
            this.listener = listener;
            return this;
        }

        public BNaviInitConfig build() {
            return new BNaviInitConfig(sdcardRootPath, listener);
        }
    }
}
