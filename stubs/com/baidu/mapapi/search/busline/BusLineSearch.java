// Stand-in for the Baidu map SDK's search: transit-line look-up by city and uid, answered from
// the stand-in's data file.
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.search.core.LocalData;

public class BusLineSearch {
    private OnGetBusLineSearchResultListener listener;

    private BusLineSearch() {
    }

    public static BusLineSearch newInstance() {
        return new BusLineSearch();
    }

    public void setOnGetBusLineSearchResultListener(OnGetBusLineSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchBusLine(BusLineSearchOption option) {
        BusLineResult result = new BusLineResult();
        result.error = BusLineResult.ERRORNO.RESULT_NOT_FOUND;
        for (LocalData.Line line : LocalData.lines()) {
            if (line.uid.equals(option.uid) && LocalData.sameCity(line.city, option.city)) {
                result.setLine(line.stopNames, line.stops);
                result.error = BusLineResult.ERRORNO.NO_ERROR;
            }
        }
        LocalData.deliver(() -> {
            if (listener != null) listener.onGetBusLineResult(result);
        });
        // This always returns true here; the SDK's search returns false when it cannot send the
        // request.
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
