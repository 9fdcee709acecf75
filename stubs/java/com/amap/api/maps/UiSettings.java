// Stand-in for the AMap 3D map SDK's UiSettings (SDK not obtainable): on-map controls; the stand-in
// renderer draws none, so the setting changes nothing.
package com.amap.api.maps;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
