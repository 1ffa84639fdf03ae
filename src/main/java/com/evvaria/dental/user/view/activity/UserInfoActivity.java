/*
 * Shows and edits the user's profile: avatar, name, gender, birthday with a derived age, and
 * phone. The User arrives as the "user" Parcelable extra. Gender, birthday and avatar changes go
 * through UserInfoPresenter, which calls back onSuccess, onModifyBirthSuccess,
 * onModifyImageSuccess or onFail, while name edits come back from ModifyActivity through
 * onActivityResult. For the avatar, the camera (code 1) or gallery (code 2) image goes to
 * ImageUtil.startPhotoZoom, and result code 3 uploads ImageUtil.cropedImage with AliYunOSSUtil,
 * passing the result through the handler to the presenter. Each successful change posts a sticky
 * MessageEvent on the default EventBus.
 */
package com.evvaria.dental.user.view.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.database.SettingPreference;
import com.evvaria.dental.user.model.entity.MessageEvent;
import com.evvaria.dental.user.model.entity.User;
import com.evvaria.dental.user.presenter.UserInfoPresenter;
import com.evvaria.dental.user.utils.DeviceParams;
import com.evvaria.dental.user.utils.ImageUtil;
import com.evvaria.dental.user.utils.PubFun;
import com.evvaria.dental.user.utils.T;
import com.evvaria.dental.user.utils.ali.AliYunOSSUtil;
import com.evvaria.dental.user.view.interfaceView.UserInfoView;
import com.evvaria.dental.user.widget.CircularImageView;
import com.evvaria.dental.user.widget.DisplayDialog;
import com.evvaria.dental.user.widget.ItemView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener, UserInfoView {
    /**
     * Request code for ModifyActivity, kept apart from 1, 2 and 3, which onActivityResult uses for
     * camera, gallery and code 3.
     */
    public static final int MODIFY_CODE = 888;

    private ItemView userInfoname;
    private ItemView userInfobirth;
    private ItemView userInfosex;
    private ItemView userInfoage;
    private ItemView userInfophone;
    /**
     * Profile passed in by the caller. It is null when the "user" extra is absent, and then
     * initData fills no rows.
     */
    private User user;
    private CircularImageView userInfoimg;

    private UserInfoPresenter userInfoPresenter;
    /**
     * Camera output file. It is set just before the capture intent starts and read when request 1
     * returns, so it must keep its value between the two.
     */
    private File tempFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        userInfophone = (ItemView) findViewById(R.id.userInfo_phone);
        userInfoage = (ItemView) findViewById(R.id.userInfo_age);
        userInfobirth = (ItemView) findViewById(R.id.userInfo_birth);
        userInfosex = (ItemView) findViewById(R.id.userInfo_sex);
        userInfoname = (ItemView) findViewById(R.id.userInfo_name);
        userInfoimg = (CircularImageView) findViewById(R.id.userInfo_img);
        setTitle("个人信息");
        initView();
        userInfoPresenter = new UserInfoPresenter();
        // bindView makes this activity the UserInfoView that receives the presenter's success and
        // failure callbacks.
        userInfoPresenter.bindView(this);
        initData();
    }

    private void initData() {
        user = getIntent().getParcelableExtra("user");
        if (user != null) {
            ImageLoader.getInstance().displayImage("http://oss-bucket.example/"+user.getAvatar(), userInfoimg);
            try {
                // Age is computed only for a non-empty birthday. A parse failure inside PubFun is
                // caught here, so the remaining rows still fill.
                if (!"".equals(user.getBirthday())) {
                    userInfoage.getRightTextView().setText(PubFun.getAge(PubFun.getDateFromString(user.getBirthday())) + "岁");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            userInfobirth.getRightTextView().setText(user.getBirthday());
            // The phone number is read from SettingPreference, not from the User object.
            userInfophone.getRightTextView().setText(new SettingPreference(databaseHelper).getPhone());
            // Gender code "0" shows as 男; any other value, null included, shows as 女.
            userInfosex.getRightTextView().setText("0".equals(user.getGender()) ? "男" : "女");
            userInfoname.getRightTextView().setText(user.getRealName());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userInfo_img:
                createSelectDialog();
                break;
            case R.id.userInfo_name:
                Intent nameIntent = new Intent(this, ModifyActivity.class);
                nameIntent.putExtra("flag", "userName");
                // The displayed name goes out as "key". Under MODIFY_CODE, onActivityResult reads
                // "flag" and "key" back from the returned intent.
                nameIntent.putExtra("key", userInfoname.getRightTextView().getText().toString());
                startActivityForResult(nameIntent, MODIFY_CODE);
                break;
            case R.id.userInfo_sex:
                showSexDialog();
                break;
            case R.id.userInfo_birth:
                // DatePickerDialog months are zero-based, so 1992, 8, 19 opens on 19 September
                // 1992. The chosen date is formatted by PubFun.changeDate and sent to the
                // presenter; the row changes only in onModifyBirthSuccess.
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        userInfoPresenter.modifyBirth(mContext, databaseHelper, PubFun.changeDate(year, monthOfYear, dayOfMonth));
                    }
                }, 1992, 8, 19).show();
                break;
            default:
                break;
        }

    }

    private void showSexDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_sex, null);
        Dialog dialog = DisplayDialog.showDialog(this, view, true, 0.8, 0.3, Gravity.CENTER, R.style.confirmDialog);
        // Each button sends its gender code ("0" or "1") to the presenter and dismisses the
        // dialog. The row text changes only when onSuccess reports back.
        view.findViewById(R.id.dialog_sex_man).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userInfoPresenter.modifyGender(mContext, databaseHelper, "0");
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_sex_woman).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userInfoPresenter.modifyGender(mContext, databaseHelper, "1");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void createSelectDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_popupwindows, null);
        final Dialog selectDialog = DisplayDialog.showDialog(mContext, view, true, 1.0, 1.0, Gravity.BOTTOM, R.style.dialog);
        Button btnCamera = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button btnPhoto = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button btnCancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The file name is the current millisecond time. If creation throws, the camera
                    // is not started.
                    tempFile = ImageUtil.createTempFile(mContext, System.currentTimeMillis() + "", null);
                } catch (IOException e) {
                    e.printStackTrace();
                    T.toastShort(mContext, "无法创建照片文件");
                    return;
                }
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT makes the camera write the image to tempFile. That is why request 1
                // reads tempFile rather than the returned intent.
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                ((Activity) mContext).startActivityForResult(openCameraIntent, 1);
                selectDialog.dismiss();
            }
        });
        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
                // The gallery pick comes back as request 2, with the chosen image's content Uri in
                // data.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                ((Activity) mContext).startActivityForResult(intent, 2);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
            }
        });
        selectDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // The camera result is checked by resultCode, because the picture itself is in
                // tempFile.
                if (resultCode == Activity.RESULT_OK) {
                    if (tempFile != null) {
                        ImageUtil.startPhotoZoom(this, Uri.fromFile(tempFile), DeviceParams.screenWidth(this));
                    }
                }
                break;
            case 2:
                // This branch checks only that data carries a Uri, not resultCode; a result with
                // no Uri is skipped.
                if (data != null) {
                    if (data.getData() != null) {
                        ImageUtil.startPhotoZoom(this, data.getData(), DeviceParams.screenWidth(this));
                    }
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    // The upload reads the static ImageUtil.cropedImage, and onModifyImageSuccess
                    // later reads the same field to draw the bitmap. The field must stay unchanged
                    // between those two points.
                    if (ImageUtil.cropedImage != null) {
                        uploadImage(ImageUtil.cropedImage);
                    }
                }
                break;
            case MODIFY_CODE:
                // Without data, the method returns here and skips the super call at the end.
                if (data != null) {
                    String key = data.getStringExtra("key");
                    String flag = data.getStringExtra("flag");
                    // Only the "userName" flag updates anything; any other flag just breaks out.
                    if ("userName".equals(flag)) {
                        user.setRealName(key);
                        userInfoname.getRightTextView().setText(key);
                        // The event carries the "userName" flag and the new name, and user is
                        // updated first so the in-memory profile matches the row.
                        EventBus.getDefault().postSticky(new MessageEvent(flag, key));
                    }
                    break;
                }
                return;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*** 上传到阿里云图片 ***/
    private void uploadImage(File imageFile) {
        AliYunOSSUtil.aliUploadImage(this, imageFile.getAbsolutePath(), new AliYunOSSUtil.UploadListener() {
            @Override
            public void uploadSuccess(String result) {
                // The upload result is handed to the handler as message what 0. The presenter call
                // then runs on the thread that created the activity rather than in the upload
                // callback.
                Message msg = new Message();
                msg.what = 0;
                msg.obj = result;
                handler.sendMessage(msg);
            }

            @Override
            public void onFail(String failContent) {
                // On failure, failContent is passed on and the avatar stays as it was.
                T.toastShort(UserInfoActivity.this, failContent);
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread running the field initializer,
     * which is the thread constructing the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 0 is acted on; msg.obj is the upload result string, passed to modifyImage.
            if (msg.what == 0) {
                userInfoPresenter.modifyImage(mContext, databaseHelper, (String) msg.obj);
            }
        }
    };

    /**
     * The phone and age rows get no listener, so they are display only.
     */
    private void initView() {
        userInfosex.setOnClickListener(this);
        userInfoname.setOnClickListener(this);
        userInfobirth.setOnClickListener(this);
        userInfoimg.setOnClickListener(this);
    }

    @Override
    public void onSuccess(String gender) {
        // The event is tagged "gender". The row maps "0" to 男 and anything else to 女, and gender
        // must be non-null because equals is called on it.
        EventBus.getDefault().postSticky(new MessageEvent("gender", gender));
        userInfosex.getRightTextView().setText(gender.equals("0") ? "男" : "女");
    }

    @Override
    public void onFail(String reason) {
        // The presenter's reason is not used; every failure gets the same fixed text.
        T.toastShort(this, "修改失败");
    }

    @Override
    public void onModifyBirthSuccess(String birth) {
        EventBus.getDefault().postSticky(new MessageEvent("birth", birth));
        userInfobirth.getRightTextView().setText(birth);
        try {
            // Age is recomputed from the new birthday. If parsing fails, the birth row has already
            // changed but the age row keeps its old value.
            userInfoage.getRightTextView().setText(PubFun.getAge(PubFun.getDateFromString(birth)) + "岁");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onModifyImageSuccess(String imagePath) {
        // The new avatar path is stored in SettingPreference and on user, then posted as
        // "headImage". The picture shown is decoded from the local cropped file, not reloaded from
        // the path.
        new SettingPreference(databaseHelper).setUserAvatar(imagePath);
        user.setAvatar(imagePath);
        EventBus.getDefault().postSticky(new MessageEvent("headImage", imagePath));
        userInfoimg.setImageBitmap(ImageUtil.getBitmapFromUri(mContext, Uri.fromFile(ImageUtil.cropedImage)));
    }
}
