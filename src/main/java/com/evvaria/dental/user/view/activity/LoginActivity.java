/*
 * Drives phone-and-password login and routes the user onward. Pressing login sends the raw field
 * values to LoginPresenter. loginSuccess then asks the presenter for user info, and getInfoSuccess
 * opens MainActivity and closes this screen. jumpInput instead sends the user to InputActivity to
 * complete the profile first. RegisterActivity and InputActivity report back through
 * onActivityResult, where either agreed result code also leads to MainActivity. Two text watchers
 * only switch the phone and key icons to their pressed images as the fields fill.
 */
package com.evvaria.dental.user.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.User;
import com.evvaria.dental.user.presenter.LoginPresenter;
import com.evvaria.dental.user.utils.T;
import com.evvaria.dental.user.utils.ValidateUtils;
import com.evvaria.dental.user.view.interfaceView.LoginView;

public class LoginActivity extends BaseActivity implements LoginView,View.OnClickListener{
    private TextView register;
    private LoginPresenter loginPresenter;
    private EditText edtuname;
    private CheckBox ckbpassword;
    private EditText edtpassword;
    private Button forgetpass;
    private Button login;
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imagevloginphone;
    private ImageView imagevloginpassword;
    private TextView textView1;

    /**
     * These are the result codes RegisterActivity and InputActivity return, and onActivityResult
     * compares against them without looking at the request code. They avoid RESULT_OK (-1) and
     * RESULT_CANCELED (0), and they must differ from each other.
     */
    public static int REGISTER_RESULT_CODE = 2;
    public static int INPUT_RESULT_CODE = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        imagevloginpassword=(ImageView) findViewById(R.id.imagev_login_password);
        imagevloginphone=(ImageView) findViewById(R.id.imagev_login_phone);
        setTitle(false, "欢迎登录");

        register=(TextView)findViewById(R.id.register);
        login=(Button)findViewById(R.id.login);
        forgetpass=(Button)findViewById(R.id.forget_pass);
        imageView2=(ImageView) findViewById(R.id.imageView2);
        edtpassword=(EditText)findViewById(R.id.edt_password);

        edtuname=(EditText)findViewById(R.id.edt_uname);
        imageView1=(ImageView) findViewById(R.id.imageView1);

        register.setOnClickListener(this);
        forgetpass.setOnClickListener(this);
        login.setOnClickListener(this);

        loginPresenter=new LoginPresenter();
        loginPresenter.onBindView(LoginActivity.this);

        edtuname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String uname=edtuname.getText().toString().trim();
                // The phone icon shows as pressed only for a trimmed entry that
                // ValidateUtils.isMobile accepts; an empty or partial number keeps the plain icon.
                if(uname==null||uname.equals("")||!ValidateUtils.isMobile(uname)){
                    imagevloginphone.setBackgroundResource(R.mipmap.login_phone);
                }else{
                    imagevloginphone.setBackgroundResource(R.mipmap.login_phone_press);
                }
            }
        });
        edtpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String password=edtpassword.getText().toString().trim();
                // Only the icon uses the trimmed text. A password of three spaces keeps the plain
                // key icon, yet login still sends the spaces, since onClick reads the untrimmed
                // field.
                if(password==null||password.equals("")){
                    imagevloginpassword.setBackgroundResource(R.mipmap.login_key);
                }else{
                    imagevloginpassword.setBackgroundResource(R.mipmap.login_key_press);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.register:
                Intent intent = new Intent(this,RegisterActivity.class );
                // Request 1001; onActivityResult handles the reply by its result code alone.
                startActivityForResult(intent, 1001);
                break;
            case R.id.forget_pass:
                startActivity(new Intent(LoginActivity.this,ForgetActivity.class));
                break;
            case R.id.login:
                loginPresenter.login(LoginActivity.this,edtuname.getText().toString(),edtpassword.getText().toString());
                break;

        }
    }

    @Override
    public void loginSuccess(String userId) {
        // Login success alone does not open MainActivity. The user-info request comes first, and
        // MainActivity opens from getInfoSuccess or from a returned InputActivity result.
        loginPresenter.getUserInfo(LoginActivity.this);
    }

    @Override
    public void getRongTokenSuccess(String rongToken) {
        loginPresenter.connentRong(rongToken);
    }

    @Override
    public void loginJump() {
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }

    @Override
    public void toastShow(String toastStr) {
        T.toastShort(this,toastStr);
    }

    @Override
    public void jumpInput(User user) {
        Intent intent=new Intent(LoginActivity.this,InputActivity.class);
        intent.putExtra("user", user);
        // Flag 1 tells InputActivity to return LoginActivity.INPUT_RESULT_CODE on success.
        intent.putExtra("flag", 1);
        startActivityForResult(intent, 1003);
    }

    @Override
    public void getInfoSuccess(String message) {
        jumpMain();
    }

    /**
     * 从Input，register跳转过来的
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The two checks are independent ifs, so a code equal to both constants would run jumpMain
        // twice. With the values 2 and 4, at most one runs, and any other code, such as
        // RESULT_CANCELED, keeps the login screen open.
        if (resultCode == REGISTER_RESULT_CODE) {
            //跳转Main
            jumpMain();
        }
        if (resultCode == INPUT_RESULT_CODE) {
            //跳转Main
            jumpMain();
        }
    }

    private void jumpMain() {
        // finish removes the login screen, so pressing back in MainActivity does not return to it.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
