/*
 * Searches doctors by name as the user types and lists the matches. Each non-empty change to the
 * search box asks a SearchDoctorPresenter to search. The presenter answers through showDoc, which
 * replaces the list contents. Tapping a result opens DoctorInfoActivity with that doctor, and the
 * cancel button closes the screen.
 */
package com.evvaria.dental.user.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.Doctor;
import com.evvaria.dental.user.presenter.SearchDoctorPresenter;
import com.evvaria.dental.user.view.adapter.OrderDocListAdapter;
import com.evvaria.dental.user.view.interfaceView.SearchDoctorView;

import java.util.List;

/**
 * 搜索医生
 */
public class SearchDocActivity extends BaseActivity implements SearchDoctorView {

    private EditText searchdocname;
    private Button searchdoccancel;
    private ListView searchdocxlistv;

    private SearchDoctorPresenter presenter;
    private OrderDocListAdapter adapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_doc);
        searchdocxlistv = (ListView) findViewById(R.id.search_doc_xlistv);
        searchdoccancel = (Button) findViewById(R.id.search_doc_cancel);
        searchdocname = (EditText) findViewById(R.id.search_doc_name);
        initViews();
    }

    private void initViews() {
        presenter = new SearchDoctorPresenter();
        // The view is bound before the text watcher can trigger a search, so results always have a
        // place to arrive.
        presenter.bindView(this);
        adapter = new OrderDocListAdapter(false, null);
        searchdocxlistv.setAdapter(adapter);
        searchdoccancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchdocxlistv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchDocActivity.this, DoctorInfoActivity.class);
                // DoctorInfoActivity reads the Doctor from the "doctor" extra, taken from the
                // adapter at the tapped position.
                intent.putExtra("doctor", adapter.getItem(position));
                startActivity(intent);
            }
        });

        searchdocname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke that leaves text starts one search with the untrimmed text.
                // Clearing the box starts no search, so the last results stay on screen.
                String key = searchdocname.getText().toString();
                if(!"".equals(key)){
                    presenter.searchDoctorByKey(SearchDocActivity.this,key);
                }
            }
        });
    }

    /**
     * Each answer replaces the adapter's data wholesale rather than appending to it.
     */
    @Override
    public void showDoc(List<Doctor> docList) {
        adapter.setData(docList);
    }
}
