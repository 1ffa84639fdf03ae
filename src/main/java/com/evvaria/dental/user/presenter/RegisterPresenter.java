/*
 * Submits a phone-number registration through RegisterModel and reports the outcome to
 * RegisterView: a created user goes to registerSuccess, while request failures and validation
 * messages both end as toasts. bindView must run first to create the model.
 */
package com.evvaria.dental.user.presenter;

import android.content.Context;

import com.evvaria.dental.user.model.entity.User;
import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.model.RegisterModel;
import com.evvaria.dental.user.view.interfaceView.RegisterView;

public class RegisterPresenter {

    private RegisterModel registerModel;
    private RegisterView registerView;

    public void bindView(RegisterView registerView) {
        this.registerView = registerView;
        this.registerModel = new RegisterModel();
    }

    /**
     * 用户注册
     *
     * @param activityContext 上下文环境
     * @param mobile          手机号
     * @param password        密码
     * @param captcha         验证码
     */
    public void register(Context activityContext, String mobile, String password, String captcha) {
        registerModel.register(activityContext, mobile, password, captcha, new CallbackListener<User>() {
            @Override
            public void onSuccess(User user) {
                registerView.registerSuccess(user);
            }

            @Override
            public void onFail(String errorMsg) {
                registerView.toast(errorMsg);
            }

            // Validation messages from the model take the same toast path as request failures, so
            // the view cannot tell the two apart.
            @Override
            public void vaildMessage(String errorMsg) {
                registerView.toast(errorMsg);
            }
        });

    }
}
