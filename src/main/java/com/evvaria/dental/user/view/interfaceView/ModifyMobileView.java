package com.evvaria.dental.user.view.interfaceView;

/**
 * Callbacks for a mobile change: a message on success, or a string to toast.
 */
public interface ModifyMobileView {
    void updateSuccess(String message);
    void toToast(String str);
}
