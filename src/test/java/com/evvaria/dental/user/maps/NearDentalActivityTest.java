/*
 * Drives the nearby-clinic screen under Robolectric with a shadowed Geocoder that gives one fixed
 * street line for any coordinates. placeDevice plants a last-known GPS fix and grants coarse
 * location before each start, so the screen finds both already in place. The first test enters
 * through the home tile and checks the list rows, the distance text, the map markers, a marker tap
 * and the intent a row tap builds. The second checks the toasts for a missing permission and for a
 * point with no clinic in range.
 */
package com.evvaria.dental.user.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.evvaria.dental.user.AppTestCase;
import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.Hospital;
import com.evvaria.dental.user.view.activity.DentalDetailActivity;
import com.evvaria.dental.user.view.activity.MainActivity;
import com.evvaria.dental.user.view.activity.NearDentalActivity;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** J22 nearby clinics. The device stands at 39.915,116.404; the clinics come from stubs/sdk-data/baidu-pois.txt. */
@Config(shadows = NearDentalActivityTest.OneAddressGeocoder.class)
public class NearDentalActivityTest extends AppTestCase {

    /** Every Geocoder answers one street address (Robolectric's keeps its answer per instance). */
    @Implements(Geocoder.class)
    public static class OneAddressGeocoder {
        /**
         * Returning true lets code that checks Geocoder.isPresent() before geocoding go on to call
         * getFromLocation.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Latitude, longitude and max are ignored, so every position resolves to this single
            // address line, which the screen shows after its location prefix.
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "北京市东城区东长安街1号");
            return Collections.singletonList(address);
        }
    }

    /**
     * Uses an explicit intent in place of the home tile, for tests that don't need the main
     * screen.
     */
    static NearDentalActivity openAt(double latitude, double longitude) {
        placeDevice(latitude, longitude);
        return start(NearDentalActivity.class, new Intent(RuntimeEnvironment.getApplication(), NearDentalActivity.class));
    }

    /** The device's last fix, and the location permission granted. */
    static void placeDevice(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Only the coarse permission is granted here; this helper never grants the fine one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Passes a null convertView, so each call builds a fresh row view from the adapter; id must
     * name a TextView or the cast throws.
     */
    static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** The intent a tap on the list's row gives. */
    static Intent rowIntent(NearDentalActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.near_dental_list);
        // performItemClick goes through the list's item-click listener, and next then returns the
        // intent that listener started.
        shadowOf(list).performItemClick(position);
        return next(activity);
    }

    @Test
    public void listsClinicsWithin3kmAsMarkersAndRows() {
        // The fix and the permission are put in place before the main screen starts, because the
        // nearby screen is opened from it.
        placeDevice(39.915, 116.404);
        loginAsPatient();
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.home_near); // home's 附近牙科 tile
        NearDentalActivity activity = start(NearDentalActivity.class, next(main));
        assertEquals("当前位置: 北京市东城区东长安街1号", text(activity, R.id.near_mylocation));
        ListView list = (ListView) activity.findViewById(R.id.near_dental_list);
        assertEquals(4, list.getAdapter().getCount()); // 和平里 (5 km) and the shop are left out
        assertEquals("1", row(list, 0, R.id.near_item_index));
        assertEquals("康华口腔诊所", row(list, 0, R.id.near_item_hosname));
        assertEquals("北京市东城区正义路甲6号", row(list, 0, R.id.near_item_hosaddr));
        // DistanceUtil's metres over 1000, two decimals: 557 m, 1366 m, 1746 m, 2528 m
        String[] km = {"0.56km", "1.37km", "1.75km", "2.53km"};
        // Rows come in ascending distance; each value is the metre figure divided by 1000 and
        // rounded, e.g. 1746 / 1000 = 1.746 gives 1.75km.
        for (int i = 0; i < 4; i++) {
            assertEquals(km[i], row(list, i, R.id.near_item_hosdistance));
        }
        // The index column is 1-based: position 3 shows 4.
        assertEquals("4", row(list, 3, R.id.near_item_index));

        BaiduMap map = ((MapView) activity.findViewById(R.id.near_mapView)).getMap();
        // One marker for each listed row, matching the adapter's count of 4.
        assertEquals(4, map.getMarkers().size());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10)); // the next fix searches again
        // Still four after the repeated search, so the markers are replaced, not added to.
        assertEquals(4, map.getMarkers().size());
        map.performMarkerClick(map.getMarkers().get(1));
        // Runs the work posted by the marker tap before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("明齿牙科诊所", toast()); // the detail search found it: no 未搜索到结果

        Intent intent = rowIntent(activity, 1);
        assertEquals(DentalDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The device fix is passed on as a LatLng; only its latitude is checked here.
        LatLng me = intent.getParcelableExtra("myLocation");
        assertEquals(39.915, me.latitude, 1e-9);
        // The Hospital parcel carries the tapped row's name, phone and location.
        Hospital hospital = intent.getParcelableExtra("hospital");
        assertEquals("明齿牙科诊所", hospital.getName());
        assertEquals("010-65120002", hospital.getMobile());
        assertEquals(116.42, hospital.getLocation().longitude, 1e-9);
    }

    @Test
    public void toastsWithoutPermissionOrClinicNear() {
        // This test has placed no device, so no permission has been granted yet.
        NearDentalActivity activity = start(NearDentalActivity.class, null);
        assertEquals("请在权限设置中开启定位权限", toast());
        activity.finish();

        // No clinic lies in range of this point, so the search yields nothing and the list stays
        // empty.
        activity = openAt(39.5, 116.0);
        assertEquals("未搜索到结果", toast());
        assertEquals(0, ((ListView) activity.findViewById(R.id.near_dental_list)).getAdapter().getCount());
    }
}
