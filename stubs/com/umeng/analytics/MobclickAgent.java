// Stand-in for the Umeng analytics agent (com.umeng.analytics), which no registry here serves: it
// keeps the page collection mode; nothing is sent anywhere.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    private static volatile PageMode pageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
