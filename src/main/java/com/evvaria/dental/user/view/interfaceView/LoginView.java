/*
 * Login callbacks: toast text, report a user id or a token, hand over a User for input, or jump
 * onward.
 */
package com.evvaria.dental.user.view.interfaceView;

import com.evvaria.dental.user.model.entity.User;

public interface LoginView {
    void toastShow(String str);
    void loginSuccess(String userId);
    void jumpInput(User user);
    void loginJump();
    void getInfoSuccess(String rongToken);
    void getRongTokenSuccess(String rongToken);
}
