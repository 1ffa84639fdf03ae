/*
 * Presenter for creating a reservation. initBaseInfo starts two independent model requests, one
 * for the hospital's events and one for the times open for a doctor on a day; each reports to its
 * own view method, and either failure goes to onFail. submit checks the chosen time and item,
 * builds the request map and sends it through CreateReserveModel. bindView must run first to
 * create the model.
 */
package com.evvaria.dental.user.presenter;

import android.content.Context;

import com.evvaria.dental.user.model.database.DatabaseHelper;
import com.evvaria.dental.user.model.database.SettingPreference;
import com.evvaria.dental.user.model.entity.FilterTime;
import com.evvaria.dental.user.model.entity.ReserveEvent;
import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.model.CreateReserveModel;
import com.evvaria.dental.user.utils.ValidateUtils;
import com.evvaria.dental.user.view.interfaceView.CreateReserveView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateReservePresenter {
    private CreateReserveView view;
    private CreateReserveModel model;

    public void bindView(CreateReserveView view) {
        this.view = view;
        model = new CreateReserveModel();
    }

    /**
     * 加载数据
     *
     * @param context    上下文
     * @param hospitalId 院内ID
     * @param doctorId   医生ID
     * @param reserveDay 预约时间里的日期
     */
    public void initBaseInfo(Context context, String hospitalId, String doctorId, String reserveDay) {
        // The two requests are not chained, so events and times can arrive in either order, and
        // the view may get two onFail calls.
        model.getEvents(context, hospitalId, new CallbackListener<ReserveEvent>() {
            @Override
            public void onSuccess(List<ReserveEvent> data) {
                view.successLoadEvents(data);
            }

            @Override
            public void onFail(String content) {
                view.onFail(content);
            }
        });
        model.getTimes(context, hospitalId, doctorId, reserveDay, new CallbackListener<FilterTime>() {
            @Override
            public void onSuccess(FilterTime data) {
                view.fillFilterTimeList(data);
            }

            @Override
            public void onFail(String content) {
                view.onFail(content);
            }
        });
    }


    /**
     * 提交预约
     *
     * @param context       上下文
     * @param isFirstTime   首次
     * @param reserveDate   预约日期
     * @param time          预约时间段
     * @param reserveItemId 预约项目ID
     * @param hospitalId    院内ID
     * @param doctorId      医生ID
     */
    public void submit(Context context, DatabaseHelper helper, int isFirstTime, String reserveDate,
                       String time, String reserveItemId, String hospitalId, String doctorId) {
        // Checks stop at the first missing field, so the view gets one message per attempt.
        if (ValidateUtils.isEmpty(time)) {
            view.onFail("请选择预约时间");
        } else if (ValidateUtils.isEmpty(reserveItemId)) {
            view.onFail("请选择预约事项");
        } else {
            // time must have the form start-end, for example "09:00-09:30" gives startTime
            // "09:00:00" and endTime "09:30:00".
            String times[] = time.split("-");
            Map<String, String> params = new HashMap<>();
            params.put("doctorId", doctorId);
            params.put("hospitalId", hospitalId);
            // The int is sent as its decimal string, so 1 becomes "1".
            params.put("isFirstTime", isFirstTime + "");
            params.put("reserveDate", reserveDate);
            params.put("startTime", times[0] + ":00");
            params.put("endTime", times[1] + ":00");
            params.put("reserveItems", reserveItemId);
            // userId is read from local settings through the helper, not taken from the view.
            params.put("userId", new SettingPreference(helper).getUserId());
            model.submitReserve(context, params, new CallbackListener<String>() {
                @Override
                public void onSuccess(String data) {
                    view.submitSuccess(data);
                }

                @Override
                public void onFail(String content) {
                    view.onFail(content);
                }
            });
        }
    }
}
