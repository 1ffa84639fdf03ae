/*
 * Shows a doctor's profile and lets the user pick an appointment day from a month or week
 * calendar. onCreate binds the views and sets both calendars to the current month in
 * single-selection mode. It then reads the Doctor from the launch Intent and fills the profile
 * through initData. Picking a day in either calendar calls onDatePicked, which refuses past days.
 * For any other day it opens CreateReserveActivity with the hospital, doctor and reformatted date.
 */
package com.evvaria.dental.user.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.Doctor;
import com.evvaria.dental.user.utils.ImageUtil;
import com.evvaria.dental.user.utils.PubFun;
import com.evvaria.dental.user.utils.T;
import com.evvaria.dental.user.utils.ValidateUtils;
import com.evvaria.dental.user.widget.CircularImageView;
import com.evvaria.dental.user.widget.expandCalendar.calendar.cons.DPMode;
import com.evvaria.dental.user.widget.expandCalendar.calendar.views.MonthView;
import com.evvaria.dental.user.widget.expandCalendar.calendar.views.WeekView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;

import org.joda.time.LocalDate;

/**
 * 
 * 创建医生预约界面
 * 
 *
 */
public class DoctorInfoActivity extends BaseActivity implements MonthView.OnDateChangeListener, MonthView.OnDatePickedListener {
	// 医生信息
	private Doctor doctor;
	// 日历控件
	private MonthView monthView;
	// 周日历控件
	private WeekView weekView;
	// 系统的日历控件
	private Calendar now;
	
	// 医生头像
	private CircularImageView headImage;
	// 医生姓名
	private TextView doctorName;
	// 医生职务
	private TextView job;
	// 医院姓名
	private TextView hospitalName;
	// 专家简介
	private TextView doctorDesc;
	// 专家优势
	private TextView doctorAdvantages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doc_info);
		
		headImage = (CircularImageView) findViewById(R.id.docinfo_imgv);
		doctorName = (TextView) findViewById(R.id.docinfo_name);
		job = (TextView) findViewById(R.id.docinfo_job);
		hospitalName = (TextView) findViewById(R.id.docinfo_hospital);
		doctorDesc = (TextView) findViewById(R.id.docinfo_intro);
		doctorAdvantages = (TextView) findViewById(R.id.docinfo_advantages);
		
		setTitle("医生信息");
		
		// now is read once, so both calendars open on the month that was current when the screen
		// was created.
		now = Calendar.getInstance();
		monthView = (MonthView) findViewById(R.id.month_calendar);
		weekView = (WeekView) findViewById(R.id.week_calendar);
		
		monthView.setDPMode(DPMode.SINGLE);
		// Calendar.MONTH counts from 0, so 1 is added to give a 1-based month: March reads as 2
		// and is passed as 3.
		monthView.setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
		monthView.setTodayDisplay(true);
		monthView.setOnDateChangeListener(this);
		monthView.setOnDatePickedListener(this);
		
		weekView.setDPMode(DPMode.SINGLE);
		weekView.setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
		weekView.setTodayDisplay(true);
		// Only the month view gets a date-change listener; the week view reports picks only.
		weekView.setOnDatePickedListener(this);
		
		// doctor must be read before initData, which dereferences it for each profile field.
		doctor = getIntent().getParcelableExtra("doctor");
		
		initData();
	}
	
	private void initData() {
		ImageLoader.getInstance().displayImage(doctor.getAvatar(),
				headImage, ImageUtil.getImagePersonOption());
		doctorName.setText(doctor.getName());
		hospitalName.setText(doctor.getHosName());
		doctorDesc.setText(doctor.getIntro());
		doctorAdvantages.setText(doctor.getAdvantage());
	}

	@Override
	public void onDateChange(int year, int month) {

	}

	@Override
	public void onDatePicked(String date) {
		// 已过去的日期不能预约
		if(ValidateUtils.isBefore(LocalDate.parse(date))) {
			T.toastShort(this, "请选择未来的一天预约医生");
		} else {
			// Splitting on "-" gives year, month and day. Integer.valueOf drops leading zeros, so
			// "07" becomes 7 before PubFun.changeDate1 builds the reserve date.
			String dateStr[] = date.split("-");
			String reserveDate = PubFun.changeDate1(Integer.valueOf(dateStr[0]), Integer.valueOf(dateStr[1]), Integer.valueOf(dateStr[2]));
			Intent intent = new Intent(this, CreateReserveActivity.class);
			intent.putExtra("hospitalId", doctor.getHospitalId());
			intent.putExtra("doctorId", doctor.getId());
			intent.putExtra("reserveDate", reserveDate);
			intent.putExtra("doctorName", doctor.getName());
			startActivity(intent);
		}
	}
	
}
