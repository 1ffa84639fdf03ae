/*
 * Lists one section of a medical record: the emrId and flag extras decide what a
 * CaseCheckPresenter loads and which title shows, and results arrive through onSuccess or onFail.
 * The adapter is attached empty first and filled once data comes back.
 */
package com.evvaria.dental.user.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.Diagnose;
import com.evvaria.dental.user.presenter.CaseCheckPresenter;
import com.evvaria.dental.user.utils.T;
import com.evvaria.dental.user.view.adapter.CaseItemAdapter;
import com.evvaria.dental.user.view.interfaceView.CaseCheckView;

import java.util.List;

public class CaseCheckActivity extends BaseActivity implements CaseCheckView{

    private CaseCheckPresenter presenter;

    private ListView listView;
    private CaseItemAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_check);
        listView=(ListView)findViewById(R.id.case_item_listView);
        adapter=new CaseItemAdapter();

        listView.setAdapter(adapter);

        Intent intent=getIntent();
        String id=intent.getStringExtra("emrId");
        int flag=intent.getIntExtra("flag",0);

        // Flags 3 and 2 have their own titles; any other value, including 4 sent by
        // CaseDetailActivity or the default 0 when the extra is missing, shows the diagnosis
        // title.
        if(flag==3){
            setTitle("辅助检查");
        }else if(flag==2){
            setTitle("检查");
        }else {
            setTitle("诊断结果");
        }
        presenter=new CaseCheckPresenter();
        presenter.bindView(this);
        presenter.getInfo(this,id,flag);
    }

    @Override
    public void onSuccess(List<Diagnose> diagnoses) {
        // Replaces the adapter's data and notifies it, since the list was already bound while
        // empty.
        adapter.setSource(diagnoses);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String message) {
        T.toastShort(this,message);
    }


}
