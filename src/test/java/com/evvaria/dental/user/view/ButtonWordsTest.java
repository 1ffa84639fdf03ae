/*
 * Checks that each image-only button or menu entry shows a readable word. It draws the view with
 * native graphics into a bitmap, takes its most common opaque colour as the fill, and counts the
 * opaque pixels far from that fill. The views covered are the home shortcuts and event image, the
 * settings back button, and the search and scan entries of the popup opened from the second tab's
 * title button.
 */
package com.evvaria.dental.user.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.evvaria.dental.user.AppTestCase;
import com.evvaria.dental.user.R;
import com.evvaria.dental.user.view.activity.MainActivity;
import com.evvaria.dental.user.view.activity.SettingsActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The buttons that show only a placeholder image carry their word in it, drawn as a phone draws them. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ButtonWordsTest extends AppTestCase {

    /** Draws the view; the pixels far from its fill, its most common colour, are its word's strokes. */
    private static void assertShowsWord(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        int[] pixels = new int[drawn.getWidth() * drawn.getHeight()];
        drawn.getPixels(pixels, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
        Map<Integer, Integer> counts = new HashMap<>();
        for (int pixel : pixels) {
            // Only fully opaque pixels are counted, so transparent margins and anti-aliased edges
            // neither become the fill nor count as strokes.
            if (Color.alpha(pixel) == 255) {
                counts.merge(pixel, 1, Integer::sum);
            }
        }
        // If no pixel is opaque, max throws on the empty map and the test fails there.
        int fill = Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
        int word = 0;
        for (int pixel : pixels) {
            // Sum of the absolute RGB differences, out of at most 765. Example: on a white fill,
            // black scores 765 and counts, mid gray 128 scores 381 and counts, light gray 200
            // scores 165 and does not.
            if (Color.alpha(pixel) == 255 && Math.abs(Color.red(pixel) - Color.red(fill))
                    + Math.abs(Color.green(pixel) - Color.green(fill)) + Math.abs(Color.blue(pixel) - Color.blue(fill)) > 300) {
                word++;
            }
        }
        // More than 20 stroke pixels are needed; the failure message names the view by its content
        // description.
        assertTrue(view.getContentDescription() + " shows " + word + " word pixels", word > 20);
    }

    @Test
    public void homeTabBackAndCommunicateMenuShowTheirWords() {
        // Logs a patient in first, because the home screen is opened as a logged-in user.
        loginAsPatient();
        MainActivity main = start(MainActivity.class, null);
        for (int id : new int[]{R.id.home_visit, R.id.home_order, R.id.home_near, R.id.has_event_image}) {
            assertShowsWord(main.findViewById(id));
        }
        assertShowsWord(start(SettingsActivity.class, null).findViewById(R.id.titleBack));

        // findViewWithTag(1) boxes an Integer, so the tab's tag must be the Integer 1 for it to
        // match.
        assertTrue(main.findViewById(R.id.homeLayout).findViewWithTag(1).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        // The title button of the fragment now shown opens the popup menu once the looper has
        // idled.
        main.getCurrentFragment().getView().findViewById(R.id.titleSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertShowsWord(menu.getContentView().findViewById(R.id.ll_pop_search));
        assertShowsWord(menu.getContentView().findViewById(R.id.ll_pop_scan));
    }
}
