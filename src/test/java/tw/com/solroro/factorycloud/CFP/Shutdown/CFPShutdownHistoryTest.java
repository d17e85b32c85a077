/*
 * Exercises the shutdown history screens under Robolectric with a stubbed backend: the search list
 * with its keyword and date filters, today's orders, the read-only detail of one order, and a
 * search whose list call is answered with "down". The list tests wait until the expandable list
 * holds a group before reading it. They render child views on their own to read their text, and
 * they check each search's fields from the last request recorded. Answers given as several strings
 * go to successive calls, which lets the date search show a different pump from the searches
 * before it.
 */
package tw.com.solroro.factorycloud.CFP.Shutdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.factorycloud.Screens.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

import backend.Backend;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.PhotoView.PhotoViewDisplay;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Video.ShowVideo;

// Shutdown history by keyword and date, today's orders, one order read-only.
@RunWith(RobolectricTestRunner.class)
public class CFPShutdownHistoryTest {

    /**
     * One closed order, fid 41, in a single group, with one duty person and authorisation granted;
     * it is the answer used for the history searches.
     */
    static final String HISTORY = "{\"result\":\"SUCCESS\",\"data\":[{\"className\":\"已結案\",\"formList\":[{\"fid\":41,\"zoneName\":\"鍋爐區\",\"equipmentName\":\"一號給水泵\",\"uuid\":\"f41uuid\",\"formNumber\":\"S-0041\",\"commentNumber\":1,\"startTimeStamp\":1765350000000,\"endTimeStamp\":1765522800000,\"isFinish\":true,\"formTaskList\":[],\"dutyPersonList\":[{\"mid\":1,\"aid\":7,\"name\":\"王大明\",\"isActive\":true}],\"isAuthorization\":true}]}]}";

    /**
     * The stub server is started and reset, and the shared GlobalData.GD.Reload flag is set again
     * before each test instead of keeping a value from an earlier one.
     */
    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        GlobalData.GD.Reload = "true";
    }

    /**
     * Waits until the list's adapter holds at least one group, which is how the tests know an
     * answer has been shown.
     */
    static ExpandableListView expandable(Activity a) throws Exception {
        final ExpandableListView e = a.findViewById(R.id.EXPANListView);
        waitFor(() -> e.getExpandableListAdapter() != null && e.getExpandableListAdapter().getGroupCount() > 0);
        return e;
    }

    @Test
    public void historyByKeywordAndDateThenTodaysOrders() throws Exception {
        // the third search (by date) answers another order, so the test knows when its answer is shown
        Backend.answer("CFP/getShutdownFormList", HISTORY, HISTORY, HISTORY.replace("一號給水泵", "二號給水泵"));
        final CFPShutdownHistoryFormListSearch search = start(CFPShutdownHistoryFormListSearch.class,
                new Intent().putExtra("titleName", "歷史作業查詢").putExtra("isTodayShutdownForm", "false").putExtra("mode", "FORMAL"));
        ExpandableListView list = expandable(search);
        // The opening search sends only appVersion, with no keyword, date or other filter.
        assertTrue(Backend.last("api/CFP/getShutdownFormList").fields.keySet().equals(java.util.Collections.singleton("appVersion")));
        assertEquals("1", text(search.getWindow().getDecorView(), R.id.tvCount));
        // Child 0 of group 0 is rendered into a throwaway FrameLayout, and its tv1 joins the zone
        // and equipment names with an underscore.
        View order = list.getExpandableListAdapter().getChildView(0, 0, false, null, new FrameLayout(search));
        assertEquals("鍋爐區_一號給水泵", text(order, R.id.tv1));

        ((EditText) search.findViewById(R.id.etKeyWord)).setText("給水泵");
        // Advances the main looper 600 ms so a search posted after the keyword change can run
        // before the second request is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitForRequest("api/CFP/getShutdownFormList", 2);
        assertEquals("給水泵", Backend.last("api/CFP/getShutdownFormList").fields.get("keyword"));

        // Month 11 is December in DatePicker's zero-based months, so day 10 is sent as "-12-10",
        // and the date search keeps the keyword typed before it.
        search.findViewById(R.id.tvLayout).performClick();
        android.app.Dialog picker = waitForDialog(null);
        ((android.app.DatePickerDialog) picker).updateDate(2025, 11, 10);
        click(picker, OK);
        waitForRequest("api/CFP/getShutdownFormList", 3);
        Map<String, String> sent = Backend.last("api/CFP/getShutdownFormList").fields;
        assertEquals("2025-12-10", sent.get("startDate"));
        assertEquals("給水泵", sent.get("keyword"));

        waitFor(() -> text(expandable(search).getExpandableListAdapter().getChildView(0, 0, false, null, new FrameLayout(search)), R.id.tv1).equals("鍋爐區_二號給水泵"));
        list = expandable(search);
        // The click passes the child view rendered from the first answer, yet the started intent
        // carries 二號給水泵, so the title and fid come from the adapter's current data and not from
        // the view.
        list.performItemClick(order, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(CFPShutdownHistoryFormListSearchDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("鍋爐區_二號給水泵", detail.getStringExtra("titleName"));
        assertEquals("41", detail.getStringExtra("fid"));

        // The today menu item starts the today screen, which is then started here from that
        // intent; it loads from getTodayShutdownForm and hides the keyword search.
        shadowOf(search).clickMenuItem(R.id.todayShutdownForm);
        Intent toToday = shadowOf(search).getNextStartedActivity();
        assertEquals(CFPTodayShutdownForm.class.getName(), toToday.getComponent().getClassName());
        CFPTodayShutdownForm today = start(CFPTodayShutdownForm.class, toToday);
        ExpandableListView todayList = expandable(today);
        assertTrue(Backend.last("api/CFP/getTodayShutdownForm") != null);
        assertEquals(View.GONE, today.findViewById(R.id.KeySearchlayout).getVisibility());
        assertEquals("鍋爐區_一號給水泵", text(todayList.getExpandableListAdapter().getChildView(0, 0, false, null, new FrameLayout(today)), R.id.tv1));
    }

    @Test
    public void oneOrderReadOnlyWithPersonsAttachmentsCommentsAndDeletion() throws Exception {
        // The history detail of order 41 is read-only: row 1 has no add button and row 4's remark
        // cannot take focus.
        final CFPShutdownHistoryFormListSearchDetail detail = start(CFPShutdownHistoryFormListSearchDetail.class, new Intent()
                .putExtra("titleName", "鍋爐區_一號給水泵").putExtra("fid", "41").putExtra("mode", "FORMAL").putExtra("isTodayShutdownForm", "false"));
        final RecyclerView rows = detail.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals("一號給水泵", text(row(rows, 0), R.id.tvnameValue));
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.imAddItem_INSPECTION).getVisibility());
        assertEquals("已上鎖", text(row(rows, 4), R.id.etOtherSeason5));
        assertFalse(row(rows, 4).findViewById(R.id.etOtherSeason5).isFocusable());

        // Tapping row 1's title opens the duty person list, which loads the persons of fid 41 and
        // lists 王大明 first.
        row(rows, 1).findViewById(R.id.tvTitle_INSPECTION).performClick();
        Intent toPersons = shadowOf(detail).getNextStartedActivity();
        assertEquals(CFPShutdownPersonCheckList.class.getName(), toPersons.getComponent().getClassName());
        CFPShutdownPersonCheckList persons = start(CFPShutdownPersonCheckList.class, toPersons);
        final RecyclerView personRows = persons.findViewById(R.id.recyclerView);
        waitFor(() -> personRows.getAdapter() != null && personRows.getAdapter().getItemCount() > 0);
        assertEquals("41", Backend.last("api/CFP/getDutyPersonByFormId").fields.get("fid"));
        assertEquals("王大明", text(row(personRows, 0), R.id.tv1));

        // In FORMAL mode the photo URL's path segment is CFP, where TEST mode uses CFP_TEST.
        row(rows, 7).findViewById(R.id.imFilePhoto).performClick();
        Intent photo = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhotoViewDisplay.class.getName(), photo.getComponent().getClassName());
        assertEquals(System.getProperty("factorycloud.server") + "/factoryCloud/uploads/CFP/41/p71.jpg", photo.getStringExtra("url"));
        row(rows, 8).findViewById(R.id.layoutPlay).performClick();
        assertEquals(ShowVideo.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        ((EditText) row(rows, 11).findViewById(R.id.etInputMessage)).setText("已完成");
        // Comments still work on the read-only detail; sending one reloads the order, making the
        // second getShutdownForm request.
        row(rows, 11).findViewById(R.id.sendMessage).performClick();
        waitForRequest("api/CFP/shutdownPostCommand", 1);
        assertEquals("已完成", Backend.last("api/CFP/shutdownPostCommand").fields.get("comment"));
        waitForRequest("api/CFP/getShutdownForm", 2);

        // Idles 100 ms so the menu reflects the reloaded order before delete is chosen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(detail).clickMenuItem(R.id.formdelete);
        click(waitForDialog("確定刪除此項停車作業"), OK);
        waitForRequest("api/CFP/deleteShutdownForm", 1);
        click(waitForDialog("完成"), OK);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aServerThatIsDownLeavesTheSearchUsable() throws Exception {
        // With the list call answered by "down", the search must still settle: exactly one request
        // sent and the progress dialog no longer showing.
        Backend.answer("CFP/getShutdownFormList", "down");
        final CFPShutdownHistoryFormListSearch search = start(CFPShutdownHistoryFormListSearch.class,
                new Intent().putExtra("titleName", "歷史作業查詢").putExtra("isTodayShutdownForm", "false").putExtra("mode", "FORMAL"));
        waitFor(() -> sent("api/CFP/getShutdownFormList") == 1 && !search.progressDialog.isShowing());
    }
}
