// Stand-in for the AMap 3D map SDK's MapView (a map renderer, not obtainable): a FrameLayout that owns
// the AMap controller and, instead of map tiles, shows the camera's centre and zoom as a text. The
// camera survives onSaveInstanceState/onCreate; onDestroy switches the my-location layer off.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

import java.util.Locale;

public class MapView extends FrameLayout {
    private static final String KEY = "com.amap.api.maps.camera";
    private final TextView label;
    private final AMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        map = new AMap(this);
        showCamera(map.getCameraPosition());
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] c = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(KEY);
        if (c != null) {
            map.moveCamera(new CameraUpdate(new LatLng(c[0], c[1]), (float) c[2]));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition p = map.getCameraPosition();
        outState.putDoubleArray(KEY, new double[]{p.target.latitude, p.target.longitude, p.zoom});
    }

    /** Nothing to resume: the stand-in draws no tiles. */
    public void onResume() {
    }

    /** Nothing to pause: the stand-in draws no tiles. */
    public void onPause() {
    }

    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }

    void showCamera(CameraPosition p) {
        label.setText(String.format(Locale.US, "地图中心 %.6f,%.6f 缩放 %.0f", p.target.latitude, p.target.longitude, p.zoom));
    }
}
