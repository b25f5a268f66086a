/*
 * Holds one saved address read from a response and carries it between screens as a Parcelable.
 * There are no setters, so within this class only the parcel constructor fills the fields.
 */
package com.evvilio.recycling.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One saved address: region, detail, contact, coordinates as text and the default flag; passed
 * back to the order screen as a Parcelable.
 */
public class ResAddressListInfo implements Parcelable {

    private int id;
    private String province;
    private String city;
    private String area;
    private String address_detail;
    private String address_name;
    private String contact_name;
    private String contact_phone;
    /**
     * Latitude and longitude are strings, so callers parse them before use; parsing a blank value
     * throws a NumberFormatException.
     */
    private String latitude;
    private String longitude;
    private int is_default;

    public ResAddressListInfo() {
    }

    /**
     * Reads in the order writeToParcel writes: id, then nine strings, then is_default. A new field
     * has to go into the same position in both methods, or every later field shifts into the wrong
     * slot.
     */
    protected ResAddressListInfo(Parcel in) {
        id = in.readInt();
        province = in.readString();
        city = in.readString();
        area = in.readString();
        address_detail = in.readString();
        address_name = in.readString();
        contact_name = in.readString();
        contact_phone = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        is_default = in.readInt();
    }

    /**
     * Android finds this field by name to rebuild an address from a parcel; newArray serves arrays
     * of addresses.
     */
    public static final Creator<ResAddressListInfo> CREATOR = new Creator<ResAddressListInfo>() {
        @Override
        public ResAddressListInfo createFromParcel(Parcel in) {
            return new ResAddressListInfo(in);
        }

        @Override
        public ResAddressListInfo[] newArray(int size) {
            return new ResAddressListInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id and is_default go in as ints and the other nine fields as strings, matching the reads
        // in the parcel constructor one for one.
        dest.writeInt(id);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(area);
        dest.writeString(address_detail);
        dest.writeString(address_name);
        dest.writeString(contact_name);
        dest.writeString(contact_phone);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeInt(is_default);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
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

    public String getAddress_detail() {
        return address_detail;
    }

    public String getAddress_name() {
        return address_name;
    }

    public String getContact_name() {
        return contact_name;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getIs_default() {
        return is_default;
    }
}
