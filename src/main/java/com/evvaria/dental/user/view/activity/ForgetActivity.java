/*
 * Runs the password-reset screen. The user enters a phone number, requests a verification code
 * through the ValidateCodeButton, types the code and a new password, and submits. A touch listener
 * on the code button checks the phone number before the button acts on the press. Submit passes
 * the three raw field values to ForgetPresenter, which reports back through toastShow or
 * findSuccess, and success closes the screen.
 */
package com.evvaria.dental.user.view.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.presenter.ForgetPresenter;
import com.evvaria.dental.user.utils.T;
import com.evvaria.dental.user.utils.ValidateUtils;
import com.evvaria.dental.user.view.interfaceView.ForgetView;
import com.evvaria.dental.user.widget.ValidateCodeButton;

public class ForgetActivity extends BaseActivity implements View.OnClickListener, ForgetView, View.OnTouchListener {

    private ValidateCodeButton forgetgetyzm;
    private Button forgetsubmit;
    private EditText forgetpassword;
    private EditText forgetyzm;
    private EditText forgetphone;
    private LinearLayout linearLayout1;
    private ForgetPresenter forgetPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);

        linearLayout1=(LinearLayout)findViewById(R.id.linearLayout1);
        forgetsubmit=(Button)findViewById(R.id.forget_submit);
        forgetpassword=(EditText)findViewById(R.id.forget_password);
        forgetgetyzm=(ValidateCodeButton)findViewById(R.id.forget_get_yzm);
        forgetyzm=(EditText) findViewById(R.id.forget_yzm);
        forgetphone=(EditText) findViewById(R.id.forget_phone);
        // The code button gets a touch listener rather than a click listener, so the phone check
        // in onTouch runs on the initial press.
        forgetgetyzm.setOnTouchListener(this);

        forgetsubmit.setOnClickListener(this);


        forgetPresenter=new ForgetPresenter();
        forgetPresenter.onBindView(this);
        setTitle("忘记密码");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.forget_get_yzm:
                forgetgetyzm.setPhone(forgetphone.getText().toString().trim());
                break;
            case R.id.forget_submit:
                // These values are passed untrimmed, unlike the phone number handed to the code
                // button in onClick.
                forgetPresenter.forgetPassword(ForgetActivity.this,forgetphone.getText().toString(),forgetyzm.getText().toString(),forgetpassword.getText().toString());
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        forgetgetyzm.setCurrentTime();
    }

    @Override
    public void toastShow(String toastStr) {
        Toast.makeText(this,toastStr,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void findSuccess() {
        Toast.makeText(this,"密码重置成功",Toast.LENGTH_SHORT).show();
        // finish returns to whichever screen started this one.
        finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the initial press is checked. Returning true on a bad number consumes the press, so
        // the button never sees it. Returning false after setPhone lets the button handle the
        // touch normally. For example, an empty field shows the empty-number toast and stops
        // there.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            String phone = forgetphone.getText().toString();

            if(ValidateUtils.isEmpty(phone)){
                T.toastShort(this,"手机号码不能为空");
                return true;
            }

            if(!ValidateUtils.isMobile(phone)){
                T.toastShort(this,"请输入正确的手机号码");
                return true;
            }

            forgetgetyzm.setPhone(phone);
        }
        return false;
    }
}
