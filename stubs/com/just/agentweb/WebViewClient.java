// Stand-in for AgentWeb's (com.just.agentweb, not served by a registry here) web client base: the
// caller's overrides run as a plain android.webkit.WebViewClient.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
