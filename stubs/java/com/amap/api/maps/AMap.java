// Stand-in for the AMap 3D map SDK's AMap controller (a renderer, not obtainable): keeps the camera,
// fires OnCameraChangeListener on every camera change, and runs the my-location layer: enabling it
// activates the LocationSource; each fix it feeds back goes to OnMyLocationChangeListener and moves the
// camera as the MyLocationStyle says.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;

public class AMap {
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private MyLocationStyle style = new MyLocationStyle();
    private LocationSource locationSource;
    private boolean myLocationActive;
    private int fixes;
    private OnCameraChangeListener cameraListener;
    private OnMyLocationChangeListener myLocationListener;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        view.showCamera(camera);
        if (cameraListener != null) {
            cameraListener.onCameraChange(camera);
            cameraListener.onCameraChangeFinish(camera);
        }
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.style = style;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource == null || enabled == myLocationActive) {
            return;
        }
        myLocationActive = enabled;
        if (enabled) {
            fixes = 0;
            locationSource.activate(this::onFix);
        } else {
            locationSource.deactivate();
        }
    }

    private void onFix(Location location) {
        if (!myLocationActive) {
            return;
        }
        if (myLocationListener != null) {
            myLocationListener.onMyLocationChange(location);
        }
        // Here every style except LOCATION_TYPE_LOCATE recentres the camera on each fix; in AMap,
        // the show-only and no-centre location types do not move the camera.
        if (style.getMyLocationType() != MyLocationStyle.LOCATION_TYPE_LOCATE || fixes++ == 0) {
            moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
    }
}
