// Stand-in for the AMap 3D map SDK's MyLocationStyle (SDK not obtainable): how the my-location layer
// treats fixes. LOCATION_TYPE_LOCATE moves the camera to the first fix, other types (default 4,
// rotate-and-follow) follow every fix. The stand-in draws no location dot.
package com.amap.api.maps.model;

public class MyLocationStyle {
    public static final int LOCATION_TYPE_LOCATE = 1;
    private int type = 4;

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public int getMyLocationType() {
        return type;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        return this;
    }
}
