/*
 * Lists the current user's reservations. onCreate attaches an empty MyOrdersListAdapter and wires
 * item taps to OrderDetailActivity. It then requests the reserves from HttpApi for the stored user
 * id and today's date. On success the JSON array is turned into Reserve objects and put into the
 * adapter, and either the list or a no-data image is shown.
 */
package com.evvaria.dental.user.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.database.SettingPreference;
import com.evvaria.dental.user.model.entity.Reserve;
import com.evvaria.dental.user.model.entity.Time;
import com.evvaria.dental.user.model.network.HttpApi;
import com.evvaria.dental.user.model.network.JSONResponse;
import com.evvaria.dental.user.model.network.VolleyResponseListener;
import com.evvaria.dental.user.utils.T;
import com.evvaria.dental.user.view.adapter.MyOrdersListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyOrderActivity extends BaseActivity {

	private ListView myorderlistv;
	private MyOrdersListAdapter adapter;
	private ImageView noDataImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		myorderlistv = (ListView) findViewById(R.id.my_order_listv);
		noDataImage = (ImageView) findViewById(R.id.my_order_nodata);
		adapter = new MyOrdersListAdapter();
		myorderlistv.setAdapter(adapter);
		setTitle("我的预约");
		// A tap opens the detail screen with that row's reserveId; the detail screen loads
		// everything else.
		myorderlistv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MyOrderActivity.this, OrderDetailActivity.class);
				intent.putExtra("reserveId", adapter.getItem(position).getReserveId());
				startActivity(intent);
			}
		});
		initData();
	}
	
	private void initData() {
		// The user id comes from SettingPreference on the shared databaseHelper, and the date is
		// today's local date formatted with Time.formatDate.
		HttpApi.getMyReserves(this, new SettingPreference(databaseHelper).getUserId()
				, LocalDate.now().toString(Time.formatDate), new VolleyResponseListener(MyOrderActivity.this, false) {
			@Override
			protected void onFailure(Throwable error, String content, String status) {
				// On failure only a toast is shown, so the list keeps its empty adapter.
				T.toastShort(MyOrderActivity.this, content);
			}
			
			@Override
			protected void onSuccess(JSONResponse response) {
				// Each element is copied field by field; optString gives "" and optInt gives 0 for
				// missing keys, so incomplete records still become rows.
				JSONArray json = response.getDataJSONArray();
				List<Reserve> list = new ArrayList<Reserve>();
				for (int i = 0; i < json.length(); i ++) {
					Reserve reserve = new Reserve();
					JSONObject rejson = json.optJSONObject(i);
					reserve.setReserveId(rejson.optString("reserveId"));
					reserve.setBirthday(rejson.optString("birthday"));
					reserve.setPatientName(rejson.optString("patientName"));
					reserve.setGender(rejson.optInt("gender"));
					reserve.setPatientId(rejson.optString("patientId"));
					reserve.setReserveItems(rejson.optString("reserveItems"));
					reserve.setMobile(rejson.optString("mobile"));
					reserve.setHospitalName(rejson.optString("hospitalName"));
					reserve.setDoctorName(rejson.optString("doctorName"));
					reserve.setIcon(rejson.optString("icon"));
					reserve.setHospitalId(rejson.optString("hospitalId"));
					reserve.setReserveStatus(rejson.optString("reserveStatus"));
					reserve.setReserveItems(rejson.optString("reserveItems"));
					reserve.setIsFirstTime(rejson.optString("isFirstTime"));
					reserve.setStartTime(rejson.optString("startTime"));
					reserve.setEndTime(rejson.optString("endTime"));
					reserve.setReserveDate(rejson.optString("reserveDate"));
					list.add(reserve);
				}
				// An empty array hides the list and shows the no-data image; one or more reserves
				// do the reverse.
				if(list != null && list.size() > 0) {
					noDataImage.setVisibility(View.GONE);
					myorderlistv.setVisibility(View.VISIBLE);
				} else {
					noDataImage.setVisibility(View.VISIBLE);
					myorderlistv.setVisibility(View.GONE);
				}
				// Replaces the adapter's data with the new list and then refreshes the view.
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}
		});
	}
}
