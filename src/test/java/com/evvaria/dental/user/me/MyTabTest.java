/*
 * Checks the main screen's my tab, the QR card screen and the update dialog. The tab test opens
 * each row's screen, then posts sticky MessageEvents and checks that the tab and the User it
 * passes on follow them, and that closeActivity sends the user to login. The reload test edits a
 * fresh user on the server while the main screen is stopped and checks the tab shows the new
 * values on return. The card test decodes the shown QR bitmap with ZXing; the dialog test drives
 * UpdateHandle's dialog through later, update and progress.
 */
package com.evvaria.dental.user.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.MessageEvent;
import com.evvaria.dental.user.model.entity.User;
import com.evvaria.dental.user.utils.UpdateHandle;
import com.evvaria.dental.user.view.activity.GenerateCardActivity;
import com.evvaria.dental.user.view.activity.LoginActivity;
import com.evvaria.dental.user.view.activity.MainActivity;
import com.evvaria.dental.user.view.activity.MyDocActivity;
import com.evvaria.dental.user.view.activity.MyOrderActivity;
import com.evvaria.dental.user.view.activity.PushMessageActivity;
import com.evvaria.dental.user.view.activity.SettingsActivity;
import com.evvaria.dental.user.view.activity.UserInfoActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J24 the my tab, J32 the QR card, J33 the update dialog. */
public class MyTabTest extends MeTestCase {

    /**
     * Looks up views in the dialog's own window, not in an activity.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void myTabShowsUserOpensEntriesAndFollowsEvents() {
        loginAsPatient();
        ActivityController<MainActivity> controller = myTab();
        MainActivity main = controller.get();
        View tab = main.getCurrentFragment().getView();
        TextView name = (TextView) tab.findViewById(R.id.my_info_name);
        assertEquals("李明", name.getText().toString());
        // rows and screens are parallel: rows[i] must open screens[i].
        int[] rows = {R.id.my_info_name, R.id.my_order, R.id.my_doc, R.id.my_news, R.id.my_qrcode, R.id.my_setting_info};
        Class<?>[] screens = {UserInfoActivity.class, MyOrderActivity.class, MyDocActivity.class, PushMessageActivity.class,
                GenerateCardActivity.class, SettingsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i].getName(), opened(main, tab, rows[i]));
        }

        // No looper idle follows, so the asserts below expect each event to reach the tab during
        // postSticky itself.
        EventBus.getDefault().postSticky(new MessageEvent("userName", "李小明"));
        EventBus.getDefault().postSticky(new MessageEvent("headImage", "avatar/new.jpg"));
        EventBus.getDefault().postSticky(new MessageEvent("gender", "1"));
        EventBus.getDefault().postSticky(new MessageEvent("birth", "1991-01-02"));
        assertEquals("李小明", name.getText().toString());
        // The stored key is turned into a full image address; only its start is compared, since
        // more may follow the key.
        assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) tab.findViewById(R.id.my_avatar))
                .startsWith("http://images.example/avatar/new.jpg"));
        assertTrue(tab.findViewById(R.id.my_avatar).performClick());
        // The User passed on carries all four values from the events, not the login's originals.
        User user = next(main).getParcelableExtra("user");
        assertEquals("李小明|avatar/new.jpg|1|1991-01-02",
                user.getRealName() + "|" + user.getAvatar() + "|" + user.getGender() + "|" + user.getBirthday());

        MessageEvent close = new MessageEvent("closeActivity", "");
        EventBus.getDefault().postSticky(close);
        // closeActivity makes the tab start login and finish the main screen.
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The same event object now has an empty flag, so a later subscriber receiving this sticky
        // event sees no close request.
        assertEquals("", close.flag);
        // Takes the main screen through its lifecycle to the end before the next test.
        controller.pause().stop().destroy();
    }

    /** Edits made in user info while the tab was away show when it is back, though EventBus keeps only the last one. */
    @Test
    public void myTabReloadsTheUserWhenItComesBack() throws Exception {
        String userId = newUser(newMobile(), "pass01").getUserId();
        call("user/" + userId + "/update.do", "name=王芳&gender=0&birthday=2000-03-04");
        ActivityController<MainActivity> controller = myTab();
        // The tab is stopped before the second server edit, so the change happens while it is
        // away.
        controller.pause().stop();
        call("user/" + userId + "/update.do", "name=王小芳&gender=1&birthday=2001-05-06&icon=avatar/2.jpg");
        // Only name and avatar are posted; gender and birthday reach the tab only through a reload
        // from the server.
        EventBus.getDefault().postSticky(new MessageEvent("userName", "王小芳"));
        EventBus.getDefault().postSticky(new MessageEvent("headImage", "avatar/2.jpg"));
        // Bringing the screen back starts the reload; await allows for the server's answer
        // arriving later.
        controller.restart().resume();
        TextView name = (TextView) controller.get().getCurrentFragment().getView().findViewById(R.id.my_info_name);
        await(() -> name.getText().toString().equals("王小芳"));
        assertTrue(name.performClick());
        User user = next(controller.get()).getParcelableExtra("user");
        // Gender and birthday were never posted as events, so matching them shows the server
        // record was read.
        assertEquals("王小芳|1|2001-05-06|avatar/2.jpg",
                user.getRealName() + "|" + user.getGender() + "|" + user.getBirthday() + "|" + user.getAvatar());
        // The card screen also shows the renamed user.
        assertEquals("王小芳", text(start(GenerateCardActivity.class, null), R.id.card_my_name));
        controller.pause().stop().destroy();
    }

    @Test
    public void qrCardShowsStoredNameAvatarAndUserId() throws Exception {
        loginAsPatient().setUserAvatar("avatar/1.jpg");
        GenerateCardActivity activity = start(GenerateCardActivity.class, null);
        assertEquals("我的二维码", text(activity, R.id.titleText));
        assertEquals("李明", text(activity, R.id.card_my_name));
        String loading = ImageLoader.getInstance().getLoadingUriForView((ImageView) activity.findViewById(R.id.card_img));
        assertTrue(loading, loading.startsWith("http://images.example/avatar/1.jpg"));
        // Copies the pixels row by row, the stride being the width, into an int array for ZXing.
        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qr_imageView)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // RGBLuminanceSource turns the pixels to grey, HybridBinarizer to black and white, and
        // QRCodeReader reads the payload.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals("1", new QRCodeReader().decode(image).getText());
    }

    @Test
    public void updateDialogListsContentClosesLaterAndShowsProgressOnUpdate() {
        // A bare Activity hosts the dialog, so the install intent can be read from it afterwards.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateHandle.showDialog(caller, "发现新版本 2.0", "修复问题,提升速度");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The content is split at the ASCII comma and each part ends with a newline: two parts
        // give two lines with a trailing break.
        assertEquals("发现新版本 2.0|修复问题\n提升速度\n", text(dialog, R.id.update_info_title) + "|" + text(dialog, R.id.update_info_content));
        assertTrue(dialog.findViewById(R.id.update_info_latter_btn).performClick());
        // The later button closes the dialog and starts nothing.
        assertFalse(dialog.isShowing());

        UpdateHandle.showDialog(caller, "发现新版本 2.0", "修复问题");
        dialog = ShadowDialog.getLatestDialog();
        // A fresh dialog is used for the update path, since the first was closed.
        assertTrue(dialog.findViewById(R.id.update_info_update_btn).performClick());
        assertEquals("正在下载最新APK...", text(dialog, R.id.update_info_title));
        // After update, the tip, the content and both buttons are hidden and only the progress bar
        // shows.
        for (int id : new int[]{R.id.update_info_tip, R.id.update_info_content, R.id.update_info_latter_btn, R.id.update_info_update_btn}) {
            assertEquals(View.GONE, dialog.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_info_bar).getVisibility());
        assertTrue(dialog.isShowing());
        // Progress reaching 100 closes the dialog and hands the downloaded APK to the installer.
        for (int i = 0; i < 10; i++) {
            // Ten clicks on the btn view drive the progress to its end; the dialog is checked shut
            // only after all ten.
            dialog.findViewById(R.id.btn).performClick();
        }
        assertFalse(dialog.isShowing());
        // ACTION_VIEW with the APK MIME type is the standard intent that hands a package to the
        // installer.
        Intent install = shadowOf(caller).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
