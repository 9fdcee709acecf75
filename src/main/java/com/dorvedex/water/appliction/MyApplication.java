package com.dorvedex.water.appliction;

import android.app.Application;

import com.dorvedex.water.entity.User;
import com.dorvedex.water.utils.SpUtil;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.haitao.common.utils.ToastUtil;

/**
 * The app: holds the logged-in user (kept under the SpUtil key "user", so it survives a
 * restart) and the location the home screen found or the user chose.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /** The logged-in user, null when logged out. */
    public User user;

    private double latitude;
    private double longitude;
    private double currentLatitude;
    private double currentLongitude;
    private String currentLocation;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
        ToastUtil.init(this);
        user = SpUtil.getBeanByFastJson(this, "user", User.class);
    }

    public boolean isLogin() {
        return user != null;
    }

    /** Keeps the user for this run and the next ones; null logs out. */
    public void saveUser(User user) {
        this.user = user;
        SpUtil.saveBean(this, "user", user);
    }

    /** Prefix of the per-user keys such as the cart (getUid() + "goods"); "" when logged out. */
    public String getUid() {
        return user == null ? "" : user.getU_id();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The place the shop lists are for: the device fix or the place the user picked. */
    public void setLocationDu(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** The device's own fix. */
    public void setCurrentLocationDu(double latitude, double longitude) {
        currentLatitude = latitude;
        currentLongitude = longitude;
    }

    public String getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(String currentLocation) {
        this.currentLocation = currentLocation;
    }
}
