// Stand-in for the AMap location SDK's AMapLocation (SDK not obtainable): an android Location plus the
// address parts and the error code/info the SDK adds (code 0 = a fix).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    int errorCode;
    String errorInfo = "success";
    String country = "";
    String province = "";
    String city = "";
    String address = "";
    String poiName = "";
    String aoiName = "";
    int locationType;

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAoiName() {
        return aoiName;
    }

    /** Indoor positioning: the stand-in reports outdoor fixes only, so no building. */
    public String getBuildingId() {
        return "";
    }

    /** Indoor positioning: no floor for an outdoor fix. */
    public String getFloor() {
        return "";
    }
}
