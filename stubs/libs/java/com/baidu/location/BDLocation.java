/*
 * Stand-in for the Baidu map, location and search SDK: only the members this app calls. It fronts
 * a device and a map renderer, so it is a plain stand-in: locations come from a setting, the map
 * draws nothing, and the POI search reads a small data file (baidu/poi.json).
 */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

/**
 * A location: coordinates, accuracy radius in metres, address and nearby places.
 */
public class BDLocation {
    private double latitude;
    private double longitude;
    float radius;
    private Address address = new Address(null, null, null, null, null, null);
    List<Poi> poiList = new ArrayList<>();

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddr(Address address) {
        this.address = address != null ? address : new Address(null, null, null, null, null, null);
    }

    public String getCity() {
        return address.city;
    }

    /**
     * The address parts joined, or null when none is known.
     */
    public String getAddrStr() {
        StringBuilder builder = new StringBuilder();
        for (String part : new String[]{address.province, address.city, address.district, address.town,
                address.street, address.streetNumber}) {
            if (part != null) {
                builder.append(part);
            }
        }
        return builder.length() > 0 ? builder.toString() : null;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
