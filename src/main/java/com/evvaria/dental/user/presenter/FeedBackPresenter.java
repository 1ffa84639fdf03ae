/*
 * Presenter that checks the feedback text is non-empty and then submits it through FeedBackModel
 * with the DatabaseHelper, reporting success data or failure text to FeedBackView. Empty input
 * never reaches the model; the view gets a prompt through onFail instead.
 */
package com.evvaria.dental.user.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.evvaria.dental.user.model.database.DatabaseHelper;
import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.model.FeedBackModel;
import com.evvaria.dental.user.view.interfaceView.FeedBackView;

public class FeedBackPresenter {
    private FeedBackView view;
    private FeedBackModel model;

    public void bindView(FeedBackView view) {
        this.view = view;
        model = new FeedBackModel();
    }

    public void feedback(Context context, DatabaseHelper databaseHelper, String content) {
        // TextUtils.isEmpty treats null and "" alike, while whitespace-only text passes through to
        // the model.
        if (TextUtils.isEmpty(content)) {
            view.onFail("请输入要反馈的信息");
        } else {
            model.submitFeedback(context, databaseHelper, content, new CallbackListener<String>() {
                @Override
                public void onSuccess(String data) {
                    view.onSuccess(data);
                }

                @Override
                public void onFail(String content) {
                    // Here content is the model's failure text, which shadows the submitted
                    // feedback parameter.
                    view.onFail(content);
                }
            });
        }
    }
}
