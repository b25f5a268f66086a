/*
 * Carries one district record plus a selection flag and makes it Parcelable, so it can travel in
 * Intents and Bundles between screens. The Parcel constructor and writeToParcel must handle the
 * fields in the same sequence; that sequence differs from the declaration order, which has no
 * effect.
 */
package com.evvilio.recycling.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ResDistrictInfo implements Parcelable{

    private int fcountryid;
    private int fid;
    private int ftype;
    private String fname;
    private String ffullname;
    private String fzip;
    private int fpid;

    private boolean choose; //是否选择

    /**
     * Leaves every int at 0, every string null and choose false until the setters run.
     */
    public ResDistrictInfo(){

    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getFcountryid() {
        return fcountryid;
    }

    public void setFcountryid(int fcountryid) {
        this.fcountryid = fcountryid;
    }

    public int getFtype() {
        return ftype;
    }

    public void setFtype(int ftype) {
        this.ftype = ftype;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getFfullname() {
        return ffullname;
    }

    public void setFfullname(String ffullname) {
        this.ffullname = ffullname;
    }

    public String getFzip() {
        return fzip;
    }

    public void setFzip(String fzip) {
        this.fzip = fzip;
    }

    public int getFpid() {
        return fpid;
    }

    public void setFpid(int fpid) {
        this.fpid = fpid;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them: fid, fcountryid, ftype, the
     * three strings, fpid, then choose. Swapping two reads of the same type would silently mix up
     * values rather than fail.
     */
    protected ResDistrictInfo(Parcel in) {
        fid = in.readInt();
        fcountryid = in.readInt();
        ftype = in.readInt();
        fname = in.readString();
        ffullname = in.readString();
        fzip = in.readString();
        fpid = in.readInt();
        // Any nonzero byte reads back as true; writeToParcel only ever writes 1 or 0.
        choose = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fid);
        dest.writeInt(fcountryid);
        dest.writeInt(ftype);
        dest.writeString(fname);
        dest.writeString(ffullname);
        dest.writeString(fzip);
        dest.writeInt(fpid);
        dest.writeByte((byte) (choose ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public static final Creator<ResDistrictInfo> CREATOR = new Creator<ResDistrictInfo>() {
        @Override
        public ResDistrictInfo createFromParcel(Parcel in) {
            return new ResDistrictInfo(in);
        }

        @Override
        public ResDistrictInfo[] newArray(int size) {
            return new ResDistrictInfo[size];
        }
    };
}
