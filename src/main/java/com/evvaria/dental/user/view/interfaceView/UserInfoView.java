/*
 * Callbacks for user info changes: general success or failure, and birth and image updates.
 */
package com.evvaria.dental.user.view.interfaceView;

public interface UserInfoView {
    void onSuccess(String message);

    void onFail(String message);

    void onModifyBirthSuccess(String message);

    void onModifyImageSuccess(String message);
}
