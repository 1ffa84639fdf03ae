/*
 * Presenter for the profile input step. setImageUrl stores an uploaded image URL on InputModel,
 * and submitInfo checks name and birth date, then submits them with the User, gender and
 * DatabaseHelper through the same model. Both calls must go to the same bound presenter so they
 * share the model, and bindView must run before either.
 */
package com.evvaria.dental.user.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.evvaria.dental.user.model.database.DatabaseHelper;
import com.evvaria.dental.user.model.entity.User;
import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.model.InputModel;
import com.evvaria.dental.user.view.interfaceView.InputView;

public class InputPresenter {
    private InputView view;
    private InputModel model;

    public void bindView(InputView view) {
        this.view = view;
        model = new InputModel();
    }

    public void setImageUrl(String imageUrl) {
        // A null URL counts as a failed upload; the model is not touched and the user is asked to
        // upload again.
        if (imageUrl != null) {
            model.setImageUrl(imageUrl);
        }else{
            view.showFailImage("图片上传失败,请重新上传");
        }
    }

    public void submitInfo(Context context, DatabaseHelper helper, User bean, String realName, String birthStr, int gender) {
        // The name is checked before the birth date, and every validation and submit failure is
        // sent to showFailImage, not only image errors.
        if (TextUtils.isEmpty(realName)) {
            view.showFailImage("请填写真实姓名");
        } else if (TextUtils.isEmpty(birthStr)) {
            view.showFailImage("请选择出生日期");
        } else {
            model.submit(context, helper, bean, realName, birthStr, gender, new CallbackListener<String>() {
                @Override
                public void onSuccess(String data) {
                    view.onSuccess(data);
                }

                @Override
                public void onFail(String content) {
                    view.showFailImage(content);
                }
            });
        }
    }
}
