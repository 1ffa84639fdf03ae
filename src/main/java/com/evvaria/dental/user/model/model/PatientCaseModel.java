/*
 * Fetches the medical records of one visit record, bookId, through HttpApi.getCaseList. Each entry
 * of the "medicalList" array becomes a PatientCaseRecord holding its id, creation time, return id
 * and visit status. The listener receives the whole list, which is empty when the array is missing
 * or empty. On failure it receives the server's content text instead.
 */
package com.evvaria.dental.user.model.model;

import android.content.Context;

import com.evvaria.dental.user.model.entity.PatientCaseRecord;
import com.evvaria.dental.user.model.listener.CallbackListener;
import com.evvaria.dental.user.model.network.HttpApi;
import com.evvaria.dental.user.model.network.JSONResponse;
import com.evvaria.dental.user.model.network.VolleyResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PatientCaseModel {


    /**
     * 获取就诊单信息
     *
     * @param context                     context
     * @param bookId                     就诊单id
     * @param patientCaseRecordCallbackListener       回调
     */
    public void getCaseList(Context context, String bookId, final CallbackListener<PatientCaseRecord> patientCaseRecordCallbackListener) {
        HttpApi.getCaseList(context, bookId, new VolleyResponseListener(context, true) {
            @Override

            protected void onSuccess(JSONResponse response) {
                // The list is created before parsing, so onSuccess always receives a list, never
                // null.
                List<PatientCaseRecord> patientCaseRecords = new ArrayList<>();
                JSONArray dataArray = response.getDataJSONObject().optJSONArray("medicalList");
                if (dataArray != null && dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject jsonObject = dataArray.optJSONObject(i);
                        PatientCaseRecord patientCaseRecord = new PatientCaseRecord();
                        // All four fields are read with optString, so absent keys give "".
                        patientCaseRecord.setMedicalId(jsonObject.optString("medicalId"));
                        patientCaseRecord.setMedicalCreateTime(jsonObject.optString("medicalCreateTime"));
                        patientCaseRecord.setReturnId(jsonObject.optString("returnId"));
                        patientCaseRecord.setVisitStatus(jsonObject.optString("visitStatus"));

                        patientCaseRecords.add(patientCaseRecord);

                    }
                }
                patientCaseRecordCallbackListener.onSuccess(patientCaseRecords);


            }

            @Override
            protected void onFailure(Throwable error, String content, String jsonFlag) {
                patientCaseRecordCallbackListener.onFail(content);
            }
        });
    }
}
