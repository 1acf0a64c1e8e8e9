/*
 * Persists small pieces of app state through SpUtils as strings: route history, search history,
 * favorite places, the current and secondary city, a city code and the last coordinates. Lists are
 * flattened into one string on save and rebuilt on load. Route history and favorites store each
 * bean's JSON joined by "<#>", while search history joins the raw strings with "/". Each add or
 * remove reads the whole list, changes it in memory and writes all of it back, so the stored
 * string is the only shared state. Both history lists keep at most 20 entries, newest first.
 */
package com.lantevo.data;

import android.text.TextUtils;
import android.util.Log;

import com.lantevo.model.PoiBean;
import com.lantevo.model.RouteHistoryBean;
import com.lantevo.utils.SpUtils;
import com.lantevo.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryStore {
    /**
     * An entry equal to the new one is moved to the front rather than duplicated; contains and
     * remove rely on RouteHistoryBean.equals. A full list of 20 plus a new entry becomes 21, and
     * saveRouteHistory then drops the oldest. Throws JSONException if a stored entry or the new
     * bean cannot be converted.
     */
    public static void addRouteHistory(RouteHistoryBean history) throws JSONException {
        LinkedList<RouteHistoryBean> list = getRouteHistory();
        // getRouteHistory returns null rather than an empty list when nothing is stored.
        if (null == list) {
            list = new LinkedList<>();
        }
        if (list.contains(history)) {
            Log.e("remove", "remove = " + list.remove(history));
        }
        list.addFirst(history);
        saveRouteHistory(list);
    }

    public static void addSearchHistory(String address) {
        LinkedList<String> list = getSearchHistory();
        if (list == null) {
            list = new LinkedList<>();
        }
        // Removing first, even when the address is absent, makes a repeated search move to the
        // front instead of appearing twice.
        list.remove(address);
        list.addFirst(address);
        saveSearchHistory(list);
    }

    public static void removeRouteHistory(RouteHistoryBean history) throws JSONException {
        if (history == null) return;
        LinkedList<RouteHistoryBean> list = getRouteHistory();
        if (list == null) return;
        list.remove(history);
        saveRouteHistory(list);
    }

    public static void removeSearchHistory(String address) {
        if (address == null || address.isEmpty()) return;
        LinkedList<String> list = getSearchHistory();
        if (list == null) return;
        list.remove(address);
        saveSearchHistory(list);
    }


    /**
     * Null and empty both clear the key to an empty string, which getFavorites reads back as an
     * empty list.
     */
    public static void saveFavorites(List<PoiBean> list) throws JSONException {
        if (list == null || list.isEmpty()) {
            SpUtils.put("route_favorite", "");
        } else {
            List<String> strList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                strList.add(list.get(i).toJSON().toString());
            }
            SpUtils.put("route_favorite", StringUtils.join(strList, "<#>"));
        }
    }

    public static String getCity() {
        return (String) SpUtils.get("city", "北京");
    }

    public static void setCity(String city) {
        SpUtils.put("city", city);
    }

    public static String getSecondaryCity() {
        // With no secondary city stored, this returns the current city, or that city's default.
        return (String) SpUtils.get("city2", HistoryStore.getCity());
    }

    public static void setSecondaryCity(String city) {
        SpUtils.put("city2", city);
    }


    public static String getCityCode() {
        return (String) SpUtils.get("cityCode", "4403");
    }

    public static void setCityCode(String cityCode) {
        SpUtils.put("cityCode", cityCode);
    }

    /**
     * Unlike getRouteHistory, this never returns null: an empty stored string yields an empty
     * list. A malformed entry throws JSONException, and no partial list is returned.
     */
    public static List<PoiBean> getFavorites() throws JSONException {
        List<PoiBean> list = new ArrayList<>();
        String favoritesString = (String) SpUtils.get("route_favorite", "");
        if (!TextUtils.isEmpty(favoritesString)) {
            String[] favorites = StringUtils.split(favoritesString, "<#>");
            if (favorites.length > 0) {
                list = new ArrayList<>();
                for (String f : favorites) {
                    PoiBean bean = new PoiBean();
                    bean.fromJSON(new JSONObject(f));
                    list.add(bean);
                }
            }
        }
        return list;
    }

    public static double getLatitude() {
        // Coordinates are stored as decimal strings. An empty value falls back to a fixed default,
        // and a non-numeric one makes parseDouble throw NumberFormatException.
        String latitudeStr = (String) SpUtils.get("latitude", "");
        if (latitudeStr == null || latitudeStr.isEmpty()) {
            return 39.915119;
        } else {
            return Double.parseDouble(latitudeStr);
        }
    }

    public static void setLatitude(double latitude) {
        SpUtils.put("latitude", "" + latitude);
    }

    public static double getLongitude() {
        // Uses the same string storage and empty-value fallback as getLatitude.
        String longitudeStr = (String) SpUtils.get("longitude", "");
        if (longitudeStr == null || longitudeStr.isEmpty()) {
            return 116.403963;
        } else {
            return Double.parseDouble(longitudeStr);
        }
    }

    public static void setLongitude(double longitude) {
        SpUtils.put("longitude", "" + longitude);
    }

    /**
     * Returns null, not an empty list, when the key is empty, so every caller here checks for
     * null. Entries are rebuilt in stored order, so index 0 is the newest.
     */
    public static LinkedList<RouteHistoryBean> getRouteHistory() throws JSONException {
        String historyString = (String) SpUtils.get("route_history", "");
        if (!TextUtils.isEmpty(historyString)) {
            String[] histories = StringUtils.split(historyString, "<#>");
            if (histories.length > 0) {
                LinkedList<RouteHistoryBean> list = new LinkedList<>();
                for (String h : histories) {
                    RouteHistoryBean bean = new RouteHistoryBean();
                    bean.fromJSON(new JSONObject(h));
                    list.add(bean);
                }
                return list;
            }
        }
        return null;
    }

    public static void saveRouteHistory(LinkedList<RouteHistoryBean> history) throws JSONException {
        if (history == null || history.isEmpty()) {
            SpUtils.put("route_history", "");
        } else {
            // Trims the caller's own list in place from the end, so the oldest entries are lost;
            // for example, 23 entries lose the last 3 before writing.
            while (history.size() > 20) {
                history.removeLast();
            }
            List<String> strList = new ArrayList<>();
            for (int i = 0; i < history.size(); i++) {
                strList.add(history.get(i).toJSON().toString());
            }
            SpUtils.put("route_history", StringUtils.join(strList, "<#>"));
        }
    }

    /**
     * Follows the same null-for-empty contract as getRouteHistory, and entries come back in stored
     * order.
     */
    public static LinkedList<String> getSearchHistory() {
        String historyString = (String) SpUtils.get("search_history", "");
        if (!TextUtils.isEmpty(historyString)) {
            String[] histories = StringUtils.split(historyString, "/");
            if (histories.length > 0) {
                LinkedList<String> list = new LinkedList<>();
                Collections.addAll(list, histories);
                return list;
            }
        }
        return null;
    }

    public static void saveSearchHistory(LinkedList<String> history) {
        if (history == null || history.isEmpty()) {
            SpUtils.put("search_history", "");
        } else {
            while (history.size() > 20) {
                history.removeLast();
            }
            SpUtils.put("search_history", StringUtils.join(history, "/"));
        }
    }
}
