/*
 * Changes the account's mobile number using an SMS code. Watchers on the phone and code fields
 * switch their icons to the pressed state once the input looks valid. A touch listener checks the
 * phone number before the code button acts, and the confirm button sends both values to
 * ModifyMobilePresenter. That presenter reports back through toToast or updateSuccess.
 */
package com.evvaria.dental.user.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.presenter.ModifyMobilePresenter;
import com.evvaria.dental.user.utils.T;
import com.evvaria.dental.user.utils.ValidateUtils;
import com.evvaria.dental.user.view.interfaceView.ModifyMobileView;
import com.evvaria.dental.user.widget.ValidateCodeButton;

public class ModifyMobileActivity extends BaseActivity implements View.OnClickListener,ModifyMobileView {

	private Button updatephoneok;
	private ValidateCodeButton updatephonegetyzm;
	private EditText updatephoneyzm;
	private ModifyMobilePresenter modifyMobilePresenter;
	private EditText updatephonephone;
	private ImageView updatephoneyzmimg,updatephonephoneimg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_phone);
		updatephoneok = (Button) findViewById(R.id.updatephone_ok);
		updatephonegetyzm = (ValidateCodeButton) findViewById(R.id.updatephone_get_yzm);
		updatephoneyzmimg = (ImageView) findViewById(R.id.updatephone_yzm_img);
		updatephoneyzm = (EditText) findViewById(R.id.updatephone_yzm);
		updatephonephone = (EditText) findViewById(R.id.updatephone_phone);
		updatephonephoneimg = (ImageView) findViewById(R.id.updatephone_phone_img);
		updatephoneok.setOnClickListener(this);
		modifyMobilePresenter = new ModifyMobilePresenter();
		modifyMobilePresenter.onBindView(this);
		setTitle("更换手机号码");
		initView();
	}

	private void initView() {
		
		updatephonephone.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The icon is highlighted only while the trimmed text passes
				// ValidateUtils.isMobile.
				if (ValidateUtils.isMobile(updatephonephone.getText().toString().trim())) {
					updatephonephoneimg.setBackgroundResource(R.mipmap.login_phone_press);
				}else {
					updatephonephoneimg.setBackgroundResource(R.mipmap.login_phone);
				}
			}
		});
		// This check runs before the ValidateCodeButton's own touch handling, so the button acts
		// only on a phone number already checked here.
		updatephonegetyzm.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean flag = false;
				// Only ACTION_DOWN is checked; move and up events return false and pass straight
				// to the button.
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					//判断手机号码是否合法
					if (!ValidateUtils.isMobile(updatephonephone.getText().toString().trim())) {
						Toast.makeText(ModifyMobileActivity.this, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
						// Returning true consumes the press, so an invalid number never reaches
						// the code button.
						flag = true;
					}else {
						// A valid number is handed to the button, and false lets its normal
						// handling go on to request the code.
						updatephonegetyzm.setPhone(updatephonephone.getText().toString().trim());
					}
				}
				return flag;
			}
		});
		updatephoneyzm.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The icon is highlighted once the trimmed code is non-empty.
				String yzm= updatephoneyzm.getText().toString().trim();
				if (!ValidateUtils.isEmpty(yzm)) {
					updatephoneyzmimg.setBackgroundResource(R.mipmap.register_yzm_press);
				}else {
					updatephoneyzmimg.setBackgroundResource(R.mipmap.register_yzm);
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.updatephone_ok:
			// Sends the raw, untrimmed text, unlike the watchers above, which trim before
			// checking.
			modifyMobilePresenter.updatePhone(this, databaseHelper, updatephonephone.getText().toString(),
					updatephoneyzm.getText().toString());
			break;

		default:
			break;
		}
	}

	@Override
	public void toToast(String string) {
		T.toastShort(ModifyMobileActivity.this, string);
	}

	/**
	 * Only this callback closes the screen; toToast keeps it open so the user can correct the
	 * input.
	 */
	@Override
	public void updateSuccess(String string) {
		T.toastShort(ModifyMobileActivity.this, string);
		finish();
	}
}
