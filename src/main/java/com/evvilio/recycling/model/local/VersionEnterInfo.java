/*
 * Plain record of a version code, a one-time enter flag and the server's last version info;
 * UserInfo builds it by parsing the JSON stored under its version key.
 */
package com.evvilio.recycling.model.local;

import com.evvilio.recycling.model.response.ResVersionInfo;

public class VersionEnterInfo {


    /**
     * Leaves versionCode at 0, isEnter false and serviceVersionInfo null.
     */
    public VersionEnterInfo() {
    }

    /**
     * This constructor leaves serviceVersionInfo null.
     */
    public VersionEnterInfo(int versionCode, boolean isEnter) {
        this.versionCode = versionCode;
        this.isEnter = isEnter;
    }

    /**
     * 版本号
     */
    private int versionCode;
    /**
     * 是否是引导的一次性进入
     */
    private boolean isEnter;
    /**
     * Version info last returned by the server.
     */
    private ResVersionInfo serviceVersionInfo;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public boolean isEnter() {
        return isEnter;
    }

    public void setEnter(boolean enter) {
        isEnter = enter;
    }

    public ResVersionInfo getServiceVersionInfo() {
        return serviceVersionInfo;
    }

    public void setServiceVersionInfo(ResVersionInfo serviceVersionInfo) {
        this.serviceVersionInfo = serviceVersionInfo;
    }
}
