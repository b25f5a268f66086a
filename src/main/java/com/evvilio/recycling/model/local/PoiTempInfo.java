/*
 * Packs a place picked on the map into a Parcelable so that it can travel back in an Intent. The
 * parcel constructor reads the fields in exactly the order writeToParcel writes them. There are no
 * setters, so the fields are only read after construction.
 */
package com.evvilio.recycling.model.local;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

/**
 * A place picked on the map: province, city, area, location and address detail, returned to the
 * calling screen as a Parcelable.
 */
public class PoiTempInfo implements Parcelable {

    private String province;
    private String city;
    private String area;
    private LatLng location;
    private String addressDetail;

    public PoiTempInfo(String province, String city, String area, LatLng location, String addressDetail) {
        this.province = province;
        this.city = city;
        this.area = area;
        this.location = location;
        this.addressDetail = addressDetail;
    }

    /**
     * The read order must match writeToParcel: three strings, then the LatLng parcelable, then the
     * detail. Swapping two of them would, for example, put the city into the province field. The
     * LatLng class loader is passed so that its class can be found when the place is unparceled.
     */
    protected PoiTempInfo(Parcel in) {
        province = in.readString();
        city = in.readString();
        area = in.readString();
        location = in.readParcelable(LatLng.class.getClassLoader());
        addressDetail = in.readString();
    }

    /**
     * Android looks up this field by name to rebuild instances; newArray serves arrays of this
     * type.
     */
    public static final Creator<PoiTempInfo> CREATOR = new Creator<PoiTempInfo>() {
        @Override
        public PoiTempInfo createFromParcel(Parcel in) {
            return new PoiTempInfo(in);
        }

        @Override
        public PoiTempInfo[] newArray(int size) {
            return new PoiTempInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(area);
        // writeParcelable writes null for a null location, and readParcelable then returns null,
        // so a missing location survives the round trip.
        dest.writeParcelable(location, flags);
        dest.writeString(addressDetail);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddressDetail() {
        return addressDetail;
    }
}
