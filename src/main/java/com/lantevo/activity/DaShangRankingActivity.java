/*
 * A paged list of reward records that can be sorted by amount or by time. Each request sends the
 * current page index and sort key through OrderRepository, and the results return as a PagedList
 * event on the main thread. isLoadingMore tells the handler whether to append a page or replace
 * the list. Picking a new sort from the menu resets to page 0 and reloads.
 */
package com.lantevo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.roadtrippers.R;
import com.lantevo.adapter.RankingAdapter;
import com.lantevo.base.BaseActivity;
import com.lantevo.databinding.ActivityDashangRangingBinding;
import com.lantevo.data.OrderRepository;
import com.lantevo.net.net.PagedList;
import com.lantevo.net.net.common.dto.DashangListDto;
import com.lantevo.net.net.common.vo.DashangVO;
import com.lantevo.view.LoadMoreListView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class DaShangRankingActivity extends BaseActivity<ActivityDashangRangingBinding> implements
        LoadMoreListView.OnLoadMoreListener {

    private RankingAdapter dashangRankingAdapter;

    /**
     * Replaced by each fresh first page and may become null when a page has no content; load-more
     * recreates it before appending.
     */
    private List<DashangVO> list = new ArrayList<>();

    private String size = "20";

    /**
     * Zero-based index of the last requested page; onLoadMore increments it before sending the
     * request.
     */
    private int page = 0;

    /**
     * Set only by onLoadMore, and cleared after each list event and by refreshData.
     */
    private boolean isLoadingMore;

    /**
     * Empty until a menu choice, so the first request sends an empty orderBy; afterwards it is
     * "price" or "time".
     */
    private String sort = "";

    /**
     * The progress shown here is hidden as soon as dashangListEvent runs.
     */
    private void getDashangList(){
        DashangListDto dto = new DashangListDto();
        dto.pageIndex = page;
        dto.orderBy = sort;
        showProgress();
        OrderRepository.loadDashangList(dto);
    }

    private void hideEmptyPage() {
        viewBinding.tvEmpty.setVisibility(View.GONE);
        viewBinding.recycler.setVisibility(View.VISIBLE);
    }

    /**
     * The adapter is created once; later calls hand it the current list and redraw it.
     */
    private void initAdapter() {
        if (dashangRankingAdapter == null) {
            dashangRankingAdapter = new RankingAdapter(this, list);
            viewBinding.recycler.setAdapter(dashangRankingAdapter);
        } else {
            dashangRankingAdapter.setItems(list, true);
            dashangRankingAdapter.notifyDataSetChanged();
        }
    }

    private void initTitle(){
        setTitle("打赏排行榜");
    }

    private void refreshData() {
        page = 0;
        isLoadingMore = false;
        getDashangList();
    }

    /**
     * The reload happens only when the sort actually changes, so choosing the current sort again
     * does not refetch. The toggle item's title is changed to match the new sort.
     */
    private void setMenuMoney(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_ranking);
        item.setTitle("赏金排序");
        menu.findItem(R.id.action_time).setChecked(false);
        menu.findItem(R.id.action_money).setChecked(true);
        if (!"price".equals(sort)) {
            sort = "price";
            refreshData();
        }
    }

    private void setMenuTime(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_ranking);
        item.setTitle("时间排序");
        menu.findItem(R.id.action_time).setChecked(true);
        menu.findItem(R.id.action_money).setChecked(false);
        if (!"time".equals(sort)) {
            sort = "time";
            refreshData();
        }
    }

    private void showEmptyPage() {
        viewBinding.tvEmpty.setVisibility(View.VISIBLE);
        viewBinding.recycler.setVisibility(View.GONE);
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is not
     * an Activity.
     */
    public static void startIntent(Context context) {
        Intent intent = new Intent(context, DaShangRankingActivity.class);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void dashangListEvent(PagedList<DashangVO> pagedList) {

        hideProgress();

        viewBinding.recycler.loadComplete();

        if (isLoadingMore) {
            if (list == null) {
                list = new ArrayList<DashangVO>();
            }
            if (pagedList.getContent() != null) {
                list.addAll(pagedList.getContent());
            }
        } else {
            // A fresh load replaces the list outright, and null content leads to the empty page
            // below.
            list = pagedList.getContent();
        }
        viewBinding.recycler.setCanLoad(pagedList.getTotalPages() - 1 > page);
        if (list == null || list.size() == 0) {
            showEmptyPage();
        } else {
            hideEmptyPage();
            initAdapter();
        }
        isLoadingMore = false;
        if (page >= 5) {
            viewBinding.recycler.setCanLoad(false);
        }
    }

    @Override
    protected void initView() {
        initTitle();
        // Registration comes before the first request so the list event has a subscriber.
        EventBus.getDefault().register(this);
        viewBinding.recycler.setOnLoadMoreListener(this);
        getDashangList();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_dashang_ranging;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dashang_ranking, menu);
        menu.findItem(R.id.action_money).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                setMenuMoney(menu);
                return true;
            }
        });
        menu.findItem(R.id.action_time).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                setMenuTime(menu);
                return true;
            }
        });
        // The toggle reads its own title, which setMenuMoney and setMenuTime set. Showing the
        // amount-sort title switches to time, and the reverse; any other title does nothing.
        menu.findItem(R.id.action_ranking).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if ("赏金排序".equals(item.getTitle().toString())) {
                    setMenuTime(menu);
                } else if ("时间排序".equals(item.getTitle().toString())) {
                    setMenuMoney(menu);
                }
                return true;
            }
        });
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLoadMore() {
        page += 1;
        isLoadingMore = true;
        getDashangList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button finishes the screen; other items go to the listeners set in
        // onCreateOptionsMenu and to the superclass.
        if (android.R.id.home == item.getItemId()) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
