/*
 * Drives the main screen's communicate tab under Robolectric. openTab logs in, starts
 * MainActivity, clicks the home bar child tagged 1 and drains the main looper, and the other
 * helpers build on the view it returns. tapTab clicks one child of the tab strip, and chatList
 * combines the two to reach the XListView on page 1. row and name render adapter positions
 * directly, with no layout pass. The tests cover the pager titles and popup menu, the friends
 * fragment, the eight placeholder rows, and pull-to-refresh with load-more.
 */
package com.evvaria.dental.user.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvaria.dental.user.AppTestCase;
import com.evvaria.dental.user.R;
import com.evvaria.dental.user.view.activity.MainActivity;
import com.evvaria.dental.user.view.activity.SearchDocActivity;
import com.evvaria.dental.user.view.fragment.MyFriendsFragment;
import com.evvaria.dental.user.widget.XListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J37-J39: the communicate tab, its chat list page and its friends page. */
public class CommunicateTest extends AppTestCase {
    /**
     * Set only by openTab, so it is null until openTab runs; chatList and the tests read it
     * afterwards.
     */
    private MainActivity main;

    /** Logs in, starts the main screen and taps its 交流 tab. */
    private View openTab() {
        loginAsPatient();
        main = start(MainActivity.class, null);
        // The tab is matched with findViewWithTag on the boxed Integer 1, so a tab tagged with the
        // String "1" would not match.
        assertTrue(main.findViewById(R.id.homeLayout).findViewWithTag(1).performClick());
        // The click posts its fragment switch to the main looper; idling runs it before
        // getCurrentFragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getCurrentFragment().getView();
    }

    private static void tapTab(View tab, int index) {
        // The buttons sit inside the first child of the R.id.tabs container, so index 1 is the
        // second tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) tab.findViewById(R.id.tabs)).getChildAt(0);
        assertTrue(strip.getChildAt(index).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow popup() {
        // Robolectric keeps only the latest popup shown from the application, so after repeated
        // menu clicks this returns the one most recently shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private XListView chatList() {
        View tab = openTab();
        tapTab(tab, 1);
        // Looked up through the activity window rather than the tab view, so the first view with
        // this id anywhere in the window is returned.
        return (XListView) main.findViewById(R.id.xListView);
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row on each call, so two calls
        // never share or recycle a view.
        return list.getAdapter().getView(position, null, list);
    }

    private static String name(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.adapter_communicate_name)).getText().toString();
    }

    @Test
    public void tabPagesItsTwoListsAndItsMenuSearchesFriends() {
        View tab = openTab();
        assertEquals("交流", ((TextView) tab.findViewById(R.id.titleText)).getText().toString());
        View menuButton = tab.findViewById(R.id.titleSave);
        assertTrue(menuButton.isShown());
        ViewPager pager = (ViewPager) tab.findViewById(R.id.pager);
        assertEquals("我的好友", pager.getAdapter().getPageTitle(0));
        tapTab(tab, 1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("消息列表", pager.getAdapter().getPageTitle(1));
        menuButton.performClick();
        assertTrue(popup().isShowing());
        menuButton.performClick();
        assertFalse(popup().isShowing());
        menuButton.performClick();
        assertTrue(popup().getContentView().findViewById(R.id.ll_pop_search).performClick());
        Intent search = next(main);
        assertEquals(SearchDocActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("friends", search.getStringExtra("type"));
    }

    @Test
    public void friendsPageOpensWithItsList() {
        View tab = openTab();
        assertEquals(0, ((ViewPager) tab.findViewById(R.id.pager)).getCurrentItem());
        Fragment friends = main.getCurrentFragment().getChildFragmentManager().getFragments().get(0);
        assertTrue(friends instanceof MyFriendsFragment);
        assertTrue(friends.isVisible() && friends.getView() instanceof ListView);
    }

    @Test
    public void chatListShowsEightPlaceholderConversations() {
        XListView list = chatList();
        // The adapter count includes a header at position 0 and a footer at the last position, so
        // eight data rows give a count of 10 and data row i is read at i + 1.
        assertEquals(8, list.getAdapter().getCount() - 2);
        for (int i = 0; i < 8; i++) {
            assertEquals("姓名" + i, name(list, i + 1));
            TextView count = (TextView) row(list, i + 1).findViewById(R.id.adapter_communicate_count);
            // Worked numbers: row 0 shows 7 and row 7 shows 0, and only the row whose count is 0
            // (i = 7) hides its badge.
            assertEquals(String.valueOf(7 - i), count.getText().toString());
            assertEquals(i == 7 ? View.GONE : View.VISIBLE, count.getVisibility());
        }
    }

    /** Lays the list out at this height; a low list keeps few rows, so scrolling recycles them. */
    private static void layOut(ListView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, height);
    }

    @Test
    public void pullToRefreshAndLoadMoreRefillTheRowsAndStopTheirIndicators() {
        XListView list = chatList();
        ListAdapter rows = list.getAdapter();
        Object first = rows.getItem(1);
        long t = SystemClock.uptimeMillis();
        // A down, a 600px move and an up, all stamped with the same time; the move drags the
        // header out, and by the release the refresh has already finished.
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 600, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 600, 0));
        assertFalse(list.isRefreshing());
        // At 100px only a few rows fit, so jumping to the last position and back to 0 makes the
        // list recycle and rebind its rows; the 600px pass then lays out the whole list from the
        // header.
        layOut(list, 100);
        list.setSelection(rows.getCount() - 1);
        layOut(list, 100);
        list.setSelection(0);
        layOut(list, 600);
        // A header height of 0 shows the pull indicator has collapsed again after the refresh.
        assertEquals(0, list.getChildAt(0).getHeight());
        assertEquals(8, rows.getCount() - 2);
        Object refreshed = rows.getItem(1);
        // assertNotSame proves the refresh replaced the row objects; an unchanged list would keep
        // the same instance at position 1.
        assertNotSame(first, refreshed);
        // The footer's first child is the TextView that triggers load-more. It is fetched from the
        // footer position before loading is enabled.
        TextView footer = (TextView) ((ViewGroup) rows.getView(rows.getCount() - 1, null, list)).getChildAt(0);
        list.setPullLoadEnable(true);
        assertTrue(footer.performClick());
        assertEquals("查看更多", footer.getText().toString());
        // After the load, the footer shows its idle text again at height 0, and the eight rows are
        // new objects that start once more at 姓名0.
        assertEquals(0, footer.getLayoutParams().height);
        assertEquals(8, rows.getCount() - 2);
        assertNotSame(refreshed, rows.getItem(1));
        assertEquals("姓名0", name(list, 1));
    }
}
