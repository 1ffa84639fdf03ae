/*
 * Lists a patient's case records. newInstance stores a position and an id in the arguments and
 * onCreate reads them back. onCreateView builds the list and asks PatientCasePresenter to load the
 * records for that id, and the presenter answers through showCaseList or showFail. Tapping a row
 * opens CaseDetailActivity with that record's medical id.
 */
package com.evvaria.dental.user.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.PatientCaseRecord;
import com.evvaria.dental.user.presenter.PatientCasePresenter;
import com.evvaria.dental.user.utils.T;
import com.evvaria.dental.user.view.activity.CaseDetailActivity;
import com.evvaria.dental.user.view.adapter.PatientCaseAdapter;
import com.evvaria.dental.user.view.interfaceView.PatientCaseView;

import java.util.List;

public class CaseFragment extends BaseFragment implements PatientCaseView, AdapterView.OnItemClickListener {
    private static final String ARG_POSITION = "position";
    private static final String ARG_USER_ID = "userId";
    /**
     * Holds the ARG_USER_ID value, which is the id sent to getCaseInfo.
     */
    private String bookId;

    private int position;
    private ListView listView;
    private PatientCaseAdapter adapter;
    private PatientCasePresenter patientCasePresenter;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment CaseFragment.
     */
    public static CaseFragment newInstance(int position, String userId) {
        CaseFragment fragment = new CaseFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        args.putString(ARG_USER_ID, userId);
        fragment.setArguments(args);
        Log.e("CaseFragment", "bookId:" + userId);
        return fragment;
    }

    public CaseFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is filled only when the fragment was made through newInstance.
        position = getArguments().getInt(ARG_POSITION);
        bookId = getArguments().getString(ARG_USER_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_case, container, false);
        listView = (ListView) view.findViewById(R.id.fragment_case_listView);
        adapter = new PatientCaseAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        patientCasePresenter = new PatientCasePresenter();
        // The view is bound before the request, so the presenter has somewhere to deliver its
        // result.
        patientCasePresenter.bindView(this);
        patientCasePresenter.getCaseInfo(getActivity(), bookId);
        return view;
    }

    @Override
    public void showCaseList(List<PatientCaseRecord> records) {
        adapter.setData(records);
    }

    @Override
    public void showFail(String str) {
        T.toastShort(getActivity(), str);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), CaseDetailActivity.class);
        // The row position indexes the adapter directly and is sent as "emrId".
        intent.putExtra("emrId", adapter.getItem(position).getMedicalId());
        startActivity(intent);
    }

}
