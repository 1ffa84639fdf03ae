/*
 * Shows the user's visit records: onCreate binds a CasePresenter to this screen and asks it for
 * the list using the database helper that BaseActivity opened, and the presenter answers through
 * showCaseList. Tapping a row opens the record detail screen for that row's emrId.
 */
package com.evvaria.dental.user.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.CaseDetail;
import com.evvaria.dental.user.presenter.CasePresenter;
import com.evvaria.dental.user.view.adapter.CaseListAdapter;
import com.evvaria.dental.user.view.interfaceView.CaseView;

import java.util.List;

public class CaseActivity extends BaseActivity implements View.OnClickListener,CaseView {
    private ListView caselistv;
    private CasePresenter casePresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case);
        caselistv=(ListView)findViewById(R.id.case_listv);


        //设置Title
        setTitle("就诊记录");
        //获得Presenter
        casePresenter=new CasePresenter();
        //绑定当前View
        casePresenter.onBindView(this);
        //获取数据
        casePresenter.getCaseList(this,databaseHelper);



    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void toToast(String s) {

    }

    @Override
    public void showCaseList(final List<CaseDetail> list) {
        // A new adapter is built on each call, replacing any earlier one rather than refreshing
        // it.
        CaseListAdapter adapter=new CaseListAdapter();
        adapter.setData(list);
        caselistv.setAdapter(adapter);
        //List的点击事件
        caselistv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // 跳转到病例详情
                Intent intent=new Intent(CaseActivity.this,CaseDetailActivity.class);
                // position indexes the same list the adapter was given, and the id goes under the
                // emrId key that CaseDetailActivity reads.
                intent.putExtra("emrId",list.get(position).getEmrId());
                startActivity(intent);
            }
        });
    }
}
