/*
 * Opens the street-view screen at a fixed point and waits for its error toast.
 */
package com.lantevo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Street view: the address strings are hidden in the first commit, so the lookup ends in the error toast. */
@RunWith(RobolectricTestRunner.class)
public class BaiduStreetActivityTest {

    @Test
    public void endsInItsOwnErrorToast() throws InterruptedException {
        // A plain started activity serves as caller, so the intent built by startMe can be read
        // back from its shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BaiduStreetActivity.startMe(caller, 22.54, 114.05);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // Built from that intent, so the screen receives the coordinates passed to startMe.
        ActivityController<BaiduStreetActivity> controller = Robolectric.buildActivity(BaiduStreetActivity.class, intent).setup();
        // Polls up to 200 × 10 ms = 2 s, running the main looper each round, until some toast
        // appears.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("加载街景出错", ShadowToast.getTextOfLatestToast());
        // destroyed, so it leaves the EventBus (its token handler would answer later tests' events)
        controller.destroy();
    }
}
