/*
 * Collects a user's name, birth date, gender and avatar and hands them to InputPresenter for
 * submission. The avatar path runs through activity results. A camera result (request 1) or
 * gallery result (request 2) goes to ImageUtil.startPhotoZoom, and request 3 uploads
 * ImageUtil.cropedImage to Aliyun OSS. The returned URL reaches the main thread through the
 * handler, which shows the image and stores the URL in the presenter. The flag extra set by the
 * caller decides which result code onSuccess returns before closing.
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
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.User;
import com.evvaria.dental.user.presenter.InputPresenter;
import com.evvaria.dental.user.utils.DeviceParams;
import com.evvaria.dental.user.utils.ImageUtil;
import com.evvaria.dental.user.utils.PubFun;
import com.evvaria.dental.user.utils.T;
import com.evvaria.dental.user.utils.ali.AliYunOSSUtil;
import com.evvaria.dental.user.view.interfaceView.InputView;
import com.evvaria.dental.user.widget.CircularImageView;
import com.evvaria.dental.user.widget.DisplayDialog;

import java.io.File;
import java.io.IOException;

public class InputActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, InputView {

    private TextView inputbirth;
    private RadioGroup group;
    private RadioButton inputgirl;
    private RadioButton inputboy;
    private Button inputsubmit;
    private EditText inputname;
    private CircularImageView inputhead;

    private InputPresenter presenter;
    /**
     * 0 stands for the boy button and 1 for the girl button, as set in onCheckedChanged. The value
     * sent on submit is whatever the radio group last reported.
     */
    private int gender = 1;
    private User user;
    private File tempFile; // 拍照临时文件
    /**
     * Records which caller opened the screen: 0 maps to RegisterActivity's result code and 1 to
     * LoginActivity's. initData overwrites it, and a missing extra gives 0.
     */
    private int flag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_input);

        initView();
        initData();
        setTitle("信息填写");
        presenter = new InputPresenter();
        presenter.bindView(this);

    }

    private void initData() {
        Intent intent = getIntent();
        // This user parcel is passed unchanged to the presenter on submit; if the extra is absent,
        // it is null.
        user = intent.getParcelableExtra("user");
        flag = intent.getIntExtra("flag", 0);
    }

    private void initView() {
        inputsubmit = (Button) findViewById(R.id.input_submit);
        inputbirth = (TextView) findViewById(R.id.input_birth);
        group = (RadioGroup) findViewById(R.id.group);
        inputgirl = (RadioButton) findViewById(R.id.input_girl);
        inputboy = (RadioButton) findViewById(R.id.input_boy);
        inputname = (EditText) findViewById(R.id.input_name);
        inputhead = (CircularImageView) findViewById(R.id.input_head);

        inputhead.setOnClickListener(this);
        inputsubmit.setOnClickListener(this);
        inputbirth.setOnClickListener(this);
        group.setOnCheckedChangeListener(this);
        // The group listener is attached first, so this call fires onCheckedChanged and sets gender
        // to 0. The field default 1 is overwritten.
        inputboy.setChecked(true);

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
                    // The file is named from the current time in milliseconds and kept in a field,
                    // because onActivityResult reads it back when the camera returns.
                    tempFile = ImageUtil.createTempFile(mContext, System.currentTimeMillis() + "", null);
                } catch (IOException e) {
                    // Without a file for the photo the camera is not started.
                    e.printStackTrace();
                    T.toastShort(mContext, "无法创建照片文件");
                    return;
                }
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT makes the camera write the photo into tempFile, so the result
                // intent need not carry image data; request code 1 is matched in onActivityResult.
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(tempFile));
                ((Activity) mContext).startActivityForResult(openCameraIntent,
                        1);
                selectDialog.dismiss();
            }
        });
        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
                // 激活系统图库
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                // 开启一个带有返回值的Activity,请求码为2
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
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
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.input_head:
                createSelectDialog();
                break;
            case R.id.input_birth:
                // The dialog opens on 19 September 1992, since DatePickerDialog counts months from
                // 0. The chosen month is passed to PubFun.changeDate in the same 0-based form.
                new DatePickerDialog(InputActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        inputbirth.setText(PubFun.changeDate(year, monthOfYear, dayOfMonth));
                    }
                }, 1992, 8, 19).show();
                break;
            case R.id.input_submit:
                // Name and birth text are sent exactly as the fields hold them, without trimming.
                presenter.submitInfo(InputActivity.this, databaseHelper, user, inputname.getText().toString(), inputbirth.getText().toString(), gender);

                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // For the camera result, cropping starts only if the capture returned RESULT_OK
                // and tempFile is set.
                if (resultCode == Activity.RESULT_OK && tempFile != null) {
                    ImageUtil.startPhotoZoom(this, Uri.fromFile(tempFile), DeviceParams
                            .screenWidth(this));
                }
                break;
            case 2:
                // For the gallery result, the result code is not checked; only the presence of a
                // picked URI decides whether cropping starts.
                if (data != null && data.getData() != null) {
                    ImageUtil.startPhotoZoom(this, data.getData(), DeviceParams.screenWidth(this));
                }
                break;
            case 3:
                // Request 3 uploads the static ImageUtil.cropedImage file once the result is
                // RESULT_OK.
                if (resultCode == Activity.RESULT_OK && ImageUtil.cropedImage != null) {
                    // 上传图片
                    uploadImage(ImageUtil.cropedImage);
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传图片
     *
     * @param imageFile
     */
    private void uploadImage(File imageFile) {
        AliYunOSSUtil.aliUploadImage(this, imageFile.getAbsolutePath(), new AliYunOSSUtil.UploadListener() {
            @Override
            public void uploadSuccess(String url) {
                // The upload callback does not touch views itself; it posts the URL to the handler
                // with what 0.
                Message msg = new Message();
                msg.what = 0;
                msg.obj = url;
                handler.sendMessage(msg);
            }

            @Override
            public void onFail(String failContent) {

                // Failure is reported directly with a toast, and the avatar and stored URL stay as
                // they were.
                T.toastShort(InputActivity.this, failContent);

            }
        });
    }

    /**
     * This handler is created on the main thread along with the activity, so handleMessage runs
     * there and can update inputhead. Only what 0 is handled, and the image shown is read again
     * from ImageUtil.cropedImage rather than taken from the message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    inputhead.setImageBitmap(ImageUtil.getBitmapFromUri(mContext, Uri.fromFile(ImageUtil.cropedImage)));
                    presenter.setImageUrl((String) msg.obj);
                    break;
            }
        }
    };

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.input_boy:
                gender = 0;
                break;
            case R.id.input_girl:
                gender = 1;
                break;
        }
    }

    @Override
    public void showFailImage(String content) {
        T.toastShort(InputActivity.this, content);
    }

    /**
     * 提交成功提示并返回结果
     *
     * @param content
     */
    @Override
    public void onSuccess(String content) {
        T.toastShort(InputActivity.this, content);
        Intent intent = new Intent();
        // Flag 0 returns RegisterActivity.INPUT_RESULT_CODE and flag 1 returns
        // LoginActivity.INPUT_RESULT_CODE, which LoginActivity answers by opening MainActivity.
        // Any other flag sets no result, so the caller receives RESULT_CANCELED.
        if (flag == 0) {
            this.setResult(RegisterActivity.INPUT_RESULT_CODE, intent);
        } else if (flag == 1) {
            this.setResult(LoginActivity.INPUT_RESULT_CODE, intent);
        }
        finish();
    }
}
