/*
 * Callbacks that show a list of Doctor entries or toast a string.
 */
package com.evvaria.dental.user.view.interfaceView;

import com.evvaria.dental.user.model.entity.Doctor;

import java.util.List;

public interface OrderDocView {
    void showDoc(List<Doctor> docList);

    void toToast(String str);
}
