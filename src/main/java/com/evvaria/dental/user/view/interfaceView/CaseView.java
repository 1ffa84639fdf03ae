/*
 * Callbacks that show a list of CaseDetail entries or toast a string.
 */
package com.evvaria.dental.user.view.interfaceView;

import com.evvaria.dental.user.model.entity.CaseDetail;

import java.util.List;

public interface CaseView {

    void showCaseList(List<CaseDetail> caseDetailList);
    void toToast(String str);

}
