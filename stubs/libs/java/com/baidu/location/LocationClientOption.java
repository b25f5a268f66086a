/*
 * Stand-in for the Baidu map, location and search SDK: only the members this app calls. It fronts
 * a device and a map renderer, so it is a plain stand-in: locations come from a setting, the map
 * draws nothing, and the POI search reads a small data file (baidu/poi.json).
 */
package com.baidu.location;

/**
 * What a LocationClient reports: the address only when asked for (setIsNeedAddress), the nearby
 * places only when asked for (setIsNeedLocationPoiList). The other settings are recorded.
 */
public class LocationClientOption {
    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "bd09ll";
    boolean isNeedAddress;
    boolean openGps;
    boolean isNeedLocationDescribe;
    boolean isNeedLocationPoiList;
    boolean ignoreKillProcess = true;
    boolean ignoreCacheException = true;
    boolean enableSimulateGps;

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        this.isNeedLocationDescribe = isNeedLocationDescribe;
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
        this.isNeedLocationPoiList = isNeedLocationPoiList;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
        this.ignoreCacheException = ignoreCacheException;
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
        this.enableSimulateGps = enableSimulateGps;
    }

    public enum LocationMode {
        Hight_Accuracy
    }
}
