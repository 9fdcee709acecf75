// Stand-in for the AMap location SDK's AMapLocationClient (a device: the positioning service, not
// obtainable). startLocation reports one result on the main looper: the fix given by the system
// property shop.location = "latitude,longitude,province,city,district,address" (error code 0; the
// address part is also the POI/AOI name), or, with no setting, error code 12 (no permission / no fix).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable report = this::report;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report() {
        if (listener != null) {
            listener.onLocationChanged(read(option.needAddress));
        }
    }

    private static AMapLocation read(boolean needAddress) {
        AMapLocation l = new AMapLocation("lbs");
        String setting = System.getProperty("shop.location");
        if (setting == null || setting.trim().isEmpty()) {
            l.errorCode = 12;
            l.errorInfo = "缺少定位权限或无法定位 (no permission/no fix)";
            return l;
        }
        String[] f = Arrays.copyOf(setting.split(",", 6), 6);
        for (int i = 0; i < f.length; i++) {
            f[i] = f[i] == null ? "" : f[i].trim();
        }
        l.setLatitude(Double.parseDouble(f[0]));
        l.setLongitude(Double.parseDouble(f[1]));
        l.locationType = 1; // GPS
        if (needAddress) {
            l.country = "中国";
            l.province = f[2];
            l.city = f[3];
            l.address = f[2] + f[3] + f[4] + f[5];
            l.poiName = f[5];
            l.aoiName = f[5];
        }
        return l;
    }
}
