/*
 * Lets the signed-in user book an appointment with one doctor on one date, which arrive as intent
 * extras along with the hospital and the doctor's name. The patient block is filled from stored
 * preferences. A presenter is given the hospital, doctor and date, and its results arrive through
 * the view callbacks. fillFilterTimeList and successLoadEvents set flags that decide whether the
 * time and item pickers may open, and the pickers write their choices back into the form.
 * Submitting hands the chosen time text and item id to the presenter. submitSuccess toasts and
 * closes the screen, while onFail only toasts.
 */
package com.evvaria.dental.user.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.database.SettingPreference;
import com.evvaria.dental.user.model.entity.FilterTime;
import com.evvaria.dental.user.model.entity.ReserveEvent;
import com.evvaria.dental.user.presenter.CreateReservePresenter;
import com.evvaria.dental.user.utils.PubFun;
import com.evvaria.dental.user.utils.T;
import com.evvaria.dental.user.view.adapter.ReserveEventAdapter;
import com.evvaria.dental.user.view.adapter.TimeAdapter;
import com.evvaria.dental.user.view.interfaceView.CreateReserveView;
import com.evvaria.dental.user.widget.DisplayDialog;
import com.evvaria.dental.user.widget.ItemView;

import java.util.List;

/**
 * Description-----------手动输入  就诊人  填写预约
 */


public class CreateReserveActivity extends BaseActivity implements CreateReserveView, View.OnClickListener {
    /**
     * Both flags start false and are set only by the presenter callbacks; while either is false,
     * tapping its field shows a toast instead of a picker.
     */
    private boolean isAbleTime = false;
    private boolean isAbleEvent = false;
    private TimeAdapter timeAdapter;
    private ReserveEventAdapter reserveEventAdapter;
    private CreateReservePresenter presenter;
    private ItemView createreserveevent, createreservetime, createreservepatientsex
            , createreservepatientage, createreservepatientmobile
            , createreservedoctor, createreservepatientname;
    private TextView createreservesubmit, createreserveisFirstTime;
    private String hospitalId, doctorId, reserveDate, doctorName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_reserve);
        createreservesubmit = (TextView) findViewById(R.id.create_reserve_submit);

        createreservepatientmobile = (ItemView) findViewById(R.id.create_reserve_patient_mobile);

        createreservepatientage = (ItemView) findViewById(R.id.create_reserve_patient_age);

        createreservepatientsex = (ItemView) findViewById(R.id.create_reserve_patient_sex);

        createreservepatientname = (ItemView) findViewById(R.id.create_reserve_patient_name);

        createreservedoctor = (ItemView) findViewById(R.id.create_reserve_doctor);

        createreserveevent = (ItemView) findViewById(R.id.create_reserve_event);

        createreservetime = (ItemView) findViewById(R.id.create_reserve_time);
        createreserveisFirstTime = (TextView) findViewById(R.id.create_reserve_isFirstTime);


        setTitle("填写预约");
        createreservesubmit.setOnClickListener(this);
        createreservetime.setOnClickListener(this);
        createreserveevent.setOnClickListener(this);

        timeAdapter = new TimeAdapter();
        reserveEventAdapter = new ReserveEventAdapter();
        Intent intent =getIntent();
        hospitalId = intent.getStringExtra("hospitalId");
        doctorId = intent.getStringExtra("doctorId");
        reserveDate = intent.getStringExtra("reserveDate");
        doctorName = intent.getStringExtra("doctorName");
        //填写医生姓名
        createreservedoctor.getRightTextView().setText(doctorName);
        /**
         *  创建  预约 预使用的 presenter
         */
        presenter = new CreateReservePresenter();
        // The presenter is bound to this view before initBaseInfo gets the hospital, doctor and
        // date, so results have a view to report to.
        presenter.bindView(this);
        presenter.initBaseInfo(this, hospitalId, doctorId, reserveDate);

        initPatientInfo();

    }

    /**
     * 初始化 自己的就诊人信息
     */
    private void initPatientInfo() {
        SettingPreference prefer = new SettingPreference(databaseHelper);
        //注册时的真实姓名
        createreservepatientname.getRightTextView().setText(prefer.getRealName());
        // A stored gender of 1 shows "女", and any other value, for example 0, shows "男".
        createreservepatientsex.getRightTextView().setText(prefer.getGender() == 1 ? "女" : "男");
        // If the stored birth string cannot be parsed into an age, the exception is printed and
        // the age field keeps its existing text; the phone below is still filled.
        try {
            createreservepatientage.getRightTextView().setText(PubFun.getAge(PubFun.getDateFromString(prefer.getBirth())) + "岁");

        } catch (Exception e) {
            e.printStackTrace();
        }
        //注册绑定的电话
        createreservepatientmobile.getRightTextView().setText(prefer.getPhone());

    }

    private void showEventDialog() {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_reserve_event_type, null);
        ListView listView = (ListView) dialogView.findViewById(R.id.dialog_type_listView);
        listView.setAdapter(reserveEventAdapter);
        // The dialog wraps the inflated list and is shown only after the row listener is attached.
        final Dialog dialog = DisplayDialog.showDialog(this, dialogView, true, 0.8, 0.5, Gravity.CENTER, R.style.confirmDialog);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped row's name goes into the item field and the row is marked selected in
                // the adapter, which is where submit later reads the event id through getEventId.
                createreserveevent.getRightTextView().setText(reserveEventAdapter.getItem(position).getName());
                reserveEventAdapter.setSelected(reserveEventAdapter.getItem(position));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showTimeDialog() {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_time_layout, null);
        final TextView titleView = (TextView) dialogView.findViewById(R.id.dialog_title);
        ListView timeListView = (ListView) dialogView.findViewById(R.id.dialog_listView);
        View okView = dialogView.findViewById(R.id.dialog_ok);
        View cancelView = dialogView.findViewById(R.id.dialog_cancel);
        timeListView.setAdapter(timeAdapter);

        // Nothing is written to the form until OK is pressed; row taps only change the adapter's
        // selection and the dialog title, and cancel closes without touching the time field.
        final Dialog dialog = DisplayDialog.showDialog(this, dialogView, true, 0.8, 0.9, Gravity.CENTER, R.style.confirmDialog);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK copies whatever time the adapter currently holds as selected into the form's
                // time field.
                createreservetime.getRightTextView().setText(timeAdapter.getSelectedTime());
                dialog.dismiss();
            }
        });
        timeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row tap replaces the adapter's selection and echoes it in the title so the
                // user sees the choice before confirming.
                timeAdapter.userSelected(timeAdapter.getItem(position));
                titleView.setText("已选择:" + timeAdapter.getSelectedTime());
            }
        });
        dialog.show();
    }

    @Override
    public void onFail(String msg) {
        T.toastShort(this, msg);


    }

    @Override
    public void successLoadEvents(List<ReserveEvent> reserveEvents) {
        // A null or empty list clears the flag and leaves the adapter's existing rows untouched;
        // only a non-empty list replaces them and refreshes the list.
        if (reserveEvents == null || reserveEvents.size() == 0) {
            isAbleEvent = false;
        } else {
            isAbleEvent = true;
            reserveEventAdapter.setSource(reserveEvents);
            reserveEventAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void fillFilterTimeList(FilterTime filterTime) {
        // The schedule counts as usable only when both the start and the end work time are
        // present; otherwise the time picker stays blocked.
        if (filterTime == null || filterTime.getStartWorkTime() == null || filterTime.getEndWorkTime() == null) {
            isAbleTime = false;
        } else {
            isAbleTime = true;
            // The adapter builds its time rows from the schedule for the date received in the
            // intent.
            timeAdapter.setSource(filterTime, reserveDate, true);
        }


    }

    @Override
    public void submitSuccess(String msg) {
        // The presenter's message is shown before the screen closes, so the user sees the result
        // on the previous screen.
        T.toastShort(this, msg);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_reserve_time:
                // Returning here skips the dialog; the toast is the only response until the
                // schedule has loaded.
                if (!isAbleTime) {
                    T.toastShort(this, "该日期下暂未排班");
                    return;
                }
                showTimeDialog();
                break;
            case R.id.create_reserve_event:
                if (!isAbleEvent) {
                    T.toastShort(this, "该门诊还没有设置预约事项");
                    return;
                }
                showEventDialog();
                break;
            // The time is read back from the field's text, which the time dialog's OK wrote, and
            // the item id comes from the selection set in the item dialog.
            case R.id.create_reserve_submit:

                //调用presenter提交服务器
                presenter.submit(this, this.databaseHelper, 0, reserveDate, createreservetime.getRightTextView().getText().toString(), reserveEventAdapter.getEventId(), hospitalId, doctorId);
                break;
            default:
                break;
        }

    }
}
