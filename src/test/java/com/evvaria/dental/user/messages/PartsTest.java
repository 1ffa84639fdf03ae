/*
 * Exercises two widgets and a file utility. LabelView is built from an AttributeSet setting
 * isDeletable or tagTextSize and filled through add. PhaseTopView is drawn onto a bitmap-backed
 * Canvas whose ShadowCanvas records each circle. FileManager round-trips text in a cache folder.
 * The class runs in LEGACY graphics mode so ShadowCanvas keeps a circle history, while the tag
 * layout test switches to NATIVE so measuring and line breaking use real font metrics.
 */
package com.evvaria.dental.user.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evvaria.dental.user.AppTestCase;
import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.Label;
import com.evvaria.dental.user.utils.FileManager;
import com.evvaria.dental.user.widget.LabelView;
import com.evvaria.dental.user.widget.PhaseTopView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

/** J42-J44: LabelView, PhaseTopView and FileManager, the parts the screens' callers use. */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class PartsTest extends AppTestCase {
    private static Label label(String text) {
        Label label = new Label();
        label.setText(text);
        return label;
    }

    /** Eight deletable tags wrap into rows with each one whole: its text on one line, its delete mark in full. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void labelViewDrawsTagsAndReportsSelectAndDelete() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric builds the attribute set the view's constructor reads, turning on the delete
        // mark for every tag.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.isDeletable, "true").build();
        LabelView labels = new LabelView(host, attrs);
        String[] texts = {"牙痛", "洗牙", "牙周基础治疗", "补牙", "牙龈出血", "根管治疗", "烤瓷牙冠", "美白"};
        for (String text : texts) {
            labels.add(label(text));
        }
        host.setContentView(labels);
        shadowOf(Looper.getMainLooper()).idle();
        // Each add produces one child view.
        assertEquals(8, labels.getChildCount());
        for (int i = 0; i < 8; i++) {
            View tag = labels.getChildAt(i);
            TextView text = (TextView) tag.findViewById(R.id.tag_txt);
            TextView delete = (TextView) tag.findViewById(R.id.delete_txt);
            // The mark's full width is the measured width of its × glyph plus its left and right
            // padding, so a narrower view would clip it.
            float whole = delete.getPaint().measureText("\u00d7") + delete.getPaddingLeft() + delete.getPaddingRight();
            // Each tag must keep its text on one line, show its mark unclipped and end inside the
            // LabelView's width, so tags that do not fit must wrap to a new row rather than
            // squeeze.
            assertTrue(texts[i], text.getLineCount() == 1 && delete.getWidth() >= whole
                    && tag.getLeft() + delete.getRight() <= labels.getWidth());
        }
        final List<String> events = new ArrayList<>();
        labels.setOnTagSelectListener((tag, position) -> events.add("select " + tag.getText() + position));
        labels.setOnTagDeleteListener((tag, position) -> events.add("delete " + tag.getText() + position));
        TextView second = (TextView) labels.getChildAt(1).findViewById(R.id.tag_txt);
        assertEquals("洗牙", second.getText().toString());
        // The select listener receives the tag and its position, so the second tag reports
        // position 1.
        second.performClick();
        assertEquals("[select 洗牙1]", events.toString());
        // Deleting from the last tag backwards leaves earlier positions unchanged, so tag i still
        // reports i and the child count drops to i after each delete.
        for (int i = 7; i >= 0; i--) {
            labels.getChildAt(i).findViewById(R.id.delete_txt).performClick();
            assertEquals("delete " + texts[i] + i, events.get(events.size() - 1));
            assertEquals(i, labels.getChildCount());
        }
    }

    /** A tag text size in sp is drawn at that size: 12sp is 24px at xhdpi. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void labelViewTagTextSizeIsInSp() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.tagTextSize, "12sp").build();
        LabelView labels = new LabelView(host, attrs);
        labels.add(label("洗牙"));
        host.setContentView(labels);
        shadowOf(Looper.getMainLooper()).idle();
        // Scaled density is 2 at xhdpi, so 12sp gives 24px; the 0.5 tolerance absorbs rounding.
        assertEquals(24, ((TextView) labels.getChildAt(0).findViewById(R.id.tag_txt)).getTextSize(), 0.5);
    }

    @Test
    public void phaseTopViewRingsTheNextStepAfterRefresh() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.currentCircleColor, "#ff0000")
                .addAttribute(R.attr.circleRadius, "20").addAttribute(R.attr.lineSpeed, "40").build();
        PhaseTopView steps = new PhaseTopView(RuntimeEnvironment.getApplication(), attrs);
        // gap is a quarter of the screen width; the current ring sits at one gap before refresh(1)
        // and at two gaps after it.
        int gap = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels / 4;
        assertEquals(gap, ring(steps).centerX, 0);
        // A view built in code with default attributes also places its first ring at one gap.
        assertEquals(gap, ring(new PhaseTopView(RuntimeEnvironment.getApplication())).centerX, 0); // made in code
        steps.refresh(1);
        // Each call draws one frame; 200 frames give the step change time to finish before the
        // last circle is read.
        for (int frame = 0; frame < 200; frame++) {
            ring(steps);
        }
        ShadowCanvas.CirclePaintHistoryEvent ring = ring(steps);
        assertEquals(2 * gap, ring.centerX, 0);
        // Once steady, the ring is painted in currentCircleColor, and #ff0000 equals Color.RED.
        assertEquals(Color.RED, ring.paint.getColor());
    }

    /** Draws one frame and returns its last circle, the current step's ring once steady. */
    private static ShadowCanvas.CirclePaintHistoryEvent ring(PhaseTopView steps) {
        // A fresh canvas on each call keeps the history to this one frame, so the last index is
        // the last circle drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1000, 200, Bitmap.Config.ARGB_8888));
        steps.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        return shadow.getDrawnCircle(shadow.getCirclePaintHistoryCount() - 1);
    }

    @Test
    public void fileManagerWritesReadsListsAndEmptiesAFolder() {
        FileManager files = FileManager.getInstance(RuntimeEnvironment.getApplication());
        String dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes").getPath();
        assertTrue(files.createDir(dir).isDirectory());
        File note = files.createFile(dir + "/a.txt");
        files.writeStringToFile(note, "复诊", "UTF-8", false);
        // The second write passes append as true, so the file holds the first text followed by the
        // second.
        files.writeStringToFile(note, "提醒", "UTF-8", true);
        assertEquals("复诊提醒", files.readStringFromFile(files.getFile(note.getPath()), "UTF-8"));
        assertEquals(1, files.getDir(dir).listFiles().length);
        // deleteDir is static and is called with the path. The folder then lists zero entries.
        FileManager.deleteDir(dir);
        assertEquals(0, files.getDir(dir).listFiles().length);
    }
}
