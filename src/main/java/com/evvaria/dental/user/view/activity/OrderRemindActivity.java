/*
 * Lists reservations that the starting screen passes in. Tapping one opens OrderDetailActivity,
 * which loads that reservation by its id.
 */
package com.evvaria.dental.user.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.entity.Reserve;
import com.evvaria.dental.user.view.adapter.OrderRemindAdapter;

import java.util.List;

/**
 * 预约提醒
 */
public class OrderRemindActivity extends BaseActivity {

    private ListView orderremindlistv;
    private OrderRemindAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_remind);
        orderremindlistv = (ListView) findViewById(R.id.order_remind_listv);
        setTitle("预约提醒");
        adapter = new OrderRemindAdapter();
        Intent intent = getIntent();
        // The caller must put a parcelable ArrayList of Reserve under the "list" extra. Nothing
        // here loads reservations itself.
        List<Reserve> list = intent.getParcelableArrayListExtra("list");
        adapter.setData(list);
        orderremindlistv.setAdapter(adapter);
        orderremindlistv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OrderRemindActivity.this,OrderDetailActivity.class);
                // OrderDetailActivity reads this "reserveId" extra and fetches the full record
                // from its presenter.
                intent.putExtra("reserveId",adapter.getItem(position).getReserveId());
                startActivity(intent);
            }
        });
    }
}
