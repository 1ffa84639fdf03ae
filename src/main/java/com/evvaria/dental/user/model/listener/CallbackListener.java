/*
 * Provides empty default callbacks, so a subclass overrides only the ones a request uses: single
 * item, list, integers, failure, or messages.
 */
package com.evvaria.dental.user.model.listener;

import java.util.List;

public class CallbackListener<T> implements BaseListener<T> {

	public void onSuccess(T data) {
	}

	@Override
	public void onSuccess(List<T> list) {

	}

	@Override
	public void onFail(String msg) {

	}

	public void vaildMessage(String msg) {

	}

	public void onSuccess(Integer ...array) {

	}
	
	public void jumpInput(T data) {
		
	}
}
