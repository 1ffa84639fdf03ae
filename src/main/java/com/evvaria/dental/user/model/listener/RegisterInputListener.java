/*
 * Gives empty default handlers for a single result, toast messages, upload success with a URL or
 * failure, and raw list callbacks.
 */
package com.evvaria.dental.user.model.listener;

import java.util.List;

public class RegisterInputListener implements BaseListener{

	public void onSuccess(Object patient) {

	}

	public void toast(String msg) {

	}

	public void uploadSuccess(String url) {
		
	}

	public void uploadFail() {

	}

	@Override
	public void onSuccess(List t) {

	}

	@Override
	public void onFail(String msg) {

	}
}
