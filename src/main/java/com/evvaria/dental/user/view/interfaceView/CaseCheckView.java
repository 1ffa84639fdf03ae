/*
 * Callbacks that report a Diagnose list on success or a message on failure.
 */
package com.evvaria.dental.user.view.interfaceView;

import com.evvaria.dental.user.model.entity.Diagnose;

import java.util.List;

public interface CaseCheckView {
    void onSuccess(List<Diagnose> dataArray);

    void onFail(String message);
}
