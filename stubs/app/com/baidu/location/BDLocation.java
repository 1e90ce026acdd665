/*
 * Stand-in for Baidu's location SDK (a device service that can't be had here): the location that
 * LocationClient reports, with only the members the app calls.
 */
package com.baidu.location;

public class BDLocation {

    private final String city;

    /** A location in the city, or one without an address when city is null. */
    public BDLocation(String city) {
        this.city = city;
    }

    public boolean hasAddr() {
        return city != null;
    }

    public String getCity() {
        return city;
    }
}
