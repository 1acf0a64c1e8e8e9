// Stand-in for the Baidu map SDK's search: one transit line with its stops in riding order.
package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class BusLineResult extends SearchResult {
    public static class BusStation {
        private final String title;
        private final LatLng location;

        BusStation(String title, LatLng location) {
            this.title = title;
            this.location = location;
        }

        public String getTitle() {
            return title;
        }

        public LatLng getLocation() {
            return location;
        }
    }

    private final List<BusStation> stations = new ArrayList<>();

    public List<BusStation> getStations() {
        return stations;
    }

    void setLine(List<String> stopNames, List<LatLng> stops) {
        for (int i = 0; i < stops.size(); i++) {
            stations.add(new BusStation(stopNames.get(i), stops.get(i)));
        }
    }
}
