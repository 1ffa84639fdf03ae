/*
 * Presenter that changes the account phone number. updatePhone checks that the new number and the
 * code are non-empty, sends both with the DatabaseHelper through ModifyMobileModel, and reports
 * the result to ModifyMobileView. onBindView must run first to create the model.
 */
package com.evvaria.dental.user.presenter;

import android.content.Context;

import com.evvaria.dental.user.model.database.DatabaseHelper;
import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.model.ModifyMobileModel;
import com.evvaria.dental.user.utils.ValidateUtils;
import com.evvaria.dental.user.view.interfaceView.ModifyMobileView;

public class ModifyMobilePresenter {
    private ModifyMobileView modifyMobileView;
    private ModifyMobileModel modifyMobileModel;

    public void onBindView(ModifyMobileView modifyMobileView) {
        this.modifyMobileView = modifyMobileView;
        modifyMobileModel = new ModifyMobileModel();
    }

    public void updatePhone(Context context, DatabaseHelper helper, String phone, String code) {
        // Only emptiness is checked here, so a malformed number reaches the model as entered.
        if (ValidateUtils.isEmpty(phone)) {
            modifyMobileView.toToast("请输入新手机号");
        } else if (ValidateUtils.isEmpty(code)) {
            modifyMobileView.toToast("请输入验证码");
        } else {
            modifyMobileModel.updatePhone(context, helper, phone, code, new CallbackListener<String>() {
                @Override
                public void onSuccess(String data) {
                    modifyMobileView.updateSuccess(data);
                }

                @Override
                public void onFail(String content) {
                    // Validation prompts and failures from the model both use toToast, so the view
                    // cannot tell them apart.
                    modifyMobileView.toToast(content);
                }
            });
        }
    }
}
