// Stand-in for the AMap location SDK's AMapLocationClientOption (SDK not obtainable). Only needAddress
// changes what the stand-in client reports; mode, once-location and timeout have nothing to act on,
// since every start reports one fix read from a setting.
package com.amap.api.location;

public class AMapLocationClientOption {
    boolean needAddress = true;
    private AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    private boolean onceLocation;
    private long httpTimeOut = 30000;

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(AMapLocationMode mode) {
        this.mode = mode;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setHttpTimeOut(long millis) {
        httpTimeOut = millis;
    }
}
