/*
 * Callbacks that show a list of PatientCaseRecord entries or show a failure message.
 */
package com.evvaria.dental.user.view.interfaceView;

import com.evvaria.dental.user.model.entity.PatientCaseRecord;

import java.util.List;

public interface PatientCaseView {
    void showCaseList(List<PatientCaseRecord> patientCaseRecordList);
    void showFail(String message);
}
