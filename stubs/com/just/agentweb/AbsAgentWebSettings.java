// Stand-in for AgentWeb's (com.just.agentweb, not served by a registry here) settings hook: the
// subclass sets up the WebView's settings when the AgentWeb is created.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class AbsAgentWebSettings {
    private WebSettings mWebSettings;

    public AbsAgentWebSettings toSetting(WebView webView) {
        // This stub only fetches the settings; AgentWeb's toSetting also applies defaults such as
        // enabling JavaScript.
        mWebSettings = webView.getSettings();
        return this;
    }

    public WebSettings getWebSettings() {
        return mWebSettings;
    }

    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);
}
