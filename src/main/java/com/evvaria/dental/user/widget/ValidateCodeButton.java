package com.evvaria.dental.user.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.network.HttpApi;
import com.evvaria.dental.user.model.network.JSONResponse;
import com.evvaria.dental.user.model.network.VolleyResponseListener;
import com.evvaria.dental.user.utils.T;

/**
 * Code request button with a 60 s lockout. The lock flag and times are kept in the "validateCode"
 * preferences under ViewType, so buttons with distinct ViewType values keep separate state, and
 * the lock outlasts the view.
 */
public class ValidateCodeButton extends Button {
	private int nomalImageBg = 0;
	private int pressedImageBg = 0;
	private int normalColor = 0;
	private int pressColor = 0;
	private final long MAX_TIME = 60000;
	private Context context;
	private String ViewType = "";
	private String phone;
	private String type;
	private long leftSecond = 0;
	private SharedPreferences sharePrefer;

	public ValidateCodeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray mTypedValue = context.obtainStyledAttributes(attrs, R.styleable.ValidateCodeButton);
		ViewType = mTypedValue.getString(0);
		nomalImageBg = mTypedValue.getResourceId(1, nomalImageBg);
		pressedImageBg = mTypedValue.getResourceId(2, pressedImageBg);
		normalColor = mTypedValue.getColor(3, normalColor);
		pressColor = mTypedValue.getColor(4, pressColor);
		mTypedValue.recycle();
		sharePrefer = context.getSharedPreferences("validateCode", Context.MODE_PRIVATE);
		// If a lock is saved, the countdown resumes with the remaining time. If that time has
		// already run out, the flag is cleared.
		if (sharePrefer.getBoolean(ViewType, false)) {
			long leftTime = getLeftTime();
			if (leftTime > 0) {
				setBackgroundResource(pressedImageBg);
				setTextColor(pressColor);
				ButtonCount mCount = new ButtonCount(leftTime, 1000);
				mCount.start();
			} else {
				SharedPreferences.Editor editor = sharePrefer.edit();
				editor.putBoolean(ViewType, false);
				editor.commit();
				setText("获取验证码");
				setBackgroundResource(nomalImageBg);
				setTextColor(normalColor);
			}
		} else {
			setText("获取验证码");
			setBackgroundResource(nomalImageBg);
			setTextColor(normalColor);
		}
	}

	public long getLeftSecond() {
		return leftSecond;
	}

	public void setLeftSecond(long second) {
		leftSecond = second;
	}

	public class ButtonCount extends CountDownTimer {

		public ButtonCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			ValidateCodeButton.this.setText("获取验证码");
			ValidateCodeButton.this.setBackgroundResource(nomalImageBg);
			ValidateCodeButton.this.setTextColor(normalColor);
			SharedPreferences.Editor editor = sharePrefer.edit();
			editor.putLong(ViewType + "time", System.currentTimeMillis());
			editor.putBoolean(ViewType, false);
			editor.commit();
			cancel();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Despite its name, leftSecond holds milliseconds. setCurrentTime persists it.
			ValidateCodeButton.this.setLeftSecond(millisUntilFinished);
			// For example, 59400 ms shows as "59秒后重试".
			ValidateCodeButton.this.setText(millisUntilFinished / 1000 + "秒后重试");
			ValidateCodeButton.this.setTextColor(pressColor);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While the flag is set, touches start nothing. Returning false leaves normal click
		// handling in place.
		if (!sharePrefer.getBoolean(ViewType, false)) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// setPhone must be called before the first touch, because a null phone throws
				// here.
				if (this.getPhone().equals("")) {
					Toast.makeText(context, "请输入手机号码", Toast.LENGTH_SHORT).show();
					return true;
				}
				HttpApi.getVerifyCode(context, this.getPhone(), new VolleyResponseListener(context, true) {

					@Override
					protected void onSuccess(JSONResponse response) {
						T.toastShort(ValidateCodeButton.this.context, "验证码已发送！");
					}
				});
				// The lock and countdown start without waiting for the response, so they apply
				// even if the request fails.
				SharedPreferences.Editor editor = sharePrefer.edit();
				editor.putBoolean(ViewType, true);
				editor.commit();
				setBackgroundResource(pressedImageBg);
				ButtonCount mCount = new ButtonCount(MAX_TIME, 1000);
				mCount.start();
			}
		}
		return false;
	}

	/**
	 * Saves the current time with the remaining milliseconds so that getLeftTime can later
	 * subtract the elapsed time.
	 */
	public void setCurrentTime() {
		SharedPreferences.Editor editor = sharePrefer.edit();
		editor.putLong(ViewType + "time", System.currentTimeMillis());
		editor.putBoolean(ViewType, sharePrefer.getBoolean(ViewType, false));
		editor.putLong(ViewType + "leftSecond", this.getLeftSecond());
		editor.commit();
	}

	// 用保存的剩余时长减去自保存以来经过的时间，得到倒计时还剩的毫秒数
	public long getLeftTime() {
		// For example, 40000 ms saved and 15000 ms elapsed gives 25000 ms. The result goes
		// negative once the saved time has passed.
		long leftTime = sharePrefer.getLong(ViewType + "leftSecond", 0)
				- (System.currentTimeMillis() - sharePrefer.getLong(ViewType + "time", 0));
		Log.e("ValidateCodeButton", "ViewTypetime:" + leftTime);
		return leftTime;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
