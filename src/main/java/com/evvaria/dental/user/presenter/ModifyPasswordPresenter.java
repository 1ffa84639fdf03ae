/*
 * Presenter that changes the password. updatePass rejects an empty old or new password with a
 * toast; otherwise it sends both with the DatabaseHelper through ModifyPasswordModel, passing
 * success data to updateSucces and failure text to totoast. onBindView must run first to create
 * the model.
 */
package com.evvaria.dental.user.presenter;

import android.content.Context;

import com.evvaria.dental.user.model.database.DatabaseHelper;
import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.model.ModifyPasswordModel;
import com.evvaria.dental.user.utils.ValidateUtils;
import com.evvaria.dental.user.view.interfaceView.ModifyPasswordView;

public class ModifyPasswordPresenter {
    private ModifyPasswordView modifyPasswordView;
    private ModifyPasswordModel modifyPasswordModel;

    public void onBindView(ModifyPasswordView modifyPasswordView) {
        modifyPasswordModel = new ModifyPasswordModel();
        this.modifyPasswordView = modifyPasswordView;
    }

    public void updatePass(Context context, DatabaseHelper helper, String oldPs, String newPs) {
        // The old password is checked first. Nothing here compares the old and new values or asks
        // for the new one to be typed again.
        if (ValidateUtils.isEmpty(oldPs)) {
            modifyPasswordView.totoast("请输入旧密码");
        } else if (ValidateUtils.isEmpty(newPs)) {
            modifyPasswordView.totoast("请输入新密码");
        } else {
            modifyPasswordModel.updatePass(context, helper, oldPs, newPs, new CallbackListener<String>() {
                @Override
                public void onSuccess(String data) {
                    modifyPasswordView.updateSucces(data);
                }

                @Override
                public void onFail(String content) {
                    // Local prompts and model failures share totoast, so a failed change looks
                    // like any other message.
                    modifyPasswordView.totoast(content);
                }
            });
        }
    }
}
