// Stand-in for the Baidu map SDK's search: place search. Answers from the stand-in's data file:
// the places and transit lines of the asked city whose name (or a place's address) holds the
// keyword.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.LocalData;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option.keyword == null || option.keyword.trim().isEmpty()) return false;
        String key = option.keyword.trim();
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo p : LocalData.places()) {
            if (LocalData.sameCity(p.city, option.city) && (p.name.contains(key) || p.address.contains(key))) {
                found.add(p);
            }
        }
        for (LocalData.Line line : LocalData.lines()) {
            if (LocalData.sameCity(line.city, option.city) && line.name.contains(key)) {
                PoiInfo p = new PoiInfo();
                p.uid = line.uid;
                p.city = line.city;
                p.name = line.name;
                p.address = line.stopNames.get(0) + "-" + line.stopNames.get(line.stopNames.size() - 1);
                p.location = line.stops.get(0);
                p.type = line.type;
                found.add(p);
            }
        }
        // Every match comes back in one list, while the SDK splits results into pages.
        PoiResult result = new PoiResult(found);
        LocalData.deliver(() -> {
            if (listener != null) listener.onGetPoiResult(result);
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
