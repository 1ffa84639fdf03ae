package com.evvaria.dental.user.view.interfaceView;

/**
 * Callbacks for a password change: a token on success, or a string to toast.
 */
public interface ModifyPasswordView {
    void updateSucces(String token);
    void totoast(String str);
}
