/*
 * Shows one medical record: onCreate takes the emrId extra, builds the views and asks a
 * CaseDetailPresenter for the record, which comes back through showCaseDetailContent or
 * showFailMessage. The loaded record is kept so the three section rows can pass it, along with the
 * emrId and a flag, to CaseCheckActivity, which uses the flag to pick its title and what it loads.
 */
package com.evvaria.dental.user.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.CaseDetail;
import com.evvaria.dental.user.presenter.CaseDetailPresenter;
import com.evvaria.dental.user.utils.T;
import com.evvaria.dental.user.view.interfaceView.CaseDetailView;
import com.evvaria.dental.user.widget.ExpandTextView;
import com.evvaria.dental.user.widget.ItemView;

public class CaseDetailActivity extends BaseActivity implements CaseDetailView,View.OnClickListener {
    private String emrId;
    /**
     * Null until showCaseDetailContent runs; onClick forwards whatever it holds at that moment.
     */
    private CaseDetail caseDetail;
    private TextView casedetailcasestatus;

    private TextView casedetaildateTime;
    private ExpandTextView casedetailmaintext;
    private ExpandTextView casedetailnowtext;
    private ExpandTextView casedetailhistorytext;
    private ExpandTextView casedetailyizhutext;
    private TextView casedetailt;
    private ItemView casedetailresult;
    // 辅助检查
    private ItemView casedetailfcheck;
    // 检查
    private ItemView casedetailcheck;

    private CaseDetailPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_detail);
        // Called after setContentView so the title bar built by BaseActivity is there to receive
        // the text.
        setTitle("病历详情");
        initView();

        // Read before the presenter call, which needs it; rows clicked later forward it too.
        emrId=getIntent().getStringExtra("emrId");
        presenter=new CaseDetailPresenter();
        presenter.onBindView(this);
        presenter.getCaseDetailContent(this,emrId);


    }

    private void initView(){
        casedetailyizhutext=(ExpandTextView)findViewById(R.id.case_detail_yizhu_text);
        casedetailresult=(ItemView)findViewById(R.id.case_detail_result);
        casedetailfcheck=(ItemView)findViewById(R.id.case_detail_f_check);
        casedetailcheck=(ItemView)findViewById(R.id.case_detail_check);
        casedetailhistorytext=(ExpandTextView)findViewById(R.id.case_detail_history_text);
        casedetailnowtext=(ExpandTextView)findViewById(R.id.case_detail_now_text);
        casedetailmaintext=(ExpandTextView)findViewById(R.id.case_detail_main_text);
        casedetaildateTime=(TextView)findViewById(R.id.case_detail_dateTime);
        casedetailcasestatus=(TextView)findViewById(R.id.case_detail_case_status);
        casedetailt=(TextView)findViewById(R.id.case_detail_t);
        // All three rows share this activity's onClick, which tells them apart by view id.
        casedetailfcheck.setOnClickListener(this);
        casedetailcheck.setOnClickListener(this);
        casedetailresult.setOnClickListener(this);

    }


    @Override
    public void showFailMessage(String message) {
        T.toastShort(this,message);
    }

    @Override
    public void showCaseDetailContent(CaseDetail caseDetail) {
        this.caseDetail=caseDetail;
        // An isFirstTime of 0 shows the first-visit label; any other value shows the return-visit
        // label.
        if(caseDetail.getIsFirstTime() == 0){
            casedetailcasestatus.setText("初诊");
        }else{
            casedetailcasestatus.setText("复诊");
        }
        casedetailmaintext.setText(caseDetail.getComplaint());
        casedetailnowtext.setText(caseDetail.getHistoryPresentIllness());
        casedetailhistorytext.setText(caseDetail.getHistoryPastIllness());
        casedetaildateTime.setText(caseDetail.getEmrDate());
        casedetailyizhutext.setText(caseDetail.getOrders());
    }

    @Override
    public void onClick(View view) {
        // The intent and its caseDetail extra are prepared before the switch; an id matching no
        // case leaves the intent unused.
        Intent intent=new Intent(CaseDetailActivity.this,CaseCheckActivity.class);
        intent.putExtra("caseDetail",caseDetail);
        switch (view.getId()){
            case (R.id.case_detail_check):
                // Flags 2, 3 and 4 select the check, auxiliary check and diagnosis sections in
                // CaseCheckActivity; 4 reaches its default title branch.
                intent.putExtra("flag",2);
                intent.putExtra("emrId",emrId);
                startActivity(intent);
                break;
            case (R.id.case_detail_f_check):
                intent.putExtra("flag",3);
                intent.putExtra("emrId",emrId);
                startActivity(intent);
                break;
            case (R.id.case_detail_result):
                intent.putExtra("flag",4);
                intent.putExtra("emrId",emrId);
                startActivity(intent);
                break;

            default:
                break;
        }
    }
}
