/*
 * Stand-in for the Baidu map, location and search SDK: only the members this app calls. It fronts
 * a device and a map renderer, so it is a plain stand-in: locations come from a setting, the map
 * draws nothing, and the POI search reads a small data file (baidu/poi.json).
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of a map: its status (centre and zoom), the my-location layer and its data, the
 * overlays added (with their extra info) and the marker click listener.
 */
public class BaiduMap {

    private MapStatus mapStatus = new MapStatus(null, 12);
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private final List<Overlay> overlays = new ArrayList<>();
    private OnMarkerClickListener onMarkerClickListener;

    BaiduMap() {
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        this.myLocationData = data;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
    }

    /**
     * As setMapStatus: nothing is drawn, so there is nothing to animate.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        return overlay;
    }

    /**
     * Removes every overlay.
     */
    public void clear() {
        overlays.clear();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
