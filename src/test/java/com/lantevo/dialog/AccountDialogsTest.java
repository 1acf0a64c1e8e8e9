/*
 * Drives the account dialogs on a bare AppCompatActivity with TestBackend running, and checks
 * their toasts, whether they stay open and what ends up in CacheUtils. Clicks run on the main
 * looper, which tap idles so the toast is read after the click's work. Answers from the backend
 * arrive later, so those checks poll with TestBackend.await. Several tests dismiss and show a
 * dialog again before the request that matters, which shows the dialog still handles the server's
 * answer after being reshown. The token-expired test runs DaShangRankingActivity, which answers
 * TokenInvalidEvent on the bus.
 */
package com.lantevo.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.widget.*;

import androidx.appcompat.app.AppCompatActivity;

import com.lantevo.TestBackend;
import com.lantevo.activity.DaShangRankingActivity;
import com.lantevo.data.AccountService;
import com.lantevo.data.EventRecorder;
import com.lantevo.event.Message2;
import com.lantevo.event.TokenInvalidEvent;
import com.lantevo.net.net.CacheUtils;
import com.roadtrippers.R;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.concurrent.atomic.AtomicInteger;

/** Account dialogs (login, register, token-expired re-login, deletion, merge) and the permission tip. */
@RunWith(RobolectricTestRunner.class)
public class AccountDialogsTest {
    private AppCompatActivity host;

    @Before
    public void setUp() {
        TestBackend.start();
        // setup takes the new host through create, start and resume before any dialog is built on
        // it.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static String newUserName() {
        // System.nanoTime keeps the names from separate calls apart, so each test works with a
        // user of its own.
        return "j12_" + System.nanoTime();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** Taps the view and returns the latest toast. */
    private static String tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling runs what the click posted to the main thread, so its toast is in place before it
        // is read. A click that shows no toast leaves the earlier one as the latest.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registeringFromTheLoginDialogLogsInAndClosesBoth() {
        AtomicInteger logins = new AtomicInteger();
        LoginDialog login = new LoginDialog(host).setLoginListener(logins::incrementAndGet);
        // Constructing the LoginDialog already shows the 请先登录 toast, before show is called.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        login.show();
        // The register link opens a RegisterLoginDialog over the login dialog, and the test picks
        // it up as the latest dialog.
        login.findViewById(R.id.tvRegisterAndLogin).performClick();
        RegisterLoginDialog register = (RegisterLoginDialog) ShadowDialog.getLatestDialog();
        String name = newUserName();
        type(register, R.id.etPhone, name);
        type(register, R.id.etName, "pw123");
        type(register, R.id.etName2, "pw123");
        ((CheckBox) register.findViewById(R.id.cbProtocol)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        register.dismiss();   // shown again, the dialog still hears the server's answer
        register.show();
        register.findViewById(R.id.tvRegisterAndLogin).performClick();

        // Registration finishes on the server later. The test waits for the login dialog to close,
        // then checks that both dialogs closed, the listener ran once and the new name was saved.
        TestBackend.await(() -> !login.isShowing());
        assertFalse(register.isShowing());
        assertEquals(1, logins.get());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(name, CacheUtils.getUserPassword().getUserName());
        assertFalse(CacheUtils.getLoginData().getUserId().isEmpty());
    }

    @Test
    public void loginAndRegisterCheckFieldsMatchAndAgreementBeforeAsking() {
        LoginDialog login = new LoginDialog(host);
        login.show();
        // The checks run in a fixed order: empty name, then empty password, then the unticked
        // agreement.
        assertEquals("用户名不能为空", tap(login, R.id.tvLogin));
        type(login, R.id.etPhone, newUserName());
        assertEquals("密码不能为空", tap(login, R.id.tvLogin));
        type(login, R.id.etName, "pw");
        assertEquals("请先勾选同意用户协议和隐私政策", tap(login, R.id.tvLogin));
        ((CheckBox) login.findViewById(R.id.cbProtocol)).setChecked(true);
        login.dismiss();
        login.show();
        login.findViewById(R.id.tvLogin).performClick();
        // Unknown credentials give the server's error toast and leave the dialog open.
        TestBackend.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.isShowing());
        login.dismiss();

        RegisterLoginDialog register = new RegisterLoginDialog(host);
        register.show();
        // The register dialog adds two checks between the password and the agreement: a missing
        // confirmation and a mismatch.
        assertEquals("用户名不能为空", tap(register, R.id.tvRegisterAndLogin));
        type(register, R.id.etPhone, newUserName());
        assertEquals("密码不能为空", tap(register, R.id.tvRegisterAndLogin));
        type(register, R.id.etName, "pw1");
        assertEquals("确认密码不能为空", tap(register, R.id.tvRegisterAndLogin));
        type(register, R.id.etName2, "pw2");
        assertEquals("两次输入的密码不一致", tap(register, R.id.tvRegisterAndLogin));
        // Padded with spaces, the confirmation passes the match check, since the next message
        // concerns the agreement. The comparison therefore ignores surrounding spaces.
        type(register, R.id.etName2, " pw1 ");
        assertEquals("请先勾选同意用户协议和隐私政策", tap(register, R.id.tvRegisterAndLogin));
        // The go-to-login link closes the register dialog.
        register.findViewById(R.id.tvGoLogin).performClick();
        assertFalse(register.isShowing());
    }

    @Test
    public void expiredTokenReloginsWithTheSavedUserAtMostTwice() {
        ActivityController<DaShangRankingActivity> controller =
                Robolectric.buildActivity(DaShangRankingActivity.class).setup();
        // drain lets the activity's start-up requests finish before the recorder is registered, so
        // their events are not counted.
        TestBackend.drain();
        EventRecorder recorder = new EventRecorder();
        EventBus.getDefault().register(recorder);
        try {
            int toasts = ShadowToast.shownToastCount();
            EventBus.getDefault().post(new TokenInvalidEvent());   // no saved user: only the toast
            TestBackend.drain();
            assertNull(recorder.get(Message2.class));

            // With a saved user, three TokenInvalidEvents give three more toasts, four counting
            // the first event's.
            CacheUtils.setUserNamePassword(newUserName(), "pw");
            for (int i = 0; i < 3; i++) {
                EventBus.getDefault().post(new TokenInvalidEvent());
                shadowOf(Looper.getMainLooper()).idle();
            }
            TestBackend.drain();
            assertEquals(toasts + 4, ShadowToast.shownToastCount());
            assertEquals("登录失效，请返回重新操作！", ShadowToast.getTextOfLatestToast());
            int relogins = 0;
            for (Object event : recorder.events) {
                if (event instanceof Message2 && ((Message2) event).isSuccess()) {
                    relogins++;
                }
            }
            // Only two successful Message2 events follow the three TokenInvalidEvents, so the
            // third event does not produce another successful re-login.
            assertEquals(2, relogins);
        } finally {
            EventBus.getDefault().unregister(recorder);
            // Runs even when an assertion fails, so the recorder always leaves the bus and the
            // activity is taken through pause, stop and destroy.
            controller.pause().stop().destroy();
        }
    }

    /** Taps delete and confirms the prompt that follows. */
    private static void deleteAndConfirm(AccountCancelDialog dialog) {
        // In this dialog tvLogin is the delete button, and it opens an AlertDialog asking for
        // confirmation.
        dialog.findViewById(R.id.tvLogin).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定注销该帐号吗？\n注销后将会清空该帐号所有数据", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void accountDeletionNeedsAPasswordAndAConfirmation() {
        // registerUser creates the account the dialog later deletes, and drain waits until the
        // backend has finished.
        AccountService.registerUser(newUserName(), "pw123");
        TestBackend.drain();
        AtomicInteger deleted = new AtomicInteger();
        AccountCancelDialog dialog = new AccountCancelDialog(host).setListener(deleted::incrementAndGet);
        dialog.show();
        assertEquals("密码不能为空", tap(dialog, R.id.tvLogin));
        // An empty password stops at the toast. No confirmation dialog opens, so this dialog is
        // still the latest one.
        assertSame(dialog, ShadowDialog.getLatestDialog());

        dialog.dismiss();
        dialog.show();
        type(dialog, R.id.etName, "wrong");
        deleteAndConfirm(dialog);
        // The server refuses the wrong password and the dialog stays open for another try.
        TestBackend.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        type(dialog, R.id.etName, "pw123");
        deleteAndConfirm(dialog);
        TestBackend.await(() -> !dialog.isShowing());
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, deleted.get());
        // After deletion the saved user name is cleared to an empty string.
        assertEquals("", CacheUtils.getUserPassword().getUserName());
    }

    @Test
    public void mergeRefusesAnEmptyNumberAndShowsTheServersAnswer() {
        AccountService.registerUser(newUserName(), "pw");
        TestBackend.drain();
        MergeFeatureDialog dialog = new MergeFeatureDialog(host);
        dialog.show();
        // An empty number is refused both as a toast and as an error on the field.
        assertEquals("单号不能为空", tap(dialog, R.id.tvLogin));
        assertEquals("单号不能为空", ((EditText) dialog.findViewById(R.id.etName)).getError().toString());
        dialog.dismiss();
        dialog.show();
        // The padded number reaches the server, which knows no such order. The dialog stays open
        // and shows that answer.
        type(dialog, R.id.etName, "  202401010001  ");
        dialog.findViewById(R.id.tvLogin).performClick();
        TestBackend.await(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        dialog.dismiss();
    }

    @Test
    public void permissionTipShowsTitleAndTextAtTheTopAndClosesOnlyOnBack() {
        // The tip sits at the top of its window, ignores touches outside it and closes on Back.
        PermissionTipDialog dialog = new PermissionTipDialog(host, "定位权限说明", "用于在地图上显示您的位置");
        dialog.show();
        assertEquals("定位权限说明", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("用于在地图上显示您的位置", ((TextView) dialog.findViewById(R.id.tvContent)).getText().toString());
        assertEquals(Gravity.TOP, dialog.getWindow().getAttributes().gravity);
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }
}
