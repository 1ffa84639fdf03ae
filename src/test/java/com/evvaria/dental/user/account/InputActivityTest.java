/*
 * Drives the profile form through its input checks, the date dialog, the avatar dialog with its
 * camera, gallery and crop requests, and the final submit, then reads the saved profile back from
 * the server. Each test registers a new patient with newPatient, and form builds the intent that
 * opens the screen for that user. The camera branch needs MediaScanner registered under
 * MediaStore.AUTHORITY before the screen starts. The crop result is delivered only after bytes
 * have been written to ImageUtil.cropedImage.
 */
package com.evvaria.dental.user.account;

import static com.evvaria.dental.user.account.LoginTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.evvaria.dental.user.AppTestCase;
import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.User;
import com.evvaria.dental.user.utils.ImageUtil;
import com.evvaria.dental.user.view.activity.InputActivity;
import com.evvaria.dental.user.view.activity.LoginActivity;
import com.evvaria.dental.user.view.activity.RegisterActivity;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** J6 the profile form. */
public class InputActivityTest extends AppTestCase {
    /**
     * The phone's media scanner, which Android asks to index a camera intent's file: output, and to
     * hand the camera a content: URI for it, when the app targets an SDK below 30. It keeps the path.
     */
    public static class MediaScanner extends ContentProvider {
        /**
         * Static so the test can read the path after the provider has been called; each call
         * overwrites it.
         */
        static String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // arg is kept as the file path, and the crop request's data is later checked against
            // it.
            scanned = arg;
            Bundle out = new Bundle();
            // The returned content URI is fixed and is never checked by the test.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true lets the provider be set up; every other operation does nothing.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * A null flag leaves the extra off, which flagPicksResultCode expects to behave like flag 0.
     */
    static Intent form(JSONObject registered, Integer flag) throws Exception {
        User user = new User();
        user.setUserId(registered.getString("userId"));
        user.setAccountId(registered.getString("accountId"));
        // Only userId and accountId are set on the User passed in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputActivity.class).putExtra("user", user);
        return flag == null ? intent : intent.putExtra("flag", flag);
    }

    /** Taps the avatar and then the dialog's button; the started intent, or null. */
    static IntentForResult avatar(InputActivity activity, int button) {
        click(activity, R.id.input_head);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Each button closes the dialog, as the next assertion checks.
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        // Null when the button started nothing, as with cancel.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void formChecksPicksDateUploadsAvatarAndUpdatesServer() throws Exception {
        // Registered before the form starts so the camera branch finds the provider.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        JSONObject registered = newPatient("13960000005", "pw5555");
        InputActivity activity = start(InputActivity.class, form(registered, 1));
        assertEquals("信息填写", text(activity, R.id.titleText));
        // Male is preselected, so a gender never has to be chosen.
        assertTrue(((RadioButton) activity.findViewById(R.id.input_boy)).isChecked());
        // On an empty form the name is checked first, then the birth date.
        click(activity, R.id.input_submit);
        assertEquals("请填写真实姓名", toast());
        type(activity, R.id.input_name, "赵六");
        click(activity, R.id.input_submit);
        assertEquals("请选择出生日期", toast());
        click(activity, R.id.input_birth);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are 0-based, so 4 is May, which the field shows as 1990-05-06.
        picker.updateDate(1990, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("1990-05-06", text(activity, R.id.input_birth));

        assertEquals(null, avatar(activity, R.id.item_popupwindows_cancel));
        IntentForResult gallery = avatar(activity, R.id.item_popupwindows_Photo);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The gallery uses request code 2, the camera 1 and the crop 3.
        assertEquals(2, gallery.requestCode);
        IntentForResult camera = avatar(activity, R.id.item_popupwindows_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(1, camera.requestCode);
        // A camera result with null data; the crop request that follows takes its input from the
        // file path the scanner was given.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(3, crop.requestCode);
        // The crop input is the file: URI of the path MediaScanner.call recorded.
        assertEquals(Uri.fromFile(new File(MediaScanner.scanned)), crop.intent.getData());
        byte[] image = "cropped avatar".getBytes();
        // No crop activity runs, so the output file is filled here; these bytes are later compared
        // with the uploaded object.
        Files.write(ImageUtil.cropedImage.toPath(), image);
        ImageView head = (ImageView) activity.findViewById(R.id.input_head);
        Drawable before = head.getDrawable();
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // The new avatar appears later, so the looper is idled until the ImageView holds a
        // different Drawable object.
        await(() -> head.getDrawable() != before);

        activity.findViewById(R.id.input_girl).performClick();
        // Flag 1 makes the result code the one LoginActivity uses.
        click(activity, R.id.input_submit);
        await(activity::isFinishing);
        assertEquals("信息填写成功", toast());
        assertEquals(LoginActivity.INPUT_RESULT_CODE, shadowOf(activity).getResultCode());
        JSONObject info = call("user/" + registered.getString("userId") + "/info.do", null)
                .getJSONObject("data").getJSONObject("info");
        // Girl is stored as gender 1, and the birthday is the picked date's text.
        assertEquals("赵六|1|1990-05-06", info.getString("realName") + "|" + info.getString("gender") + "|" + info.getString("birthday"));
        assertTrue(info.getString("icon").startsWith("avatar/"));
        // The icon key names a stored object whose bytes match the cropped file, which proves the
        // upload went through.
        assertArrayEquals(image, server.object(info.getString("icon")));
    }

    /** Flag 0 (or none) answers the register screen, 1 the login screen, any other flag no result; boy is gender 0. */
    @Test
    public void flagPicksResultCode() throws Exception {
        // One user serves all four runs, and each submit updates the same profile.
        JSONObject registered = newPatient("13960000006", "pw6666");
        Integer[] flags = {0, 1, 2, null};
        // Matched to flags by index; null shares flag 0's code.
        int[] codes = {RegisterActivity.INPUT_RESULT_CODE, LoginActivity.INPUT_RESULT_CODE, Activity.RESULT_CANCELED,
                RegisterActivity.INPUT_RESULT_CODE};
        for (int i = 0; i < flags.length; i++) {
            InputActivity activity = start(InputActivity.class, form(registered, flags[i]));
            type(activity, R.id.input_name, "孙七");
            // Text goes straight into the birth field, skipping the date dialog.
            type(activity, R.id.input_birth, "2000-01-01");
            click(activity, R.id.input_submit);
            await(activity::isFinishing);
            // The flag in the message shows which run failed.
            assertEquals("flag " + flags[i], codes[i], shadowOf(activity).getResultCode());
        }
        // Girl is never clicked, so the preselected boy is stored as gender 0.
        assertEquals("0", call("user/" + registered.getString("userId") + "/info.do", null)
                .getJSONObject("data").getJSONObject("info").getString("gender"));
    }
}
