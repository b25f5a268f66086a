/*
 * Stand-in for the Baidu map, location and search SDK: only the members this app calls. It fronts
 * a device and a map renderer, so it is a plain stand-in: locations come from a setting, the map
 * draws nothing, and the POI search reads a small data file (baidu/poi.json).
 */
package com.baidu.mapapi;

import android.content.Context;

/**
 * Records the application context and the coordinate type; nothing else needs setting up.
 */
public class SDKInitializer {

    private static Context context;
    private static CoordType coordType = CoordType.BD09LL;

    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setCoordType(CoordType coordType) {
        SDKInitializer.coordType = coordType;
    }
}
