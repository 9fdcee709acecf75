// Stand-in for the AMap 3D map SDK's LocationSource (SDK not obtainable): the app side that feeds fixes
// to the map's my-location layer.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
