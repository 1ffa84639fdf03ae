/*
 * Checks the main screen after a patient login. The push alias saved in the jpush preferences must
 * equal Build.SERIAL, and each tab click must leave only its own fragment visible. A recreated
 * activity must keep a single fragment, and the tab bar must build from attributes that give no
 * images. The back button exits only on a second press within two seconds. loginAsPatient runs
 * before MainActivity is started in every test that starts it.
 */
package com.evvaria.dental.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evvaria.dental.user.AppTestCase;
import com.evvaria.dental.user.R;
import com.evvaria.dental.user.view.activity.MainActivity;
import com.evvaria.dental.user.view.fragment.CommunicateFragment;
import com.evvaria.dental.user.view.fragment.HomeFragment;
import com.evvaria.dental.user.view.fragment.MyFragment;
import com.evvaria.dental.user.widget.HomeLinearLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J7 the main screen. */
public class MainActivityTest extends AppTestCase {
    @Test
    public void tabsSwitchFragmentsAndPushAliasIsSerial() {
        loginAsPatient();
        MainActivity main = start(MainActivity.class, null);
        assertEquals(Build.SERIAL, RuntimeEnvironment.getApplication()
                .getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
        assertTrue(main.getCurrentFragment() instanceof HomeFragment);
        assertTrue(main.getCurrentFragment().isVisible());
        Class<?>[] tabs = {CommunicateFragment.class, MyFragment.class, HomeFragment.class};
        // Tab tags are the Integer positions 1, 2 and 0, paired by index with the expected
        // fragment classes, so the loop visits the other two tabs and ends back on home.
        int[] items = {1, 2, 0};
        for (int i = 0; i < items.length; i++) {
            // performClick returns true only when a click listener ran, so this also proves each
            // tab item has one.
            assertTrue(main.findViewById(R.id.homeLayout).findViewWithTag(items[i]).performClick());
            // Fragment transactions are committed on the main looper; idling it makes the switch
            // take effect before the checks below.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = main.getCurrentFragment();
            assertEquals(tabs[i], shown.getClass());
            // Exactly the shown fragment is visible: every fragment added earlier must be hidden,
            // not left visible beneath the new one.
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                assertEquals(fragment == shown, fragment.isVisible());
            }
        }
    }

    /** Recreated, as after a rotation or a restore, main holds one home tab, not the old one beside a new one. */
    @Test
    public void recreatedMainHoldsOneCopyOfItsTab() {
        loginAsPatient();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate rebuilds the activity from its saved state, and the fragment manager restores
        // the fragments it held; a count of 1 means main did not add a second home fragment beside
        // the restored one.
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        assertTrue(controller.get().getCurrentFragment().isVisible());
    }

    /** A tab bar whose items have no images still builds, with its labels. */
    @Test
    public void tabBarWithoutImagesBuilds() {
        // Only the item count and the first label are set, with no image attribute at all, which
        // is the case under test.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.sub_image_counts, "2")
                .addAttribute(R.attr.sub_text_one, "首页").build();
        HomeLinearLayout bar = new HomeLinearLayout(RuntimeEnvironment.getApplication(), attrs);
        // Labels are tagged with the string "text" plus the index, and items with the Integer
        // index, so tag 1 is the second item.
        assertEquals("首页", ((TextView) bar.findViewWithTag("text0")).getText().toString());
        assertTrue(bar.findViewWithTag(1) != null);
    }

    /** One press toasts; a second within 2 s finishes, a later one only toasts again. */
    @Test
    public void secondBackPressWithinTwoSecondsExits() throws Exception {
        loginAsPatient();
        MainActivity main = start(MainActivity.class, null);
        main.onBackPressed();
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        // Sleeping 2.2 s, past the 2 s window, makes the next press a first press again: it toasts
        // a second time and main stays open.
        Thread.sleep(2200);
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // This press comes right after the previous one, inside the window, so main finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
