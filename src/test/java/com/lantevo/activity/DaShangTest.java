package com.lantevo.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.alipay.sdk.app.PayTask;
import com.lantevo.TestBackend;
import com.lantevo.adapter.RankingAdapter;
import com.lantevo.config.CacheConfig;
import com.lantevo.net.net.HttpUtils;
import com.lantevo.net.net.common.CommonApiService;
import com.lantevo.net.net.common.dto.ConfirmOrderDto;
import com.lantevo.net.net.common.dto.DashangListDto;
import com.lantevo.net.net.common.vo.DashangVO;
import com.lantevo.net.net.constants.PayTypeEnum;
import com.lantevo.util.FileUtils;
import com.lantevo.util.PreferenceHelper;
import com.lantevo.view.LoadMoreListView;
import com.roadtrippers.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;

import backend.Backend;

/** A reward with a custom amount, and the reward ranking (pages, sort, remark filter). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class DaShangTest {
    /**
     * The screen opened last, closed in tearDown.
     */
    private ActivityController<?> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            // Runs the full lifecycle down to destroy, so the next test starts from a fresh
            // screen.
            controller.pause().stop().destroy();
        }
    }

    private <T extends android.app.Activity> T open(Class<T> type) {
        // Restores api.base.url before the screen makes its first call.
        TestBackend.start();
        ActivityController<T> c = Robolectric.buildActivity(type).setup();
        controller = c;
        return c.get();
    }

    private static void settle() {
        // Runs main-thread tasks due within the next 100 ms, such as relayouts after a click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View row(ListView list, int position) {
        // getChildAt only holds laid-out rows, so positions are made relative to the first visible
        // one. The tall h1000dp screen keeps all rows laid out.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static DashangVO newestReward() {
        DashangListDto dto = new DashangListDto();
        dto.orderBy = "time";
        // A direct call to the server; with orderBy "time", element 0 is the newest reward.
        return HttpUtils.getService(CommonApiService.class).dashang_list(dto).getData().getContent().get(0);
    }

    /** Taps pay on a reward the cashier answers paid, then marks the order paid on the server. */
    private static void payAndConfirm(DaShangActivity activity) {
        // The payment SDK's test hook makes the next payment come back paid.
        PayTask.markNextPaymentPaidForTest();
        activity.findViewById(R.id.pay_btn).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // Marks the order just created as PAID on the server, the status the screen checks before
        // its thanks dialog.
        Backend.setOrderStatus(Backend.latestOrderNo(), "PAID");
    }

    @Test
    public void rewardACustomAmountWithANicknameThenOpenTheRanking() {
        // With no saved nickname file, only the typed nickname can reach the server.
        new File(CacheConfig.nickFilePath).delete();
        DaShangActivity activity = open(DaShangActivity.class);
        ListView list = activity.viewBinding.recycler;
        // Four rows are listed: three fixed amounts and the custom-amount row last.
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        settle();
        // The screen opens with a fixed amount of 6.0 already chosen.
        assertEquals("立即打赏 ￥6.0", activity.viewBinding.payButton.getText().toString());
        // the toolbar's ranking action opens the ranking
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_ranking, 0);
        assertEquals(DaShangRankingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the last row is the custom amount; with no amount typed the order is refused
        row(list, 3).performClick();
        // With the custom row chosen and no amount typed, pay shows a toast and creates no order.
        activity.findViewById(R.id.pay_btn).performClick();
        assertEquals("亲，您还没输入赏钱呢！", ShadowToast.getTextOfLatestToast());

        // Lets the list lay out again after the click, so row 3 is the current view before text is
        // typed into it.
        settle();
        ((EditText) row(list, 3).findViewById(R.id.etPrice)).setText("8.8");
        // The button follows the typed amount at once.
        assertEquals("立即打赏 ￥8.8", activity.viewBinding.payButton.getText().toString());
        // picking a listed amount and then the custom row again: the button follows each pick
        row(list, 1).performClick();
        assertEquals("立即打赏 ￥18.0", activity.viewBinding.payButton.getText().toString());
        // Settles again before reselecting the custom row, and the typed 8.8 comes back with it.
        settle();
        row(list, 3).performClick();
        assertEquals("立即打赏 ￥8.8", activity.viewBinding.payButton.getText().toString());
        activity.viewBinding.nickEdit.setText("自驾游老王");
        activity.viewBinding.wishesEdit.setText("导航很准");
        payAndConfirm(activity);
        AlertDialog thanks = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("打赏成功，谢谢您！", ((TextView) thanks.findViewById(android.R.id.message)).getText().toString());
        // A successful payment stores "dashang" as true in preferences.
        assertTrue(new PreferenceHelper(activity).getBoolean("dashang", false));
        // The typed nickname is saved to the file for the next visit.
        assertEquals("自驾游老王", FileUtils.readString(new File(CacheConfig.nickFilePath)));
        DashangVO reward = newestReward();
        assertEquals("自驾游老王", reward.getNickName());
        assertEquals("导航很准", reward.getRemark());
        // compareTo ignores scale, so 8.8 and 8.80 count as equal.
        assertEquals(0, new BigDecimal("8.8").compareTo(reward.getPrice()));

        // Confirming the thanks dialog finishes the screen.
        thanks.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBlankNicknameReusesTheSavedOne() {
        // A saved nickname and a blank nickname field: the order carries the saved one.
        FileUtils.writeString(FileUtils.createFile(CacheConfig.nickFilePath), "上次的昵称");
        DaShangActivity activity = open(DaShangActivity.class);
        TestBackend.await(() -> activity.viewBinding.recycler.getAdapter() != null);
        payAndConfirm(activity);
        assertEquals("上次的昵称", newestReward().getNickName());
    }

    /** Adds paid rewards on the server until the ranking has at least seven pages of 20. */
    private static void seedRanking() {
        TestBackend.start();
        CommonApiService service = HttpUtils.getService(CommonApiService.class);
        DashangListDto dto = new DashangListDto();
        int i = 0;
        // Adds rounds of 20 paid rewards until the server reports at least 7 pages; i keeps
        // counting across rounds.
        while (service.dashang_list(dto).getData().getTotalPages() < 7) {
            for (int k = 0; k < 20; k++, i++) {
                String tip = "{\"nickName\":\"seed" + i + "\",\"remark\":\"" + (i == 3 ? "骗人的" : "第" + i + "笔") + "\"}";
                // Prices cycle from 1 to 50 (i = 0 gives 1, i = 49 gives 50, i = 50 gives 1
                // again), so the amount sort has ties and gaps to order. Every reward except i ==
                // 3 gets a numbered remark.
                service.confirmOrder(new ConfirmOrderDto("dashang_custom", PayTypeEnum.ALIPAY_APP, "", "",
                        new BigDecimal(1 + i % 50), tip));
                // Only paid orders appear in the ranking.
                Backend.setOrderStatus(Backend.latestOrderNo(), "PAID");
            }
        }
    }

    private static void scrollToEnd(LoadMoreListView list) {
        // Shows the last row, which the list's load check needs.
        list.setSelection(list.getAdapter().getCount() - 1);
        settle();
        // Sends the idle scroll state by hand, the event LoadMoreListView loads on.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static List<DashangVO> shown(LoadMoreListView list) {
        // The adapter's list itself, so identity checks can tell when it has been replaced.
        return ((RankingAdapter) list.getAdapter()).getItems();
    }

    @Test
    public void rankingPagesUpToPageFiveDropsFilteredRemarksAndSwitchesSort() throws Exception {
        seedRanking();
        DaShangRankingActivity activity = open(DaShangRankingActivity.class);
        LoadMoreListView list = activity.viewBinding.recycler;
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

        // Five scrolls to the end, each awaited until new rows arrive, add five pages after the
        // first.
        for (int page = 1; page <= 5; page++) {
            int before = list.getAdapter().getCount();
            scrollToEnd(list);
            TestBackend.await(() -> list.getAdapter().getCount() > before);
        }
        // After those five loads, one more scroll to the end must add nothing.
        int shown = list.getAdapter().getCount();
        scrollToEnd(list);
        TestBackend.drain();
        // drain has let any request the scroll started finish, so an unchanged count means no page
        // was added.
        assertEquals(shown, list.getAdapter().getCount());
        for (DashangVO item : shown(list)) {
            for (String word : CacheConfig.stringTable) {
                assertFalse(item.getRemark(), item.getRemark().contains(word));
            }
        }
        // Six pages of 20 minus the remarks dropped by the filter.
        assertTrue(shown > 100);
        assertEquals(View.GONE, activity.viewBinding.tvEmpty.getVisibility());

        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(R.id.action_money, 0);
        // Switching to the amount sort reloads from the first page, so at most 20 rows remain.
        TestBackend.await(() -> list.getAdapter().getCount() <= 20);
        assertEquals("赏金排序", menu.findItem(R.id.action_ranking).getTitle().toString());
        assertTrue(menu.findItem(R.id.action_money).isChecked());
        List<DashangVO> byAmount = shown(list);
        for (int i = 1; i < byAmount.size(); i++) {
            // Amounts must never rise down the list; equal neighbours pass.
            assertTrue(byAmount.get(i - 1).getPrice().compareTo(byAmount.get(i).getPrice()) >= 0);
        }

        // tapping the sort title switches to newest first
        menu.performIdentifierAction(R.id.action_ranking, 0);
        // Waits until the adapter holds a new list object, which a reload produces.
        TestBackend.await(() -> shown(list) != byAmount);
        assertEquals("时间排序", menu.findItem(R.id.action_ranking).getTitle().toString());
        assertTrue(menu.findItem(R.id.action_time).isChecked());
        assertEquals(newestReward().getNickName(), shown(list).get(0).getNickName());

        // a page that fails to load closes the progress and keeps what is shown
        int before = shown(list).size();
        // Binds a free port and closes it at once, so calls to that port find nothing listening
        // and fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("api.base.url", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
        scrollToEnd(list);
        // A failed page still closes the progress dialog.
        TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.viewBinding.tvEmpty.getVisibility());
        TestBackend.start();
    }
}
