/*
 * Declares a callback that receives an integer step code.
 */
package com.evvaria.dental.user.model.listener;

public interface PhaseListener {
	public void onExecuteStep(int code);
}
