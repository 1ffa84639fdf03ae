/*
 * Holds getReserveDetail, whose body is empty, so a call returns at once without a request or any
 * listener callback.
 */
package com.evvaria.dental.user.model.model;

import android.content.Context;

import com.evvaria.dental.user.model.entity.Reserve;
import com.evvaria.dental.user.model.listener.CallbackListener;

public class ReserveDetailModel {
    public  void getReserveDetail(Context context, String orderId, CallbackListener<Reserve> reserveCallbackListener){
    }
}
