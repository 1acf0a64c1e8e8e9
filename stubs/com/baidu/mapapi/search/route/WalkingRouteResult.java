// Stand-in for the Baidu map SDK's search: the answer to a walking route request.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class WalkingRouteResult extends SearchResult {
    private final List<WalkingRouteLine> lines;

    WalkingRouteResult(List<WalkingRouteLine> lines) {
        this.lines = lines;
        if (lines.isEmpty()) error = ERRORNO.RESULT_NOT_FOUND;
    }

    public List<WalkingRouteLine> getRouteLines() {
        return lines;
    }
}
