// Stand-in for the AMap 3D map SDK's UiSettings (SDK not obtainable): on-map controls; the stand-in
// renderer draws none, it only keeps the setting.
package com.amap.api.maps;

public class UiSettings {
    private boolean zoomControlsEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
