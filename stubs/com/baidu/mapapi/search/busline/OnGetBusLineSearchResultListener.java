// Stand-in for the Baidu map SDK's search: receives transit-line look-ups.
package com.baidu.mapapi.search.busline;

public interface OnGetBusLineSearchResultListener {
    void onGetBusLineResult(BusLineResult result);
}
