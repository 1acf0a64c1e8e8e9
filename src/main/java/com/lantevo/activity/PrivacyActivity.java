/*
 * Shows one of five agreement pages in a WebView, and the user can accept the terms from the same
 * screen. The page is chosen by the int "type" extra that startIntent puts on the Intent, which
 * initView reads back. initView wires a checkbox so that it gates the agree button. It also
 * registers a JavaScript bridge and loads the matching page, passing the app name, company name
 * and support QQ as query parameters. Agreeing opens MainActivity, stores the "isReadPrivacy" flag
 * and closes this screen. Disagreeing only closes it.
 */
package com.lantevo.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.CompoundButton;

import com.roadtrippers.R;
import com.lantevo.base.BaseActivity;
import com.lantevo.databinding.ActivityPrivacyBinding;
import com.lantevo.utils.AppUtils;
import com.lantevo.utils.SpUtils;
import com.lantevo.view.LollipopFixedWebView;

public class PrivacyActivity extends BaseActivity<ActivityPrivacyBinding> {

    //用户协议
    public static final int USER_AGREEMENT = 1;
    /**
     * 隐私政策
     */
    public static final int PROTOCOL = 2;
    /**
     * 会员服务协议
     */
    public static final int VIP_PROTOCOL = 3;
    /**
     * 个人信息收集清单
     */
    public static final int INFO_PROTOCOL = 4;
    /**
     * 第三方sdk共享清单
     */
    public static final int SHARED_PROTOCOL = 5;
    /**
     * Defaults to the user agreement and is replaced in initView by the Intent extra. A value
     * outside 1–5 matches no branch there, so no page loads and the title stays unchanged.
     */
    private int type = USER_AGREEMENT;

    @Override
    protected int layoutId() {
        return R.layout.activity_privacy;
    }

    /**
     * Keeps the agree button enabled only while the agreement checkbox is ticked. buttonView is
     * not used.
     */
    private void toggleAgreeButton(CompoundButton buttonView, boolean isChecked) {
        viewBinding.okButton.setEnabled(isChecked);
    }

    /**
     * MainActivity is started first, then the read flag is persisted. finish() removes this screen
     * so Back from MainActivity does not return here.
     */
    private void onAgreeClicked(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);

        SpUtils.put("isReadPrivacy", true);
        finish();
    }

    private void onDisagreeClicked(View view) {
        finish();
    }

    //打开指定类型的协议页面
    public static void startIntent(Context context, int type) {
        // type is expected to be one of the constants above. initView picks the page from it.
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {

        // When the extra is missing, getIntExtra falls back to USER_AGREEMENT.
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", USER_AGREEMENT);
        }

        viewBinding.protocolCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> toggleAgreeButton(buttonView, isChecked));

        viewBinding.okButton.setOnClickListener(v -> onAgreeClicked(v));
        viewBinding.cancelButton.setOnClickListener(v -> onDisagreeClicked(v));

        LollipopFixedWebView webView = findViewById(R.id.webView);

        // Page scripts reach the bridge as "DuanZiObject". It returns the same three values that
        // are sent in the page's query string.
        webView.addJavascriptInterface(
                new PrivacyJsBridge(this, AppUtils.getAppName(), AppUtils.getMetaData("COMPANY_NAME"), AppUtils.getMetaData("KEFU_QQ")),
                "DuanZiObject");

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);

        // Removes interface names that some Android WebView versions add on their own, so
        // DuanZiObject is the only Java object these pages can call.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        // Each branch sets the screen title and loads its page with the same three parameters: n
        // is the app name, gs is COMPANY_NAME and qq is KEFU_QQ from the manifest metadata.
        if (type == USER_AGREEMENT) {
            setTitle("用户协议");
            webView.loadUrl("http://privacy.app.example/user_agreement.html?n=" + AppUtils.getAppName() + "&gs=" + AppUtils.getMetaData("COMPANY_NAME") + "&qq=" + AppUtils.getMetaData("KEFU_QQ"));

        } else if (type == PROTOCOL) {
            setTitle("隐私政策");
            webView.loadUrl("http://privacy.app.example/navigation_ngd.html?n=" + AppUtils.getAppName() + "&gs=" + AppUtils.getMetaData("COMPANY_NAME") + "&qq=" + AppUtils.getMetaData("KEFU_QQ"));
        } else if (type == VIP_PROTOCOL) {
            setTitle("会员服务协议");
            webView.loadUrl("http://privacy.app.example/vip_agreement.html?n=" + AppUtils.getAppName() + "&gs=" + AppUtils.getMetaData("COMPANY_NAME") + "&qq=" + AppUtils.getMetaData("KEFU_QQ"));

        } else if (type == INFO_PROTOCOL) {
            setTitle("个人信息收集清单");
            webView.loadUrl("http://privacy.app.example/navigation_personal.html?n=" + AppUtils.getAppName() + "&gs=" + AppUtils.getMetaData("COMPANY_NAME") + "&qq=" + AppUtils.getMetaData("KEFU_QQ"));

        } else if (type == SHARED_PROTOCOL) {
            setTitle("第三方SDK共享清单");
            webView.loadUrl("http://privacy.app.example/navigation_other_sdk.html?n=" + AppUtils.getAppName() + "&gs=" + AppUtils.getMetaData("COMPANY_NAME") + "&qq=" + AppUtils.getMetaData("KEFU_QQ"));

        }
    }

    /**
     * js交互
     */
    public static class PrivacyJsBridge {

        private String appName;

        private String companyName;

        private String kefuQQ;


        /**
         * Fixes the three values at construction time. The ctx argument is not stored.
         */
        public PrivacyJsBridge(Context ctx, String appName, String companyName, String kefuQQ) {
            this.appName = appName;
            this.companyName = companyName;
            this.kefuQQ = kefuQQ;
        }

        @JavascriptInterface
        public String getAppName() {
            return appName;
        }

        @JavascriptInterface
        public String getCompanyName() {
            return companyName;
        }

        @JavascriptInterface
        public String getKefuQQ() {
            return kefuQQ;
        }


    }

}
