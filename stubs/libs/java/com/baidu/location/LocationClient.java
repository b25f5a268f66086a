/*
 * Stand-in for the Baidu map, location and search SDK: only the members this app calls. It fronts
 * a device and a map renderer, so it is a plain stand-in: locations come from a setting, the map
 * draws nothing, and the POI search reads a small data file (baidu/poi.json).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.standin.DataFile;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * start() reports one location, on the main thread, to the registered listeners.
 * <p>
 * The location is set by Java system properties: baidu.location ("latitude,longitude"), and the
 * address parts baidu.province, baidu.city, baidu.district, baidu.town, baidu.street and
 * baidu.streetNumber. Without baidu.location the location and address default to the data file's
 * "location"; with it, the address defaults to the province, city, area and address of the
 * data file's place nearest to it. The nearby places are the data file's places within 3 km,
 * nearest first, at most 10.
 */
public class LocationClient {

    private static final double NEARBY_METRES = 3000;
    private static final int NEARBY_MAX = 10;

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = locate();
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation locate() {
        JSONObject defaults = DataFile.defaultLocation();
        double latitude = defaults.optDouble("lat");
        double longitude = defaults.optDouble("lng");
        String setting = System.getProperty("baidu.location");
        if (setting != null && setting.contains(",")) {
            String[] parts = setting.split(",");
            latitude = Double.parseDouble(parts[0].trim());
            longitude = Double.parseDouble(parts[1].trim());
        }
        LatLng here = new LatLng(latitude, longitude);
        List<JSONObject> places = byDistance(here);

        String province = defaults.optString("province");
        String city = defaults.optString("city");
        String district = defaults.optString("district");
        String town = defaults.optString("town");
        String street = defaults.optString("street");
        String streetNumber = defaults.optString("streetNumber");
        if (setting != null && !places.isEmpty()) {
            JSONObject nearest = places.get(0);
            province = nearest.optString("province");
            city = nearest.optString("city");
            district = nearest.optString("area");
            town = "";
            street = nearest.optString("address");
            streetNumber = "";
        }

        BDLocation location = new BDLocation();
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.radius = (float) defaults.optDouble("radius", 30);
        if (option.isNeedAddress) {
            location.setAddr(new Address(
                    System.getProperty("baidu.province", province),
                    System.getProperty("baidu.city", city),
                    System.getProperty("baidu.district", district),
                    System.getProperty("baidu.town", town),
                    System.getProperty("baidu.street", street),
                    System.getProperty("baidu.streetNumber", streetNumber)));
        }
        if (option.isNeedLocationPoiList) {
            for (JSONObject place : places) {
                if (location.poiList.size() >= NEARBY_MAX || distance(here, place) > NEARBY_METRES) {
                    break;
                }
                location.poiList.add(new Poi(place.optString("name")));
            }
        }
        return location;
    }

    private static List<JSONObject> byDistance(final LatLng here) {
        List<JSONObject> places = DataFile.pois();
        Collections.sort(places, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(distance(here, a), distance(here, b));
            }
        });
        return places;
    }

    private static double distance(LatLng here, JSONObject place) {
        return DistanceUtil.getDistance(here, new LatLng(place.optDouble("lat"), place.optDouble("lng")));
    }
}
