/*
 * Tests choosing a cinema by city, on first launch, and from the device location. Saved
 * preferences become GloableParams by rerunning the application's onCreate, and a pick is traced
 * back into MainActivity's film tab. GuangzhouGeocoder shadows Geocoder so any location resolves
 * to 广州市, and inGuangzhou gives the location manager a network fix. The location tests answer the
 * permission request by hand. After each test the cinema globals return to the seeded cinema.
 */
package com.ralnozo.mplus.ui.activity;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnozo.mplus.GloableParams;
import com.ralnozo.mplus.MainActivity;
import com.ralnozo.mplus.R;
import com.ralnozo.mplus.ServerTestCase;
import com.ralnozo.mplus.util.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SelectCinemaActivityTest extends ServerTestCase {

    /** The geocoder of a device in Guangzhou. */
    @Implements(Geocoder.class)
    public static class GuangzhouGeocoder {
        /**
         * Ignores the coordinates and the limit, and answers a single address whose locality is
         * 广州市.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("广州市");
            return Collections.singletonList(address);
        }
    }

    @After
    public void backToTheSeededCinema() {
        // These static globals outlive a test, so they are put back to gzxxx with no cinema
        // object.
        GloableParams.cinema_code = "gzxxx";
        GloableParams.cinema = null;
    }

    private static String cinemaName(ListView list, int position) {
        // populateItems lays the adapter's rows into the ListView, so getChildAt finds a row at
        // the position.
        shadowOf(list).populateItems();
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_cinema_name)).getText().toString();
    }

    @Test
    public void cityPickListsItsCinemasAndTheCinemaPickShowsOnTheFilmTab() {
        SPUtils.put("cinema_code", "szfta");
        SPUtils.put("cinema", "M+影城深圳福田店");
        SPUtils.put("city_code", "0755");
        SPUtils.put("isFirst", false);
        // Reruns the application's onCreate so it reads the preferences just put; the assert shows
        // cinema_code was loaded from them.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("szfta", GloableParams.cinema_code);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The film tab is found by the tag that FragmentPagerAdapter gives page 0 of the
        // vp_content pager.
        View film = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_content + ":0").getView();
        TextView label = (TextView) film.findViewById(R.id.tv_cinema);
        assertEquals("M+影城深圳福田店", label.getText().toString());

        film.findViewById(R.id.title_left).performClick();
        SelectCinemaActivity select = PayTestCase.next(main, SelectCinemaActivity.class);
        final ListView list = (ListView) select.findViewById(R.id.lv_cinema);
        // City code 0755 lists two cinemas, with 福田 first.
        waitUntil(() -> list.getCount() == 2);
        assertEquals("M+影城深圳福田店", cinemaName(list, 0));
        select.findViewById(R.id.tv_cinema).performClick();
        // The city screen is started for a result with LOCAL_CITY_TAG. Its result code and intent
        // are then passed back through receiveResult, as the system would do on return.
        ShadowActivity.IntentForResult toCity = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(SelectCinemaActivity.LOCAL_CITY_TAG, toCity.requestCode);
        HomeSeletCiteActivity city = Robolectric.buildActivity(HomeSeletCiteActivity.class, toCity.intent).setup().get();
        ListView cities = (ListView) city.findViewById(R.id.lv_city);
        shadowOf(cities).populateItems();
        // City row 0 is the one the label below expects, 广州市.
        shadowOf(cities).performItemClick(0);
        shadowOf(select).receiveResult(toCity.intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertEquals("广州市", ((TextView) select.findViewById(R.id.tv_cinema)).getText().toString());
        // The cinema list reloads for the new city, and row 0 changes once the Guangzhou cinemas
        // arrive.
        waitUntil(() -> "M+影城广州店".equals(cinemaName(list, 0)));

        // Picking row 1 finishes the screen and saves the code and name both in GloableParams and
        // in the preferences.
        shadowOf(list).performItemClick(1);
        assertTrue(select.isFinishing());
        assertEquals("gzhzh", GloableParams.cinema_code);
        assertEquals("gzhzh", SPUtils.get("cinema_code", ""));
        assertEquals("M+影城海珠店", SPUtils.get("cinema", ""));
        // label was taken before the pick, so this shows the open film tab's own view is updated
        // without being rebuilt.
        assertEquals("M+影城海珠店", label.getText().toString());
    }

    @Test
    public void firstPickStartsTheMainScreenOnce() {
        // City code 020 lists two cinemas, gzxxx at row 0.
        SPUtils.put("city_code", "020");
        SelectCinemaActivity select = Robolectric.setupActivity(SelectCinemaActivity.class);
        final ListView list = (ListView) select.findViewById(R.id.lv_cinema);
        waitUntil(() -> list.getCount() == 2);
        shadowOf(list).performItemClick(0);
        // On this path the pick also starts MainActivity and sets isFirst to false, besides saving
        // the cinema code.
        assertEquals(MainActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        assertTrue(select.isFinishing());
        assertEquals("gzxxx", SPUtils.get("cinema_code", ""));
        assertEquals(false, SPUtils.get("isFirst", true));
    }

    /** The device's last known location is in Guangzhou; its location manager. */
    private static LocationManager inGuangzhou() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        // A fix in Guangzhou, although the shadow geocoder ignores the coordinates.
        here.setLatitude(23.13);
        here.setLongitude(113.26);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        return manager;
    }

    @Test
    @Config(shadows = GuangzhouGeocoder.class)
    public void locationFillsTheCityLabelOrSaysItFailed() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = inGuangzhou();
        SelectCinemaActivity select = Robolectric.setupActivity(SelectCinemaActivity.class);
        // On start the screen asks for location permission with request code 111.
        assertEquals(111, shadowOf(select).getLastRequestedPermission().requestCode);
        // The permission result is not delivered by the system here, so the grant is made on the
        // application and the callback is called by hand with the same code.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        String[] asked = {Manifest.permission.ACCESS_COARSE_LOCATION};
        int[] granted = {PackageManager.PERMISSION_GRANTED};
        final TextView label = (TextView) select.findViewById(R.id.tv_cinema);
        select.onRequestPermissionsResult(111, asked, granted);
        waitUntil(() -> "广州市".equals(label.getText().toString()));

        // Clearing the last known fix makes the next attempt fail, and the label then reads 定位失败.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        select.onRequestPermissionsResult(111, asked, granted);
        waitUntil(() -> "定位失败".equals(label.getText().toString()));
    }

    @Test
    @Config(shadows = GuangzhouGeocoder.class)
    public void locationGrantedOnAnEarlierLaunchFillsTheCityLabelAtOnce() {
        inGuangzhou();
        // Granted before the screen starts, so no permission callback is needed for the label to
        // fill.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        SelectCinemaActivity select = Robolectric.setupActivity(SelectCinemaActivity.class);
        final TextView label = (TextView) select.findViewById(R.id.tv_cinema);
        waitUntil(() -> "广州市".equals(label.getText().toString()));
    }
}
