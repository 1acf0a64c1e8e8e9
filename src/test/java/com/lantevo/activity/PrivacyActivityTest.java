/*
 * Tests PrivacyActivity for three agreement types, checking the page title, the URL its WebView
 * loads, the JavaScript bridge it registers, and what the agree and cancel buttons do. Each test
 * builds the activity through open(), which runs the whole lifecycle and drains the main looper
 * before any assertion, so posted work such as the page load has already run. The last test shows
 * an AgreementDialog over a live PrivacyActivity, because the dialog starts the VIP page from its
 * host activity.
 */
package com.lantevo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.lantevo.dialog.AgreementDialog;
import com.lantevo.utils.SpUtils;
import com.roadtrippers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Agreement pages, and the VIP agreement dialog that opens one. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    /**
     * The agreement kind travels in the "type" extra; setup() runs create, start and resume, and
     * the idle call runs anything those steps posted.
     */
    private static ActivityController<PrivacyActivity> open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", type);
        ActivityController<PrivacyActivity> controller = Robolectric.buildActivity(PrivacyActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void privacyPageLoadsWithBridgeAndCheckboxGatesAgree() {
        PrivacyActivity activity = open(PrivacyActivity.PROTOCOL).get();
        assertEquals("隐私政策", activity.getTitle().toString());
        WebView webView = activity.findViewById(R.id.webView);
        String url = shadowOf(webView).getLastLoadedUrl();
        // The n parameter is not fixed, so only the prefix and suffix are checked; gs and qq carry
        // the same values the bridge returns below.
        assertTrue(url, url.startsWith("http://privacy.app.example/navigation_ngd.html?n="));
        assertTrue(url, url.endsWith("&gs=Lantevo&qq=10000"));
        // The bridge is looked up under the name the activity registered on the WebView; with any
        // other name the lookup yields null and the getter calls fail.
        PrivacyActivity.PrivacyJsBridge bridge =
                (PrivacyActivity.PrivacyJsBridge) shadowOf(webView).getJavascriptInterface("DuanZiObject");
        assertEquals("Lantevo", bridge.getCompanyName());
        assertEquals("10000", bridge.getKefuQQ());

        View ok = activity.findViewById(R.id.ok_button);
        // Agree stays disabled until the consent checkbox is ticked.
        assertFalse(ok.isEnabled());
        activity.viewBinding.protocolCheckBox.setChecked(true);
        assertTrue(ok.isEnabled());
        ok.performClick();
        // The lookup default is false, so true here means agreeing wrote the flag; the cancel test
        // reads the same key and expects it unset.
        assertEquals(true, SpUtils.get("isReadPrivacy", false));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelClosesWithoutConsent() {
        PrivacyActivity activity = open(PrivacyActivity.SHARED_PROTOCOL).get();
        assertEquals("第三方SDK共享清单", activity.getTitle().toString());
        activity.findViewById(R.id.cancel_button).performClick();
        assertTrue(activity.isFinishing());
        // Cancel finishes without starting MainActivity and without writing consent.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(false, SpUtils.get("isReadPrivacy", false));
    }

    @Test
    public void vipAgreementDialogOpensVipTermsAndConfirms() {
        PrivacyActivity host = open(PrivacyActivity.USER_AGREEMENT).get();
        // A one-element array lets the lambda set a flag that the test reads afterwards.
        boolean[] confirmed = {false};
        AgreementDialog dialog = new AgreementDialog(host).setConfirmListener(v -> confirmed[0] = true);
        dialog.show();
        dialog.findViewById(R.id.tvProtocol).performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(PrivacyActivity.VIP_PROTOCOL, page.getIntExtra("type", 0));
        // Confirm must both dismiss the dialog and call the listener.
        dialog.findViewById(R.id.tvConfirm).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(confirmed[0]);
    }
}
