package com.evvaria.dental.user.view.interfaceView;

/**
 * Callbacks for a mobile change: a token on success, or a string to toast.
 */
public interface ModifyMobileView {
    void updateSuccess(String token);
    void toToast(String str);
}
