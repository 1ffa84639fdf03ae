/*
 * Presenter that asks CaseCheckModel for the Diagnose list of a case and passes the list or the
 * failure text to the bound CaseCheckView. bindView must run before getInfo, because it creates
 * the model that getInfo uses.
 */
package com.evvaria.dental.user.presenter;

import android.content.Context;

import com.evvaria.dental.user.model.entity.Diagnose;
import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.model.CaseCheckModel;
import com.evvaria.dental.user.view.interfaceView.CaseCheckView;

import java.util.List;

public class CaseCheckPresenter {
    private CaseCheckView view;
    private CaseCheckModel model;

    //将外部调用的view和presenter 绑定到一起
    public void bindView(CaseCheckView view) {
        this.view = view;
        // A new model is made on each bind, so binding again replaces the previous model.
        this.model = new CaseCheckModel();
    }

    public void getInfo(Context context, String caseId, int typeId) {
        // typeId is passed through unchanged. The list and the failure text go straight to the
        // view.
        model.getInfo(context, caseId,typeId,  new CallbackListener<Diagnose>() {
            @Override
            public void onSuccess(List<Diagnose> data) {
                view.onSuccess(data);
            }

            @Override
            public void onFail(String content) {
                view.onFail(content);
            }
        });
    }


}
