/*
 * Callbacks that show a list of BaseEntity items or a failure message.
 */
package com.evvaria.dental.user.view.interfaceView;

import com.evvaria.dental.user.model.entity.BaseEntity;

import java.util.List;

public interface DepartmentListView {
    void showData(List<BaseEntity> baseEntityList);
    void showFailMessage(String message);
}
