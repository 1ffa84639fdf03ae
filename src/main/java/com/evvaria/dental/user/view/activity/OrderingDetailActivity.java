package com.evvaria.dental.user.view.activity;

import android.os.Bundle;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.view.fragment.OrderByTimeFragment;

/**
 * Hosts OrderByTimeFragment for one hospital. The fragment reads hospitalId from this activity
 * when its view is created.
 */
public class OrderingDetailActivity extends BaseActivity {
    public String hospitalId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordering_detail);
        setTitle("预约医生");
        hospitalId = getIntent().getStringExtra("hospitalId");
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_content, OrderByTimeFragment.newInstance(0)).commit();
    }
}
