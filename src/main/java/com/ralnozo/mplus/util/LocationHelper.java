/*
 * Starts a location request with a new LocationClient on each call, bound to the application;
 * results go to the listener passed in. getInstance also returns a new helper each time rather
 * than a shared one.
 */
package com.ralnozo.mplus.util;

import android.app.Application;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * Finds the device's city once per startLocation call and tells the listener.
 */
public class LocationHelper {

    private final Application application;

    private LocationHelper(Application application) {
        this.application = application;
    }

    public static LocationHelper getInstance(Application application) {
        return new LocationHelper(application);
    }

    public void startLocation(BDLocationListener listener) {
        LocationClient client = new LocationClient(application);
        client.registerLocationListener(listener);
        client.start();
    }
}
