/*
 * Stand-in for Baidu's location SDK (a device service that can't be had here): start() looks up
 * the city of Android's last known location (LocationManager) through Geocoder, off the main
 * thread, and reports it once to the registered listeners on the main thread; a location without
 * an address when there is no last location, no city for it, or no permission.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation location = new BDLocation(findCity());
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        for (BDLocationListener listener : listeners) {
                            listener.onReceiveLocation(location);
                        }
                    }
                });
            }
        }).start();
    }

    private String findCity() {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    List<Address> addresses = new Geocoder(context, Locale.getDefault())
                            .getFromLocation(last.getLatitude(), last.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        return addresses.get(0).getLocality();
                    }
                    return null;
                }
            }
        } catch (Exception e) {
            // No permission or no geocoder service: a location without an address.
        }
        return null;
    }
}
