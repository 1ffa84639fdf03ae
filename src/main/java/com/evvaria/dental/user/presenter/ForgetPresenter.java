/*
 * Presenter for resetting a password. It checks phone, new password and code in that order and
 * stops at the first empty one with a toast; otherwise it calls ForgetModel and tells the view
 * when the reset succeeds. onBindView must run first to create the model.
 */
package com.evvaria.dental.user.presenter;

import android.content.Context;

import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.model.ForgetModel;
import com.evvaria.dental.user.utils.ValidateUtils;
import com.evvaria.dental.user.view.interfaceView.ForgetView;

public class ForgetPresenter {
    private ForgetModel forgetModel;
    private ForgetView forgetView;

    public void onBindView(ForgetView forgetView) {
        forgetModel = new ForgetModel();
        this.forgetView = forgetView;
    }

    public void forgetPassword(Context context, String phone, String code, String newpass) {
        /**判断电话号码合法性*/
        if (ValidateUtils.isEmpty(phone)) {
            // The checks run phone, password, code, which differs from the parameter order. With
            // both code and password empty, the password prompt is shown.
            forgetView.toastShow("请输入手机号码");
        } else if (ValidateUtils.isEmpty(newpass)) {
            forgetView.toastShow("请输入密码");
        } else if (ValidateUtils.isEmpty(code)) {
            forgetView.toastShow("请输入验证码");
        } else {
            forgetModel.forgetPassword(context, phone, code, newpass, new CallbackListener<String>() {
                @Override
                public void onSuccess(String session) {
                    // The returned string is dropped, since findSuccess takes no arguments.
                    forgetView.findSuccess();
                }

                @Override
                public void onFail(String content) {
                    forgetView.toastShow(content);
                }
            });
        }
    }
}
