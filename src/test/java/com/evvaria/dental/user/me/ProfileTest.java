/*
 * Tests the user info screen and the name editor against a fresh user created on the test server,
 * and a locally built user whose birthday does not parse. profile creates the user, sets its
 * profile on the server and takes the intent the my tab builds for it, so the info screen starts
 * with the tab's User. Each edit is checked three ways: the row on screen, the sticky MessageEvent
 * posted for other screens, and the server's info record.
 */
package com.evvaria.dental.user.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.database.SettingPreference;
import com.evvaria.dental.user.model.entity.MessageEvent;
import com.evvaria.dental.user.model.entity.User;
import com.evvaria.dental.user.utils.ImageUtil;
import com.evvaria.dental.user.view.activity.MainActivity;
import com.evvaria.dental.user.view.activity.ModifyActivity;
import com.evvaria.dental.user.view.activity.UserInfoActivity;
import com.evvaria.dental.user.widget.ItemView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.Period;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J25 user info, J26 modify name, and the age of a birthday that does not parse. */
public class ProfileTest extends MeTestCase {

    /**
     * Reads the right-hand text of an ItemView row.
     */
    private static String row(Activity activity, int id) {
        return ((ItemView) activity.findViewById(id)).getRightTextView().getText().toString();
    }

    /**
     * Gives flag=key of the latest sticky MessageEvent; it throws if none has been posted.
     */
    private static String event() {
        MessageEvent event = EventBus.getDefault().getStickyEvent(MessageEvent.class);
        return event.flag + "=" + event.key;
    }

    /**
     * Whole years from the birthday to today, one fewer while this year's birthday is still ahead;
     * LocalDate.parse accepts only yyyy-MM-dd, so it is used only for well-formed birthdays.
     */
    private static String age(String birthday) {
        return Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears() + "岁";
    }

    /** A fresh user with this profile on the server, and the intent the my tab's name opens for it. */
    private static Intent profile(String birthday) throws Exception {
        String userId = newUser(newMobile(), "pass01").getUserId();
        // Gender 0 is what the info screen then shows as 男; gender 1 shows as 女.
        call("user/" + userId + "/update.do", "name=王芳&gender=0&birthday=" + birthday);
        ActivityController<MainActivity> controller = myTab();
        assertTrue(controller.get().getCurrentFragment().getView().findViewById(R.id.my_info_name).performClick());
        Intent intent = next(controller.get());
        // The main screen is destroyed once its intent is taken; the intent itself is still
        // returned.
        controller.pause().stop().destroy();
        return intent;
    }

    @Test
    public void userInfoShowsRowsAndEditsGenderBirthAndAvatar() throws Exception {
        final UserInfoActivity activity = start(UserInfoActivity.class, profile("2000-03-04"));
        // Reads the user that newUser stored, through the activity's database helper.
        SettingPreference preference = new SettingPreference(activity.databaseHelper);
        String userId = preference.getUserId();
        assertEquals("王芳|男|2000-03-04|" + age("2000-03-04") + "|" + preference.getPhone(), row(activity, R.id.userInfo_name)
                + "|" + row(activity, R.id.userInfo_sex) + "|" + row(activity, R.id.userInfo_birth)
                + "|" + row(activity, R.id.userInfo_age) + "|" + row(activity, R.id.userInfo_phone));

        click(activity, R.id.userInfo_sex);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sex_woman).performClick());
        await(() -> row(activity, R.id.userInfo_sex).equals("女"));
        // The edit also posts a sticky gender event with the new value 1.
        assertEquals("gender=1", event());
        assertEquals("1", info(userId).getString("gender"));

        click(activity, R.id.userInfo_birth);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are 0-based: 4 is May, shown as 05.
        picker.updateDate(2001, 4, 6);
        // The positive button commits the date; the row updates only after the server answers,
        // hence the await.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> row(activity, R.id.userInfo_birth).equals("2001-05-06"));
        assertEquals(age("2001-05-06"), row(activity, R.id.userInfo_age));
        assertEquals("birth=2001-05-06", event());
        assertEquals("2001-05-06", info(userId).getString("birthday"));

        // The avatar: a picture from the gallery, cropped, put to the object store, its key saved.
        click(activity, R.id.userInfo_img);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_Photo).performClick());
        // The photo option starts a gallery pick, answered below.
        Intent pick = next(activity);
        File picture = new File(activity.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8x8 PNG, whose width is checked on the avatar view at the end.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the pick with the file's URI; the screen then starts a crop request.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = next(activity);
        // No crop app runs, so the picture is copied to the path the crop result is read from.
        Files.copy(picture.toPath(), ImageUtil.cropedImage.toPath());
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        // The upload and the saving of its key finish asynchronously.
        await(() -> preference.getUserAvatar().length() > 0);
        String key = preference.getUserAvatar();
        assertEquals(key, info(userId).getString("icon"));
        // The object store holds exactly the bytes of the picked file.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), server.object(key));
        assertEquals("headImage=" + key, event());
        assertEquals(8, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.userInfo_img)).getDrawable()).getBitmap().getWidth());

        // The server knows no such user: the edit toasts its failure.
        preference.setUserId("0");
        // With the unknown user id, picking the man option fails on the server.
        click(activity, R.id.userInfo_sex);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sex_man).performClick());
        await(() -> "修改失败".equals(toast()));
    }

    @Test
    public void nameRowModifiesNameAndAnswersUserInfo() throws Exception {
        UserInfoActivity info = start(UserInfoActivity.class, profile("1990-01-01"));
        String userId = new SettingPreference(info.databaseHelper).getUserId();
        click(info, R.id.userInfo_name);
        Intent intent = next(info);
        // The name editor starts from the intent the name row built.
        final ModifyActivity activity = start(ModifyActivity.class, intent);
        assertEquals("编辑姓名", text(activity, R.id.titleText));
        assertEquals("王芳", text(activity, R.id.modify_key));
        // Clearing empties the field, and saving empty is refused with a toast.
        click(activity, R.id.modify_clear);
        assertEquals("", text(activity, R.id.modify_key));
        click(activity, R.id.titleSave);
        assertEquals("请姓名", toast());

        type(activity, R.id.modify_key, "王小芳");
        click(activity, R.id.titleSave);
        await(activity::isFinishing);
        assertEquals("修改成功", toast());
        // The editor returns code 888 with flag and key extras describing the edit.
        assertEquals(888, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("userName=王小芳", result.getStringExtra("flag") + "=" + result.getStringExtra("key"));
        assertEquals("王小芳", info(userId).getString("realName"));

        // Hands the editor's result back to the info screen as if it had returned, which updates
        // the row and posts the sticky event.
        shadowOf(info).receiveResult(intent, 888, result);
        assertEquals("王小芳", row(info, R.id.userInfo_name));
        assertEquals("userName=王小芳", event());
    }

    /** A birthday that does not parse leaves the age blank; the other rows still show. */
    @Test
    public void unparsableBirthdayLeavesAgeBlank() {
        // Built locally with no login or server; the slash-separated birthday cannot be parsed as
        // a date.
        User user = new User();
        user.setGender("1");
        user.setBirthday("1990/05/12");
        UserInfoActivity activity = start(UserInfoActivity.class, new Intent().putExtra("user", user));
        // The age row stays empty rather than the screen failing.
        assertEquals("", row(activity, R.id.userInfo_age));
        assertEquals("1990/05/12|女", row(activity, R.id.userInfo_birth) + "|" + row(activity, R.id.userInfo_sex));
    }
}
