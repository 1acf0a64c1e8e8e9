// Stand-in for the Baidu map SDK's search: the answer to a biking route request.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class BikingRouteResult extends SearchResult {
    private final List<BikingRouteLine> lines;

    BikingRouteResult(List<BikingRouteLine> lines) {
        this.lines = lines;
        if (lines.isEmpty()) error = ERRORNO.RESULT_NOT_FOUND;
    }

    public List<BikingRouteLine> getRouteLines() {
        return lines;
    }
}
