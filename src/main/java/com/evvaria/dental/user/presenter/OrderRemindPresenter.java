/*
 * Requests the waiting-visit order list for the user whose id is stored in local settings and
 * passes the result to OrderRemindView, after onBindView has created the model.
 */
package com.evvaria.dental.user.presenter;

import android.content.Context;

import com.evvaria.dental.user.application.DoctorApplication;
import com.evvaria.dental.user.model.database.SettingPreference;
import com.evvaria.dental.user.model.entity.Reserve;
import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.model.OrderRemindModel;
import com.evvaria.dental.user.utils.ValidateUtils;
import com.evvaria.dental.user.view.interfaceView.OrderRemindView;

import java.util.List;

public class OrderRemindPresenter {

    private OrderRemindView orderRemindView;
    private OrderRemindModel orderRemindModel;

    public void onBindView(OrderRemindView orderRemindView) {
        this.orderRemindView = orderRemindView;
        orderRemindModel = new OrderRemindModel();
    }

    /**
     * 获取等候就诊订单列表
     *
     * @param context 上下文环境
     * @param userId  用户id（未使用，实际使用本地保存的用户id）
     */
    public void getOrderRemindList(final Context context, String userId) {
        // The id is read from the application's settings store on every call, so the list follows
        // whichever user is currently saved.
        String currentId = new SettingPreference(DoctorApplication.databaseHelper).getUserId();
        // With no stored user id, no request is made and the view gets no callback.
        if (!ValidateUtils.isEmpty(currentId)) {
            orderRemindModel.getOrderRemindList(context, currentId, new CallbackListener<Reserve>() {
                // Only the list success callback is overridden here, so this presenter forwards no
                // error text to the view.
                @Override
                public void onSuccess(List<Reserve> reserves) {
                    orderRemindView.showReserveList(reserves);
                }
            });
        }
    }
}
