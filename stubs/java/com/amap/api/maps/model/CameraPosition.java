// Stand-in for the AMap 3D map SDK's CameraPosition (SDK not obtainable): where the map looks (centre and zoom).
package com.amap.api.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
