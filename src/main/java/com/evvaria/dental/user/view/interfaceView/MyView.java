/*
 * Single callback that displays a User's information.
 */
package com.evvaria.dental.user.view.interfaceView;

import com.evvaria.dental.user.model.entity.User;

public interface MyView {
    void showUserInfo(User user);
}
