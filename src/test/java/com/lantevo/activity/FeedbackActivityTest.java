/*
 * Robolectric tests drive FeedbackActivity through its view binding and the main looper. Each case
 * opens a fresh activity, fills the phone and remark fields, clicks the commit button and reads
 * any snackbar from the window's decor view. The valid case then moves the looper clock in two
 * steps around the two-second mark. The invalid cases check that each validation message appears
 * in turn and that no progress dialog or finish follows.
 */
package com.lantevo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.TextView;

import com.roadtrippers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The feedback form checks phone and text, shows progress for 2 s, thanks and closes. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /** Fills the form on a fresh screen, taps submit and returns the snackbar text (or null). */
    private static String submit(FeedbackActivity activity, String phone, String text) {
        activity.viewBinding.phoneEdit.setText(phone);
        activity.viewBinding.remarkEdit.setText(text);
        activity.findViewById(R.id.btCommit).performClick();
        // Queued main-looper tasks are run first so the click handler and any snackbar it posts
        // exist before the lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        TextView snack = activity.getWindow().getDecorView()
                .findViewById(com.google.android.material.R.id.snackbar_text);
        // A null result means no snackbar was attached, which the valid case asserts.
        return snack == null ? null : snack.getText().toString();
    }

    private static FeedbackActivity open() {
        return Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    @Test
    public void validFeedbackShowsProgressForTwoSecondsThenThanksAndCloses() {
        FeedbackActivity activity = open();
        assertEquals(null, submit(activity, "13800138000", "路线规划很准"));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());

        // 1500 ms is still short of the 2 s delay, so the screen must be open; the further 600 ms
        // brings the total to 2100 ms, past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("提交成功，谢谢您的反馈！", ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachCheckStopsTheSubmitWithItsOwnMessage() {
        assertEquals("请输入手机号码", submit(open(), "   ", "路线规划很准"));
        // Ten digits, one fewer than the number used in the valid case, passes the empty check and
        // fails the format check.
        assertEquals("请输入正确的手机号码", submit(open(), "1380013800", "路线规划很准"));
        FeedbackActivity activity = open();
        assertEquals("请输入反馈内容", submit(activity, "13800138000", "  "));
        // A failed check must stop before the progress dialog is created.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(activity.isFinishing());
    }
}
