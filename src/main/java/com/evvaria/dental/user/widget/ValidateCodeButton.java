/*
 * Requests a verification code through HttpApi for the number given to setPhone when the button is
 * pressed. It then runs a per-second countdown that blocks new requests until it ends. The
 * constructor resumes an unfinished countdown by way of getLeftTime. That only works if
 * setCurrentTime has saved the latest tick value and a timestamp beforehand; otherwise the saved
 * flag is simply cleared.
 */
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
 * preferences under viewType, so buttons with distinct viewType values keep separate state, and
 * the lock outlasts the view.
 */
public class ValidateCodeButton extends Button {
	private int normalImageBg = 0;
	private int pressedImageBg = 0;
	private int normalColor = 0;
	private int pressColor = 0;
	/**
	 * Length of a fresh countdown in ms, i.e. 60 s.
	 */
	private final long MAX_TIME = 60000;
	private Context context;
	/**
	 * Prefix for the three preference keys: viewType (lock flag), viewType + "time" and viewType +
	 * "leftSecond".
	 */
	private String viewType = "";
	private String phone;
	private String type;
	/**
	 * Latest tick value, held only in memory until setCurrentTime writes it out.
	 */
	private long leftMillis = 0;
	private SharedPreferences sharePrefer;

	public ValidateCodeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ValidateCodeButton);
		viewType = typedArray.getString(R.styleable.ValidateCodeButton_viewType);
		normalImageBg = typedArray.getResourceId(R.styleable.ValidateCodeButton_normal_bg, normalImageBg);
		pressedImageBg = typedArray.getResourceId(R.styleable.ValidateCodeButton_press_bg, pressedImageBg);
		normalColor = typedArray.getColor(R.styleable.ValidateCodeButton_normal_text_color, normalColor);
		pressColor = typedArray.getColor(R.styleable.ValidateCodeButton_press_text_color, pressColor);
		typedArray.recycle();
		sharePrefer = context.getSharedPreferences("validateCode", Context.MODE_PRIVATE);
		if (sharePrefer.getBoolean(viewType, false)) {
			long leftTime = getLeftTime();
			// Example: 40000 ms saved 15000 ms ago leaves 25000, so the countdown resumes for 25
			// s; if saved 50000 ms ago, the result is -10000 and the lock is cleared.
			if (leftTime > 0) {
				setBackgroundResource(pressedImageBg);
				setTextColor(pressColor);
				new ButtonCount(leftTime, 1000).start();
			} else {
				SharedPreferences.Editor editor = sharePrefer.edit();
				editor.putBoolean(viewType, false);
				editor.commit();
				setText("获取验证码");
				setBackgroundResource(normalImageBg);
				setTextColor(normalColor);
			}
		} else {
			setText("获取验证码");
			setBackgroundResource(normalImageBg);
			setTextColor(normalColor);
		}
	}

	public long getLeftMillis() {
		return leftMillis;
	}

	public void setLeftMillis(long millis) {
		leftMillis = millis;
	}

	/**
	 * Ticks once per second and releases the lock when it ends.
	 */
	public class ButtonCount extends CountDownTimer {

		public ButtonCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			ValidateCodeButton.this.setText("获取验证码");
			ValidateCodeButton.this.setBackgroundResource(normalImageBg);
			ValidateCodeButton.this.setTextColor(normalColor);
			// Clearing the flag here is what lets the next touch send a request again.
			SharedPreferences.Editor editor = sharePrefer.edit();
			editor.putLong(viewType + "time", System.currentTimeMillis());
			editor.putBoolean(viewType, false);
			editor.commit();
			cancel();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// setCurrentTime persists it.
			ValidateCodeButton.this.setLeftMillis(millisUntilFinished);
			// Integer division shows whole seconds, for example 59400 ms shows 59.
			ValidateCodeButton.this.setText(millisUntilFinished / 1000 + "秒后重试");
			ValidateCodeButton.this.setTextColor(pressColor);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!sharePrefer.getBoolean(viewType, false)) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// setPhone must have been called before the first touch, since equals is invoked
				// on the stored phone.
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
				// The lock starts right after the request is issued, without waiting for its
				// response.
				SharedPreferences.Editor editor = sharePrefer.edit();
				editor.putBoolean(viewType, true);
				editor.commit();
				setBackgroundResource(pressedImageBg);
				new ButtonCount(MAX_TIME, 1000).start();
			}
		}
		return false;
	}

	/**
	 * Call before the view goes away, so a new instance can compute the remaining time. The flag
	 * is rewritten with its current value.
	 */
	public void setCurrentTime() {
		SharedPreferences.Editor editor = sharePrefer.edit();
		editor.putLong(viewType + "time", System.currentTimeMillis());
		editor.putBoolean(viewType, sharePrefer.getBoolean(viewType, false));
		editor.putLong(viewType + "leftSecond", this.getLeftMillis());
		editor.commit();
	}

	// 用保存的剩余时长减去自保存以来经过的时间，得到倒计时还剩的毫秒数
	public long getLeftTime() {
		// With neither entry saved, both default to 0 and the result is -now, which the
		// constructor treats as expired.
		long leftTime = sharePrefer.getLong(viewType + "leftSecond", 0)
				- (System.currentTimeMillis() - sharePrefer.getLong(viewType + "time", 0));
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
