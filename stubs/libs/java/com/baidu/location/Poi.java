/*
 * Stand-in for the Baidu map, location and search SDK: only the members this app calls. It fronts
 * a device and a map renderer, so it is a plain stand-in: locations come from a setting, the map
 * draws nothing, and the POI search reads a small data file (baidu/poi.json).
 */
package com.baidu.location;

/**
 * A place near a location.
 */
public class Poi {
    private final String name;

    Poi(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
