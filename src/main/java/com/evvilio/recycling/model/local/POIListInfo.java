/*
 * Pairs a map search PoiInfo with a selection flag so the pair can travel through a Parcel, for
 * example inside an Intent or a Bundle.
 */
package com.evvilio.recycling.model.local;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.search.core.PoiInfo;

public class POIListInfo implements Parcelable {
    private PoiInfo poi;
    private boolean isSelected;

    public POIListInfo(PoiInfo poi, boolean isSelected) {
        this.poi = poi;
        this.isSelected = isSelected;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, poi first and then one byte;
     * changing either side alone misreads the stream.
     */
    protected POIListInfo(Parcel in) {
        poi = in.readParcelable(PoiInfo.class.getClassLoader());
        // A byte of 1 becomes true and 0 becomes false, matching the encoding in writeToParcel.
        isSelected = in.readByte() != 0;
    }

    public static final Creator<POIListInfo> CREATOR = new Creator<POIListInfo>() {
        @Override
        public POIListInfo createFromParcel(Parcel in) {
            return new POIListInfo(in);
        }

        @Override
        public POIListInfo[] newArray(int size) {
            return new POIListInfo[size];
        }
    };

    public PoiInfo getPoi() {
        return poi;
    }

    public void setPoi(PoiInfo poi) {
        this.poi = poi;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null poi is written as null and read back as null by the Parcel constructor.
        dest.writeParcelable(poi, flags);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are flagged, so this returns 0.
        return 0;
    }
}
