/*
 * Follows case records from the home screen into CaseActivity, CaseDetailActivity and
 * CaseCheckActivity, and through CaseFragment, checking what each adapter and screen shows for
 * records 1 and 2. Data arrives asynchronously, so loaded and await poll until an adapter has rows
 * or a field has text. answered wraps the starts whose lists stay empty, where waiting for rows
 * would never end. row renders a position into a fresh view and joins the chosen TextViews, and
 * tap clicks an item and drains the looper so next can read the started intent.
 */
package com.evvaria.dental.user.records;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evvaria.dental.user.AppTestCase;
import com.evvaria.dental.user.R;
import com.evvaria.dental.user.view.activity.CaseActivity;
import com.evvaria.dental.user.view.activity.CaseCheckActivity;
import com.evvaria.dental.user.view.activity.CaseDetailActivity;
import com.evvaria.dental.user.view.activity.MainActivity;
import com.evvaria.dental.user.view.fragment.CaseFragment;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CaseRecordsTest extends AppTestCase {
    /**
     * Computed from today in LocalDate's ISO year-month-day form, the same form the screens are
     * expected to show.
     */
    private static final String WEEK_AGO = LocalDate.now().minusDays(7).toString();

    /** Row i of the list as its adapter draws it, with the texts of the given ids joined by "|". */
    private static String row(ListView list, int i, int... ids) {
        View view = list.getAdapter().getView(i, null, list);
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            // Every id adds a trailing "|", so three ids give "a|b|c|" and an empty field shows as
            // a bare "|".
            s.append(((TextView) view.findViewById(id)).getText()).append('|');
        }
        return s.toString();
    }

    private static ListView loaded(View root, int id) {
        final ListView list = (ListView) root.findViewById(id);
        // Waits until the asynchronous load has given the adapter at least one row; a list that
        // stays empty would never satisfy this.
        await(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    private static void tap(ListView list, int i) {
        // The rendered view is passed as the clicked view and the position doubles as the item id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent check(String emrId, Integer flag) {
        Intent intent = new Intent().putExtra("emrId", emrId);
        // A null flag leaves the extra out, so the screen takes its no-flag path.
        return flag == null ? intent : intent.putExtra("flag", flag);
    }

    @Test
    public void caseListFromHomeOpensRecordDetail() {
        loginAsPatient();
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.home_visit);
        Intent intent = next(main);
        assertEquals(CaseActivity.class.getName(), intent.getComponent().getClassName());
        CaseActivity activity = start(CaseActivity.class, intent);
        assertEquals("就诊记录", text(activity, R.id.titleText));
        ListView list = loaded(activity.getWindow().getDecorView(), R.id.case_listv);
        // Two records load; row 0 shows date, doctor and clinic, and tapping row 1 opens the
        // detail with emrId "1".
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(WEEK_AGO + "|王建国|安康口腔诊所|", row(list, 0, R.id.case_time, R.id.case_doctor, R.id.case_hospital));
        tap(list, 1);
        Intent detail = next(activity);
        assertEquals(CaseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("emrId"));
    }

    @Test
    public void caseDetailShowsVisitAndOpensItsThreeSections() {
        final CaseDetailActivity activity = start(CaseDetailActivity.class, check("2", null));
        // Status text arriving marks the end of the load, so the fields below are read only after
        // it.
        await(() -> !text(activity, R.id.case_detail_case_status).isEmpty());
        assertEquals("复诊", text(activity, R.id.case_detail_case_status));
        assertEquals(WEEK_AGO, text(activity, R.id.case_detail_dateTime));
        assertEquals("左下后牙复诊", text(activity, R.id.case_detail_main_text));
        assertEquals("根管治疗后无明显不适", text(activity, R.id.case_detail_now_text));
        assertEquals("左下6根管治疗", text(activity, R.id.case_detail_history_text));
        assertEquals("按时复诊，完成冠修复", text(activity, R.id.case_detail_yizhu_text));
        int[] rows = {R.id.case_detail_check, R.id.case_detail_f_check, R.id.case_detail_result};
        for (int i = 0; i < 3; i++) {
            click(activity, rows[i]);
            Intent intent = next(activity);
            assertEquals(CaseCheckActivity.class.getName(), intent.getComponent().getClassName());
            // The three rows open flags 2, 3 and 4 in order, the flags that choose
            // CaseCheckActivity's titles in caseCheckTitleFollowsFlag.
            assertEquals(i + 2, intent.getIntExtra("flag", 0));
            assertEquals("2", intent.getStringExtra("emrId"));
        }
        final CaseDetailActivity first = start(CaseDetailActivity.class, check("1", null));
        await(() -> !text(first, R.id.case_detail_case_status).isEmpty());
        // Record 1 shows a different status from record 2's.
        assertEquals("初诊", text(first, R.id.case_detail_case_status));
    }

    /** The diagnosis items of record 2, teeth ";;6;" and "1;1;;": fewer than four parts leave the rest blank. */
    @Test
    public void caseCheckListsItemsWithTheirTeeth() {
        CaseCheckActivity activity = start(CaseCheckActivity.class, check("2", 4));
        assertEquals("诊断结果", text(activity, R.id.titleText));
        ListView list = loaded(activity.getWindow().getDecorView(), R.id.case_item_listView);
        assertEquals(2, list.getAdapter().getCount());
        int[] ids = {R.id.adapter_case_item_detail, R.id.adapter_case_item_leftTop, R.id.adapter_case_item_rightTop,
                R.id.adapter_case_item_leftBottom, R.id.adapter_case_item_rightBottom};
        // Columns are detail, leftTop, rightTop, leftBottom, rightBottom. ";;6;" puts 6 in
        // leftBottom, giving "根管治疗后|||6||", and "1;1;;" fills only the two top columns.
        assertEquals("根管治疗后|||6||", row(list, 0, ids));
        assertEquals("牙列不齐|1|1|||", row(list, 1, ids));
        // The first row's view, recycled for the second, keeps none of the first's teeth.
        View recycled = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals("", ((TextView) recycled.findViewById(R.id.adapter_case_item_leftBottom)).getText().toString());
    }

    @Test
    public void caseCheckTitleFollowsFlag() throws Exception {
        // No flag: the diagnosis title, and type 0 has no items (awaited through the queue's finish).
        CaseCheckActivity none = answered("", 1, () -> start(CaseCheckActivity.class, check("1", null)));
        assertEquals("诊断结果", text(none, R.id.titleText));
        assertEquals(0, ((ListView) none.findViewById(R.id.case_item_listView)).getAdapter().getCount());
        CaseCheckActivity check = start(CaseCheckActivity.class, check("1", 2));
        assertEquals("检查", text(check, R.id.titleText));
        assertEquals("叩诊（+），探诊深龋洞|", row(loaded(check.getWindow().getDecorView(), R.id.case_item_listView), 0,
                R.id.adapter_case_item_detail));
        // Flag 3 gives the auxiliary check title.
        assertEquals("辅助检查", text(start(CaseCheckActivity.class, check("1", 3)), R.id.titleText));
    }

    /** Two fragments made one after the other list each its own id's records: 1 has two, 2 none. */
    @Test
    public void caseFragmentListsRecordsAndOpensOne() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CaseFragment fragment = CaseFragment.newInstance(0, "1");
        CaseFragment other = CaseFragment.newInstance(1, "2");
        // Both fragments are committed in one transaction inside answered, because other's list
        // stays empty and cannot be awaited by row count.
        answered("", 2, () -> {
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment)
                    .add(android.R.id.content, other).commitNow();
            return host;
        });
        // The fragment for id "2" lists no records.
        assertEquals(0, ((ListView) other.getView().findViewById(R.id.fragment_case_listView)).getAdapter().getCount());
        ListView list = loaded(fragment.getView(), R.id.fragment_case_listView);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 joins name, date and status; its name is "2" and its date is WEEK_AGO.
        assertEquals("2|" + WEEK_AGO + "|已就诊|", row(list, 0, R.id.adapter_patient_case_name,
                R.id.adapter_patient_case_date, R.id.adapter_patient_case_mack));
        tap(list, 0);
        Intent intent = next(host);
        assertEquals(CaseDetailActivity.class.getName(), intent.getComponent().getClassName());
        final CaseDetailActivity detail = start(CaseDetailActivity.class, intent);
        await(() -> !text(detail, R.id.case_detail_case_status).isEmpty());
        // The detail shows the same main text that record 2 shows in
        // caseDetailShowsVisitAndOpensItsThreeSections, so this first row opens record 2.
        assertEquals("左下后牙复诊", text(detail, R.id.case_detail_main_text));
    }
}
