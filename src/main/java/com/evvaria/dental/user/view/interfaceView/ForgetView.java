/*
 * Callbacks that toast a string or signal that the find succeeded.
 */
package com.evvaria.dental.user.view.interfaceView;

public interface ForgetView {
    void toastShow(String str);
    void findSuccess();
}
