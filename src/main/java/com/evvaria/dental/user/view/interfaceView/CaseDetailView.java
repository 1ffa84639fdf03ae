/*
 * Callbacks that display one CaseDetail or show a failure message.
 */
package com.evvaria.dental.user.view.interfaceView;

import com.evvaria.dental.user.model.entity.CaseDetail;

public interface CaseDetailView {

    void showCaseDetailContent(CaseDetail caseDetail);
    void showFailMessage(String message);

}
