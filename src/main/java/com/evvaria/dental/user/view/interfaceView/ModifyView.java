/*
 * Callbacks that report a modification's success or failure, each with a message.
 */
package com.evvaria.dental.user.view.interfaceView;

public interface ModifyView {
    void onSuccess(String message);

    void showFail(String message);
}
