/*
 * Defines a callback that receives a result list or a failure message.
 */
package com.evvaria.dental.user.model.listener;

import java.util.List;

public interface BaseListener<T> {
	public void onSuccess(List<T> list);

	public void onFail(String msg);
}
