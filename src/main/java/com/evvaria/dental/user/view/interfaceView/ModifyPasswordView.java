package com.evvaria.dental.user.view.interfaceView;

/**
 * Callbacks for a password change: a message on success, or a string to toast.
 */
public interface ModifyPasswordView {
    void updateSucces(String message);
    void totoast(String str);
}
