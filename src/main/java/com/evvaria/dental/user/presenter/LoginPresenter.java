/*
 * Presenter for login. login checks name and password, then calls LoginModel, which answers with
 * success, a jump carrying the User, or failure text. getUserInfo reuses the model for the current
 * user with the same success and jump outcomes and handles no failure. The two token-related
 * methods call straight back into the view without using the model or their argument.
 */
package com.evvaria.dental.user.presenter;

import android.content.Context;

import com.evvaria.dental.user.model.entity.User;
import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.model.LoginModel;
import com.evvaria.dental.user.utils.ValidateUtils;
import com.evvaria.dental.user.view.interfaceView.LoginView;

public class LoginPresenter {
    private LoginView loginView;
    private LoginModel loginModel;

    public void onBindView(LoginView iLoginView) {
        this.loginView = iLoginView;
        loginModel = new LoginModel();
    }

    public void login(Context context, String loginname, String pwd) {
        /**判断电话号码合法性*/
        if (ValidateUtils.isEmpty(loginname)) {
            loginView.toastShow("请输入手机号码或者用户名");
        } else if (ValidateUtils.isEmpty(pwd)) {
            loginView.toastShow("请输入密码");
        } else {
            // On success only the user id reaches the view, while jumpInput passes the whole User
            // through.
            loginModel.userLogin(context, loginname, pwd, new CallbackListener<User>() {
                @Override
                public void onSuccess(User data) {
                    loginView.loginSuccess(data.getUserId());
                }

                @Override
                public void jumpInput(User data) {
                    loginView.jumpInput(data);
                }

                @Override
                public void onFail(String content) {
                    loginView.toastShow(content);
                }
            });
        }
    }

    /**
     * The token is not used; the view is told to go on at once.
     */
    public void connentRong(String token) {
        loginView.loginJump();
    }


    public void getRongToken(String userId) {
        // userId is not used, and the view always receives null.
        loginView.getRongTokenSuccess(null);
    }

    public void getUserInfo(Context context) {
        loginModel.getUserInfo(context, new CallbackListener<User>() {
            @Override
            public void onSuccess(User data) {
                // The returned User is dropped, and the view gets an empty string.
                loginView.getInfoSuccess("");
            }

            @Override
            public void jumpInput(User data) {
                loginView.jumpInput(data);
            }

        });
    }
}
