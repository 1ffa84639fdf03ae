/*
 * Callbacks that toast text or hand over the newly registered User.
 */
package com.evvaria.dental.user.view.interfaceView;

import com.evvaria.dental.user.model.entity.User;

public interface RegisterView {
    void toast(String str);
    void registerSuccess(User user);
}
