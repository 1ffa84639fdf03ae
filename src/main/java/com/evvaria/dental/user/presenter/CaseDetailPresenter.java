/*
 * Presenter that loads one case detail by emrId through CaseDetailModel and shows either the
 * CaseDetail or the failure text on the bound CaseDetailView. onBindView must be called first,
 * since it creates the model.
 */
package com.evvaria.dental.user.presenter;

import android.content.Context;

import com.evvaria.dental.user.model.entity.CaseDetail;
import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.model.CaseDetailModel;
import com.evvaria.dental.user.view.interfaceView.CaseDetailView;

public class CaseDetailPresenter {
    private CaseDetailView view;
    private CaseDetailModel model;

    public void onBindView(CaseDetailView iCaseDetailView) {
        this.view = iCaseDetailView;
        model = new CaseDetailModel();
    }

    public void getCaseDetailContent(Context context, String emrId) {
        model.getCaseDetail(context, emrId, new CallbackListener<CaseDetail>() {
            // Overrides the single-object onSuccess rather than the list form, because one record
            // is expected.
            @Override
            public void onSuccess(CaseDetail caseDetail) {
                view.showCaseDetailContent(caseDetail);

            }

            @Override
            public void onFail(String content) {
                view.showFailMessage(content);
            }
        });
    }

}
