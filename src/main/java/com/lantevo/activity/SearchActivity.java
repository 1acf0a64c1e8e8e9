/*
 * Searches places and transit lines by keyword in the stored city and returns a chosen result to
 * its caller. Each search first saves its keyword to the history and refreshes the history list.
 * It then shows progress and queries asynchronously; showResults turns the reply into two parallel
 * lists, one of PoiBean and one of display rows. The result list and the history list take turns
 * on screen depending on whether anything was found. The search object is released in onDestroy.
 */
package com.lantevo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.SimpleAdapter;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.roadtrippers.R;
import com.lantevo.base.BaseActivity;
import com.lantevo.data.HistoryStore;
import com.lantevo.databinding.ActivitySearchBinding;
import com.lantevo.model.PoiBean;
import com.lantevo.model.TypePoi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Searches places and transit lines in the current city and keeps the search history. A tapped
 * result goes back with result code 999 as "poi"; when started with "show" true, the whole list
 * can go back as "poiAll" with "position".
 */
public class SearchActivity extends BaseActivity<ActivitySearchBinding> {
    /**
     * MainActivity compares against this code to tell a returned place from a cancel.
     */
    public static final int RESULT_POI = 999;

    private PoiSearch poiSearch;
    /**
     * Read once from the intent; it decides whether the show-all action can appear.
     */
    private boolean show;
    /**
     * Parallel to resultRows: row i describes results.get(i), so a tapped position indexes results
     * directly.
     */
    private final List<PoiBean> results = new ArrayList<>();
    private final List<Map<String, String>> resultRows = new ArrayList<>();
    private final List<String> history = new ArrayList<>();
    private SimpleAdapter resultAdapter;
    private ArrayAdapter<String> historyAdapter;

    @Override
    protected int layoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        show = getIntent().getBooleanExtra("show", false);
        poiSearch = PoiSearch.newInstance();
        // Search replies arrive at showResults, which must run before the result list can be used.
        poiSearch.setOnGetPoiSearchResultListener(this::showResults);
        viewBinding.backText.setOnClickListener(v -> finish());
        viewBinding.doSearchText.setOnClickListener(v -> search(viewBinding.searchEdit.getText().toString()));
        viewBinding.searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(v.getText().toString());
                return true;
            }
            return false;
        });
        resultAdapter = new SimpleAdapter(this, resultRows, android.R.layout.simple_list_item_2,
                new String[]{"name", "address"}, new int[]{android.R.id.text1, android.R.id.text2});
        viewBinding.resultList.setAdapter(resultAdapter);
        viewBinding.resultList.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            // Only the tapped place goes back, with no "poiAll".
            intent.putExtra("poi", results.get(position));
            setResult(RESULT_POI, intent);
            finish();
        });
        viewBinding.showAllText.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // Sends a copy of the whole list, with position 0.
            bundle.putParcelableArrayList("poiAll", new ArrayList<>(results));
            bundle.putInt("position", 0);
            setResult(RESULT_POI, new Intent().putExtras(bundle));
            finish();
        });
        historyAdapter = new ArrayAdapter<String>(this, R.layout.item_search_history, R.id.text_keyword, history) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                String keyword = getItem(position);
                // The delete listener is set again on every bind because rows are recycled, so
                // each one captures the keyword currently shown in that row.
                row.findViewById(R.id.image_delete).setOnClickListener(v -> {
                    HistoryStore.removeSearchHistory(keyword);
                    // Reloading re-reads the store, so the list shows exactly what is saved.
                    loadHistory();
                });
                return row;
            }
        };
        viewBinding.historyList.setAdapter(historyAdapter);
        viewBinding.historyList.setOnItemClickListener((parent, view, position, id) -> {
            String keyword = history.get(position);
            viewBinding.searchEdit.setText(keyword);
            // Choosing a history entry fills the field and searches it, which also saves the
            // keyword again through search.
            search(keyword);
        });
        loadHistory();
    }

    private void loadHistory() {
        history.clear();
        List<String> saved = HistoryStore.getSearchHistory();
        if (saved != null) {
            history.addAll(saved);
        }
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * An empty query searches nothing.
     */
    private void search(String keyword) {
        // Surrounding blanks are removed, so "  cafe " searches "cafe"; an input of only spaces
        // returns before any history or progress change.
        keyword = keyword.trim();
        if (keyword.isEmpty()) {
            return;
        }
        // The keyword is saved before the reply arrives, so even searches that find nothing enter
        // the history.
        HistoryStore.addSearchHistory(keyword);
        loadHistory();
        showProgress();
        poiSearch.searchInCity(new PoiCitySearchOption().city(HistoryStore.getCity()).keyword(keyword));
    }

    private void showResults(PoiResult result) {
        // Old rows are cleared before the error check, so a failed search shows the empty state
        // rather than the previous results.
        hideProgress();
        results.clear();
        resultRows.clear();
        // Any error code other than NO_ERROR leaves both lists empty.
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            for (PoiInfo info : result.getAllPoi()) {
                PoiBean poi = new PoiBean();
                poi.setName(info.name);
                poi.setUid(info.uid);
                poi.setCity(info.city);
                poi.setLatitude(info.location.latitude);
                poi.setLongitude(info.location.longitude);
                // Bus and subway lines keep their line type; every other kind becomes a plain
                // point.
                if (info.type == PoiInfo.POITYPE.BUS_LINE) {
                    poi.setTypePoi(TypePoi.BUS_LINE);
                } else if (info.type == PoiInfo.POITYPE.SUBWAY_LINE) {
                    poi.setTypePoi(TypePoi.SUBWAY_LINE);
                } else {
                    poi.setTypePoi(TypePoi.POINT);
                }
                results.add(poi);
                Map<String, String> row = new HashMap<>();
                row.put("name", info.name);
                row.put("address", info.address);
                resultRows.add(row);
            }
        }
        resultAdapter.notifyDataSetChanged();
        boolean found = !results.isEmpty();
        viewBinding.resultList.setVisibility(found ? View.VISIBLE : View.GONE);
        viewBinding.historyList.setVisibility(found ? View.GONE : View.VISIBLE);
        viewBinding.emptyText.setVisibility(found ? View.GONE : View.VISIBLE);
        // Show-all appears only when something was found and the caller asked for it.
        viewBinding.showAllText.setVisibility(found && show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // The search object is released before the activity tears down.
        poiSearch.destroy();
        super.onDestroy();
    }
}
