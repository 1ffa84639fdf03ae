/*
 * Lists hospitals loaded by HospitalListPresenter and lets a letter index jump through them.
 * onCreate binds the presenter and asks it to load, and showList then builds the adapter and the
 * item click handler. Touching a letter in the FancyIndexer scrolls to the first hospital whose
 * name begins, in pinyin, with that letter. Tapping a hospital opens OrderingDetailActivity for
 * it.
 */
package com.evvaria.dental.user.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.Hospital;
import com.evvaria.dental.user.presenter.HospitalListPresenter;
import com.evvaria.dental.user.utils.PinyinUtil;
import com.evvaria.dental.user.view.adapter.HospitalAdapter;
import com.evvaria.dental.user.view.interfaceView.HospitalListView;
import com.evvaria.dental.user.widget.FancyIndexer;

import java.util.List;

public class HospitalListActivity extends BaseActivity implements HospitalListView, FancyIndexer.OnTouchLetterChangedListener {

    private FancyIndexer mFancyIndexer;
    private ListView hospitallist;
    private TextView centerText;

    private HospitalListPresenter presenter;
    private HospitalAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_hospital_list);

        setTitle("预约医生");

        hospitallist=(ListView) findViewById(R.id.hospital_list);
        mFancyIndexer = (FancyIndexer) findViewById(R.id.hospital_list_fancy);
        centerText = (TextView) findViewById(R.id.hospital_list_index_center);
        mFancyIndexer.setOnTouchLetterChangedListener(this);
        presenter=new HospitalListPresenter();
        presenter.bindView(HospitalListActivity.this);
        presenter.loadData(HospitalListActivity.this);
    }

    @Override
    protected void handleTitleBarRightButtonEvent() {

    }

    @Override
    public void showList(List<Hospital> hospitalList) {

        // A fresh adapter is created on every call, so a second delivery of data replaces the list
        // instead of adding to it.
        adapter=new HospitalAdapter();
        adapter.setSource(hospitalList);
        hospitallist.setAdapter(adapter);
        hospitallist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(HospitalListActivity.this,OrderingDetailActivity.class);
                intent.putExtra("hospitalId",adapter.getItem(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void showCurrentItem(int currentLetter) {

    }

    @Override
    public void onTouchLetterChanged(final String letter) {
        //1.根据点击的字母去查找listview中的首字母,如果相同直接selection(position)
        for (int i=0;i<adapter.getHospitals().size();i++){
            Hospital hospital=adapter.getHospitals().get(i);
            String pinyin= PinyinUtil.getPinyin(hospital.getName());
            // The first pinyin character is compared to the touched letter with TextUtils.equals,
            // which is case-sensitive, so the two must agree in case. The scan stops at the first
            // match, and if no hospital matches, the list position stays where it was.
            String firstLetter=pinyin.charAt(0)+"";
            if (TextUtils.equals(firstLetter, letter)) {
                hospitallist.setSelection(i);
                break;
            }
        }
    }
}
