/*
 * Registration screen that collects a phone number, password and SMS code and hands them to a
 * RegisterPresenter. Text watchers switch each field's icon to a highlighted state once its input
 * looks valid. The code button's touch listener checks the phone number before the button may act.
 * On success the user goes to InputActivity. When that screen returns INPUT_RESULT_CODE, this
 * screen reports REGISTER_RESULT_CODE to its caller and closes.
 */
package com.evvaria.dental.user.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.User;
import com.evvaria.dental.user.presenter.RegisterPresenter;
import com.evvaria.dental.user.utils.T;
import com.evvaria.dental.user.utils.ValidateUtils;
import com.evvaria.dental.user.view.interfaceView.RegisterView;
import com.evvaria.dental.user.widget.ValidateCodeButton;

/**
 * 注  册
 */
public class RegisterActivity extends BaseActivity implements RegisterView, View.OnClickListener,View.OnTouchListener{

    private TextView registerlogin; //已有账号
    private TextView registerprotocol; //用户协议
    private Button registersubmit; //注册
    private EditText registerpassword;
    private ImageView registerpasswordimg;
    private ValidateCodeButton registergetyzm;
    private ImageView registeryzmimg;
    private EditText registeryzm;
    private CheckBox registerpasswordhide;
    private EditText registerphone;
    private ImageView registerphoneimg;
    private LinearLayout linearLayout1;

    private RegisterPresenter registerPresenter;
    /**
     * InputActivity must finish with this result code for registration to finish this screen. It
     * is public, static and not final.
     */
    public static int INPUT_RESULT_CODE = 0x01;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setTitle("欢迎注册功夫医生");
        registerPresenter = new RegisterPresenter();
        // The presenter gets its view before any clicks can reach it, so register() always has a
        // view to answer through.
        registerPresenter.bindView(this);
        initView();
    }

    private void initView() {
        registerlogin = (TextView) findViewById(R.id.register_login);
        registerprotocol = (TextView) findViewById(R.id.register_protocol);
        registersubmit = (Button) findViewById(R.id.register_submit);
        registerpassword = (EditText) findViewById(R.id.register_password); // 注册密码
        registerpasswordimg = (ImageView) findViewById(R.id.register_password_img); // 注册密码图标
        registergetyzm = (ValidateCodeButton) findViewById(R.id.register_get_yzm); // 获取验证码
        registeryzmimg = (ImageView) findViewById(R.id.register_yzm_img); // 验证码图标
        registeryzm = (EditText) findViewById(R.id.register_yzm); // 注册验证码
        registerphone = (EditText) findViewById(R.id.register_phone); // 注册手机号
        registerphoneimg = (ImageView) findViewById(R.id.register_phone_img); // 注册手机号图标
        registerpasswordhide = (CheckBox) findViewById(R.id.register_passwordhide); // 密码是否可见

        // The code button uses a touch listener rather than a click listener, so the phone check
        // can consume the touch before the button reacts.
        registergetyzm.setOnTouchListener(this);
        registersubmit.setOnClickListener(this);
        registerprotocol.setOnClickListener(this);
        registerlogin.setOnClickListener(this);
        registerphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = registerphone.getText().toString().trim();
                // The phone icon lights up only for text that is non-empty and passes isMobile
                // after trimming.
                if(ValidateUtils.isEmpty(phone) || !ValidateUtils.isMobile(phone)){
                    registerphoneimg.setBackgroundResource(R.mipmap.login_phone);
                }else{
                    registerphoneimg.setBackgroundResource(R.mipmap.login_phone_press);
                }
            }
        });
        registerpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwd = registerpassword.getText().toString().trim();
                // Any non-blank password lights the key icon. Length and content are not checked
                // here.
                if(ValidateUtils.isEmpty(pwd)){
                    registerpasswordimg.setBackgroundResource(R.mipmap.login_key);
                }else{
                    registerpasswordimg.setBackgroundResource(R.mipmap.login_key_press);
                }
            }
        });
        registeryzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = registeryzm.getText().toString().trim();
                // Only exactly six characters light the icon. For example, "12345" stays plain,
                // "123456" lights up and "1234567" goes plain again.
                if(ValidateUtils.isEmpty(code) || code.length() != 6){
                    registeryzmimg.setBackgroundResource(R.mipmap.register_yzm);
                }else{
                    registeryzmimg.setBackgroundResource(R.mipmap.register_yzm_press);
                }
            }
        });
        //密码是否可见
        registerpasswordhide
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // When checked, the password shows as plain text. When unchecked, it is
                        // masked again.
                        if (isChecked) {
                            registerpassword
                                    .setTransformationMethod(HideReturnsTransformationMethod
                                            .getInstance());
                        } else {
                            registerpassword
                                    .setTransformationMethod(PasswordTransformationMethod
                                            .getInstance());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; any returning screen with result code 0x01 ends
        // registration. The caller then receives LoginActivity.REGISTER_RESULT_CODE.
        if(resultCode == INPUT_RESULT_CODE){
            Intent intent = new Intent();
            setResult(LoginActivity.REGISTER_RESULT_CODE,intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.register_submit: // 注册
                // All three inputs are trimmed before they go to the presenter, which does its own
                // validation and reports problems through toast().
                registerPresenter.register(this,registerphone.getText().toString().trim()
                        ,registerpassword.getText().toString().trim()
                        ,registeryzm.getText().toString().trim());
                break;
            case R.id.register_protocol: // 协议
                startActivity(new Intent(this, UserProtocolActivity.class));
                break;
            case R.id.register_login: // 登录
                // Closes registration and returns to the screen that started it.
                finish();
                break;
        }
    }

    @Override
    public void toast(String tip) {
        T.toastShort(this,tip);
    }

    @Override
    protected void onPause() {
        super.onPause();
        registergetyzm.setCurrentTime();
    }

    @Override
    public void registerSuccess(User user) {
        T.toastShort(this,"注册成功");
        Intent intent = new Intent(this,InputActivity.class);
        intent.putExtra("user",user);
        intent.putExtra("flag",0);
        // The user and flag 0 go to InputActivity. Its result comes back through onActivityResult.
        startActivityForResult(intent, 1000);
    }

    /**
     * On ACTION_DOWN, an empty or invalid phone shows a toast and returns true. That consumes the
     * touch, so the button never sends a code. A valid number is handed to the button, and false
     * lets the button handle the touch as usual. Every other action passes through untouched.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            String phone = registerphone.getText().toString();
            if(ValidateUtils.isEmpty(phone)){
                T.toastShort(this,"手机号码不能为空");
                return true;
            }else{
                if(!ValidateUtils.isMobile(phone)){
                    T.toastShort(this,"请输入正确的手机号码");
                    return true;
                }else{
                    registergetyzm.setPhone(phone);
                }
            }
            return false;
        }
        return false;
    }

}
