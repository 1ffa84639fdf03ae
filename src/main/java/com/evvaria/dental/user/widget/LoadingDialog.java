/*
 * Shows a small loading dialog with a running frame animation. It is created only through the
 * static show method, which stops a touch outside the dialog from cancelling it. Pressing back
 * first calls cancel on the listener field, if a caller set it, and then lets the dialog handle
 * back as usual.
 */
package com.evvaria.dental.user.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.network.VolleyResponseListener;
import com.evvaria.dental.user.utils.DeviceParams;

/**
 * 用户请求后台数据时显示的对话框
 */
public class LoadingDialog extends Dialog{
	public VolleyResponseListener listener;

	private LoadingDialog(Context context) {
		this(context, DeviceParams.dip2px(context, 150), DeviceParams.dip2px(
				context, 120));
	}

	/**
	 * The image in dialog_loading must hold an AnimationDrawable, or the cast throws; the
	 * animation starts before the dialog is shown.
	 */
	private LoadingDialog(Context context, int width, int height) {
		super(context, R.style.confirmDialog);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_loading, null);
		setContentView(view);

		ImageView imageViewLoading = (ImageView) view
				.findViewById(R.id.imageViewLoading);
		AnimationDrawable drawable = (AnimationDrawable) imageViewLoading
				.getDrawable();
		drawable.start();

		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = width;
		params.height = height;
		window.setAttributes(params);
		// The window gets the given pixel size, and the background behind it is not dimmed.
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

	}

	public static LoadingDialog show(Context context) {
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	@Override
	public void onBackPressed() {
		if (listener != null) {
			listener.cancel();
		}
		super.onBackPressed();
	}

}
