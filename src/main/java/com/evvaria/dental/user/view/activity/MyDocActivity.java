/*
 * Opens the 我的医生 screen: it inflates the layout, keeps a reference to its list view and sets the
 * title.
 */
package com.evvaria.dental.user.view.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.view.adapter.MyDocsListAdapter;

public class MyDocActivity extends BaseActivity {
	
	private ListView mydocslistv;
	/**
	 * Package-private and never assigned here.
	 */
	MyDocsListAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_doc);
		mydocslistv = (ListView) findViewById(R.id.my_docs_listv);
		
		setTitle("我的医生");
	}
}
