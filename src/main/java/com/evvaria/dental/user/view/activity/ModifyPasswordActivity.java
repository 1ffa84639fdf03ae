/*
 * Changes the user's password from the old one to a new one. Each password field has a key icon
 * that turns to the pressed state while its trimmed text is non-empty. Each field also has a
 * checkbox that switches between masked and plain text. The submit button passes both raw strings
 * to ModifyPasswordPresenter, which answers through updateSucces, which closes the screen, or
 * totoast, which only shows a message.
 */
package com.evvaria.dental.user.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.presenter.ModifyPasswordPresenter;
import com.evvaria.dental.user.utils.T;
import com.evvaria.dental.user.utils.ValidateUtils;
import com.evvaria.dental.user.view.interfaceView.ModifyPasswordView;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener,ModifyPasswordView {

	private Button updatepasssubmit;
	private CheckBox updatepassnewpasswordhide,updatepassoldpasswordhide;
	private EditText updatepassnewpassword,updatepassoldpassword;
	ModifyPasswordPresenter modifyPasswordPresenter;
	private ImageView updatepasspasswordimg,updatepassoldpasswordimg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_pass);
		updatepasssubmit = (Button) findViewById(R.id.update_pass_submit);
		updatepassnewpasswordhide = (CheckBox) findViewById(R.id.update_pass_newpasswordhide);
		updatepassnewpassword = (EditText) findViewById(R.id.update_pass_newpassword);
		updatepasspasswordimg = (ImageView) findViewById(R.id.update_pass_password_img);
		updatepassoldpasswordhide = (CheckBox) findViewById(R.id.update_pass_oldpasswordhide);
		updatepassoldpassword = (EditText) findViewById(R.id.update_pass_oldpassword);
		updatepassoldpasswordimg = (ImageView) findViewById(R.id.update_pass_oldpassword_img);
		updatepasssubmit.setOnClickListener(this);
		modifyPasswordPresenter = new ModifyPasswordPresenter();
		modifyPasswordPresenter.onBindView(this);
		setTitle("修改密码");
		initView();
	}

	private void initView() {
		// Highlights the old-password key icon while the trimmed text is non-empty, and resets it
		// when the field is cleared.
		updatepassoldpassword.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String password =updatepassoldpassword.getText().toString().trim();
				if (!ValidateUtils.isEmpty(password)) {
					updatepassoldpasswordimg.setBackgroundResource(R.mipmap.login_key_press);
				}else {
					updatepassoldpasswordimg.setBackgroundResource(R.mipmap.login_key);
				}
			}
		});
		// Does the same for the new-password field and its own icon.
		updatepassnewpassword.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String password =updatepassnewpassword.getText().toString().trim();
				if (!ValidateUtils.isEmpty(password)) {
					updatepasspasswordimg.setBackgroundResource(R.mipmap.login_key_press);
				}else {
					updatepasspasswordimg.setBackgroundResource(R.mipmap.login_key);
				}
			}
		});
		// Checked shows the new password as plain text; unchecked masks it again.
		updatepassnewpasswordhide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				updatepassnewpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}else {
				updatepassnewpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			}
		});
		// Does the same for the old-password field, which is toggled separately from the new one.
		updatepassoldpasswordhide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				updatepassoldpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}else {
				updatepassoldpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_pass_submit:
			// Old password comes first and new password second; neither is trimmed here, so any
			// checks are left to the presenter.
			modifyPasswordPresenter.updatePass(this, databaseHelper, updatepassoldpassword.getText().toString(),
					updatepassnewpassword.getText().toString());
			break;

		default:
			break;
		}
	}

	/**
	 * On success the message is shown and the screen closes.
	 */
	@Override
	public void updateSucces(String string) {
		T.toastShort(ModifyPasswordActivity.this, string);
		finish();
	}

	/**
	 * On failure the message is shown and the screen stays open so the user can retry.
	 */
	@Override
	public void totoast(String string) {
		T.toastShort(ModifyPasswordActivity.this, string);
	}
	
}
