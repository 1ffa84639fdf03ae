/*
 * Tests the clinic detail screen's route guide. Opened from a nearby-clinics row, it shows the
 * clinic's address and phone and a single walking step, and then the driving and transit steps
 * after each mode button. A tap on the map's single marker toasts the step, and destroying the
 * screen clears the map's markers. A second test builds the intent by hand for a clinic 334 m away
 * with an empty phone; it shows 无 and refuses transit.
 */
package com.evvaria.dental.user.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.evvaria.dental.user.AppTestCase;
import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.Hospital;
import com.evvaria.dental.user.view.activity.DentalDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J23 route to a clinic: the stand-in's routes are one straight step. */
public class DentalDetailActivityTest extends AppTestCase {

    static String step(DentalDetailActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.list_guide_step);
        // Every route here has exactly one step, so any other count fails before the text is read.
        assertEquals(1, list.getAdapter().getCount());
        return NearDentalActivityTest.row(list, 0, R.id.tv_step);
    }

    /** A tap on a mode's radio button (no click listener, so AppTestCase.click's check can't hold). */
    static void choose(DentalDetailActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs the work the mode change queued, so the step read next
        // belongs to the new mode.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void walksAtOpenThenDrivesAndTakesTransit() {
        // openAt places the user at 39.915, 116.404, and row 1's intent opens this screen; the
        // same 1366 m distance then appears in every mode.
        Intent row = NearDentalActivityTest.rowIntent(NearDentalActivityTest.openAt(39.915, 116.404), 1);
        ActivityController<DentalDetailActivity> screen = Robolectric.buildActivity(DentalDetailActivity.class, row).setup();
        DentalDetailActivity activity = screen.get();
        assertEquals("北京市东城区崇文门西大街18号", text(activity, R.id.tv_dental_addr));
        assertEquals("010-65120002", text(activity, R.id.tv_dental_phone));
        assertEquals("步行约1366米到达终点", step(activity));

        // Each mode reports the same distance with its own verb.
        choose(activity, R.id.btn_drive);
        assertEquals("驾车约1366米到达终点", step(activity));
        choose(activity, R.id.btn_transit);
        assertEquals("乘公交约1366米到达终点", step(activity));
        BaiduMap map = ((MapView) activity.findViewById(R.id.bm_navigate_line)).getMap();
        assertEquals(1, map.getMarkers().size());
        // A tap on the single marker toasts the current transit step's text.
        map.performMarkerClick(map.getMarkers().get(0));
        assertEquals("乘公交约1366米到达终点", toast());
        screen.destroy(); // closing the screen destroys its map too
        assertEquals(0, map.getMarkers().size());
    }

    @Test
    public void transitTooNearEmptiesStepsAndNoPhoneShows无() {
        Hospital hospital = new Hospital("正义路口腔");
        hospital.setAddress("北京市东城区正义路1号");
        hospital.setMobile("");
        hospital.setLocation(new LatLng(39.918, 116.404)); // 334 m away
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DentalDetailActivity.class)
                .putExtra("myLocation", new LatLng(39.915, 116.404)).putExtra("hospital", hospital);
        DentalDetailActivity activity = start(DentalDetailActivity.class, intent);
        // An empty mobile shows 无 instead of a blank.
        assertEquals("无", text(activity, R.id.tv_dental_phone));
        assertEquals("步行约334米到达终点", step(activity));

        choose(activity, R.id.btn_transit);
        // At this distance transit toasts the advice to walk and leaves the list with no adapter,
        // so not even the walking step remains.
        assertEquals("目的地较近，没有可用公交，建议步行", toast());
        assertNull(((ListView) activity.findViewById(R.id.list_guide_step)).getAdapter());
    }
}
