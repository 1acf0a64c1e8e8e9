/*
 * Drives OrderRepository against TestBackend. loadDashangList posts a PagedList of DashangVO, and
 * submitOrder posts an Article with the order outcome. Ranking pages are read through await, which
 * blocks until the page arrives. Submitted orders are read through drain and then get, so an
 * outcome that never comes reads as null. Because get returns the first recorded Article, the
 * order test clears the recorder between submissions.
 */
package com.lantevo.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lantevo.TestBackend;
import com.lantevo.event.Article;
import com.lantevo.event.TokenInvalidEvent;
import com.lantevo.net.net.CacheUtils;
import com.lantevo.net.net.PagedList;
import com.lantevo.net.net.common.dto.DashangListDto;
import com.lantevo.net.net.common.vo.DashangVO;
import com.lantevo.net.net.common.vo.LoginVO;
import com.lantevo.net.net.common.vo.ProductVO;
import com.lantevo.net.net.constants.PayTypeEnum;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** OrderRepository against the backend stand-in: empty remarks and empty page of the ranking, order outcomes. */
@RunWith(RobolectricTestRunner.class)
public class OrderRepositoryTest {
    private final EventRecorder recorder = new EventRecorder();

    @Before
    public void setUp() {
        TestBackend.start();
        EventBus.getDefault().register(recorder);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(recorder);
    }

    /**
     * The bus delivers a raw PagedList, so the cast to PagedList<DashangVO> is unchecked.
     */
    @SuppressWarnings("unchecked")
    private PagedList<DashangVO> loadRanking(int pageIndex, int pageSize) {
        DashangListDto dto = new DashangListDto();
        dto.pageIndex = pageIndex;
        dto.pageSize = pageSize;
        dto.orderBy = "time";
        OrderRepository.loadDashangList(dto);
        return recorder.await(PagedList.class);
    }

    @Test
    public void rankingKeepsRewardsWithAnEmptyRemark() {
        List<String> names = new ArrayList<>();
        // A page size of 1000 brings the whole ranking back as one page, so any reward can be
        // found.
        for (DashangVO item : loadRanking(0, 1000).getContent()) {
            names.add(item.getNickName());
        }
        assertTrue(names.contains("王五"));    // empty remark
    }

    @Test
    public void aPageBeyondTheEndIsPostedEmpty() {
        // Page 50 of size 20 lies past the end of the data. The page still arrives, empty, and
        // still reports at least two pages in total.
        PagedList<DashangVO> page = loadRanking(50, 20);
        assertTrue(page.getContent().isEmpty());
        assertTrue(page.getTotalPages() >= 2);
    }

    private Article submit(String sku) {
        ProductVO product = new ProductVO();
        product.setSku(sku);
        product.setPrice(new BigDecimal("12"));
        OrderRepository.submitOrder(null, product, PayTypeEnum.ALIPAY_APP, "", "");
        TestBackend.drain();
        return recorder.get(Article.class);
    }

    @Test
    public void submitOrderPostsTheOutcomeAndStaysSilentOnStaleToken() {
        // An unknown SKU gives a failed Article carrying the backend's message.
        Article refused = submit("no_such_sku");
        assertFalse(refused.isSuccess());
        assertEquals("商品不存在", refused.getMessage());

        // the payment stand-in answers unpaid unless the test says otherwise
        recorder.events.clear();
        Article unpaid = submit("vip_month");
        assertFalse(unpaid.isSuccess());
        assertEquals("用户中途取消", unpaid.getMessage());

        recorder.events.clear();
        PayTask.markNextPaymentPaidForTest();
        Article paid = submit("vip_month");
        assertTrue(paid.isSuccess());
        // A paid order reports the number the backend gave its newest order.
        assertEquals(Backend.latestOrderNo(), paid.getOrderId());

        recorder.events.clear();
        CacheUtils.setLoginData(new Gson().fromJson("{\"token\":\"stale\"}", LoginVO.class));
        // With a stale token no Article is posted at all, and a TokenInvalidEvent comes instead.
        assertNull(submit("vip_month"));
        assertNotNull(recorder.get(TokenInvalidEvent.class));
    }
}
