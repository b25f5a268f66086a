/*
 * Stand-in for the Baidu map, location and search SDK: only the members this app calls. It fronts
 * a device and a map renderer, so it is a plain stand-in: locations come from a setting, the map
 * draws nothing, and the POI search reads a small data file (baidu/poi.json).
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.standin.DataFile;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searches the places of the data file whose name or address holds the keyword (ignoring case),
 * and delivers the asked page to the listener on the main thread.
 */
public class PoiSearch {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the search; false when it cannot run (no city or keyword, or destroyed).
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (destroyed || option == null || option.city == null || option.keyword == null) {
            return false;
        }
        final PoiResult result = search(option);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private static PoiResult search(PoiCitySearchOption option) {
        String city = cityKey(option.city);
        String keyword = option.keyword.trim().toLowerCase(Locale.ROOT);
        List<PoiInfo> inCity = new ArrayList<>();
        List<PoiInfo> elsewhere = new ArrayList<>();
        for (JSONObject poi : DataFile.pois()) {
            String name = poi.optString("name");
            String address = poi.optString("address");
            if (!name.toLowerCase(Locale.ROOT).contains(keyword) && !address.toLowerCase(Locale.ROOT).contains(keyword)) {
                continue;
            }
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.province = poi.optString("province");
            info.city = poi.optString("city");
            info.area = poi.optString("area");
            info.address = address;
            info.location = new LatLng(poi.optDouble("lat"), poi.optDouble("lng"));
            if (cityKey(info.city).equals(city)) {
                inCity.add(info);
            } else {
                elsewhere.add(info);
            }
        }
        List<PoiInfo> found = inCity;
        if (!option.cityLimit) {
            found.addAll(elsewhere);
        }
        int capacity = option.pageCapacity > 0 ? option.pageCapacity : 10;
        int totalPages = (found.size() + capacity - 1) / capacity;
        int from = option.pageNum * capacity;
        if (option.pageNum < 0 || from >= found.size()) {
            return new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, option.pageNum, totalPages);
        }
        List<PoiInfo> page = new ArrayList<>(found.subList(from, Math.min(found.size(), from + capacity)));
        return new PoiResult(SearchResult.ERRORNO.NO_ERROR, page, option.pageNum, totalPages);
    }

    /**
     * A city's name without the trailing 市, ignoring case: 铜陵市 and 铜陵 are the same city.
     */
    private static String cityKey(String city) {
        String key = city.trim().toLowerCase(Locale.ROOT);
        return key.endsWith("市") ? key.substring(0, key.length() - 1) : key;
    }
}
