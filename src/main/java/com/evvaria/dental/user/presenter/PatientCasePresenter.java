/*
 * Loads the case records attached to an appointment order through PatientCaseModel and forwards
 * either the list or the error text to PatientCaseView. bindView must run before getCaseInfo,
 * because it creates the model the request goes through.
 */
package com.evvaria.dental.user.presenter;

import android.content.Context;

import com.evvaria.dental.user.model.entity.PatientCaseRecord;
import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.model.PatientCaseModel;
import com.evvaria.dental.user.view.interfaceView.PatientCaseView;

import java.util.List;

public class PatientCasePresenter {

    private PatientCaseView view;
    private PatientCaseModel model;

    public void bindView(PatientCaseView view) {
        this.view = view;
        this.model = new PatientCaseModel();
    }

    /**
     * 获取预约单病例列表
     * */
    public void getCaseInfo(Context context, String orderId) {
        // The order id is forwarded as given, with no emptiness check in this presenter.
        model.getCaseList(context, orderId, new CallbackListener<PatientCaseRecord>() {
            @Override
            public void onSuccess(List<PatientCaseRecord> caseRecords) {
                view.showCaseList(caseRecords);
            }

            @Override
            public void onFail(String errorMsg) {
                view.showFail(errorMsg);
            }

        });

    }
}
