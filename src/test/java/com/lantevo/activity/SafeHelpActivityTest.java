/*
 * Opens SafeHelpActivity and checks the first category row: its name, its three number views, and
 * what tapping a number does with and without CALL_PHONE. It then follows the "more" link into
 * SafeHelpMoreActivity and checks the full list for that category. laidOut() forces a measure and
 * layout, because a RecyclerView creates no child views until it is laid out.
 */
package com.lantevo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.roadtrippers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Emergency help: categories from assets/safehelp.json, calls only with permission, one category's list. */
@RunWith(RobolectricTestRunner.class)
public class SafeHelpActivityTest {

    /**
     * A fixed 480×2000 size is tall enough for every row to be created, so getChildAt finds them.
     */
    private static RecyclerView laidOut(RecyclerView recycler) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 2000);
        return recycler;
    }

    @Test
    public void listsCategoriesCallsOnlyWithPermissionAndOpensOneCategory() {
        SafeHelpActivity activity = Robolectric.buildActivity(SafeHelpActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = laidOut(activity.viewBinding.recycler);
        assertEquals(3, recycler.getAdapter().getItemCount());
        View first = recycler.getChildAt(0);
        assertEquals("报警急救", ((TextView) first.findViewById(R.id.tvCategory)).getText().toString());
        ViewGroup numbers = first.findViewById(R.id.llNumbers);
        // The category row shows only three of its numbers; the "more" screen below lists five.
        assertEquals(3, numbers.getChildCount());

        // Without CALL_PHONE the tap only asks for it; nothing is dialled.
        numbers.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A tap without the permission only asks for CALL_PHONE.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Draining every queued started intent both checks that none is a call and empties the
        // queue, so the next lookup sees only what the granted tap starts.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_CALL, started.getAction());
        }

        // Granting on the application makes the activity's permission check pass on the next tap.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        numbers.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The first number in the first category is 110, dialled directly through ACTION_CALL.
        assertEquals("tel:110", call.getDataString());

        // "More" opens the whole category, five numbers under its name.
        first.findViewById(R.id.tvMore).performClick();
        // The started intent is passed unchanged to the more screen, so it alone must carry the
        // category.
        Intent more = shadowOf(activity).getNextStartedActivity();
        SafeHelpMoreActivity moreActivity = Robolectric.buildActivity(SafeHelpMoreActivity.class, more).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("报警急救", moreActivity.viewBinding.tvTitle.getText().toString());
        RecyclerView list = laidOut(moreActivity.viewBinding.recycler);
        assertEquals(5, list.getAdapter().getItemCount());
        // Row index 4 is the fifth and last number.
        assertEquals("12110", ((TextView) list.getChildAt(4).findViewById(R.id.tvPhone)).getText().toString());
    }
}
