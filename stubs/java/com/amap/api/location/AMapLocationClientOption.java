// Stand-in for the AMap location SDK's AMapLocationClientOption (SDK not obtainable). Only needAddress
// changes what the stand-in client reports; mode, once-location and timeout have nothing to act on,
// since every start reports one fix read from a setting.
package com.amap.api.location;

public class AMapLocationClientOption {
    boolean needAddress = true;

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setOnceLocation(boolean onceLocation) {
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setHttpTimeOut(long millis) {
    }
}
