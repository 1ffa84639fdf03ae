/*
 * Presenter that fetches the case list through CaseModel, passing the DatabaseHelper along, and
 * shows the list or a toast with the failure text on the bound CaseView. onBindView must come
 * before getCaseList, since it creates the model.
 */
package com.evvaria.dental.user.presenter;

import android.content.Context;

import com.evvaria.dental.user.model.database.DatabaseHelper;
import com.evvaria.dental.user.model.entity.CaseDetail;
import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.model.CaseModel;
import com.evvaria.dental.user.view.interfaceView.CaseView;

import java.util.List;

public class CasePresenter {
    private CaseView view;
    private CaseModel caseModel;

    public void onBindView(CaseView iCaseView) {
        this.view = iCaseView;
        caseModel = new CaseModel();
    }

    public void getCaseList(Context context, DatabaseHelper helper) {
        // The helper goes to the model unchanged, and the presenter keeps no copy of the returned
        // list.
        caseModel.getCaseList(context, helper, new CallbackListener<CaseDetail>() {
            @Override
            public void onSuccess(List<CaseDetail> data) {
                view.showCaseList(data);
            }

            @Override
            public void onFail(String content) {
                view.toToast(content);
            }
        });
    }

}
