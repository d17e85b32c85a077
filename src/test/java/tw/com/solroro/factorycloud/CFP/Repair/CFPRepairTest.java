/*
 * Tests the CFP repair screens end to end: reporting a broken item from the group and item lists,
 * handling an abnormality opened from the abnormality list, posting comments, correcting a form
 * number and deleting the action, a batch ticket over ticked items, read-only history, the
 * statistics drill-down, and a refused ticket. Each screen is started from the Intent the previous
 * one sent, and Backend.answer swaps in a particular answer, such as WAITING_FORM, before the
 * screen that reads it starts. GlobalData.GD holds static flags and counters that the screens
 * write, as isClickCount shows, so setUp puts four of them back each time.
 */
package tw.com.solroro.factorycloud.CFP.Repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.factorycloud.Screens.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.Callable;

import backend.Backend;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;

// CFP repair: report a broken item, batch tickets, handle an abnormality, comments, form number, history, statistics.
@RunWith(RobolectricTestRunner.class)
public class CFPRepairTest {

    @Before
    public void setUp() throws Exception {
        // Before each test the Backend is started and reset, and the four GlobalData.GD fields get
        // fixed values, so no test depends on what an earlier one left.
        Backend.start();
        Backend.reset();
        GlobalData.GD.repairfromBackToEquimentReloadlist = "false";
        GlobalData.GD.Reloadlist = "true";
        GlobalData.GD.Reload = "true";
        GlobalData.GD.postcomment = "";
    }

    /**
     * Waits until the list has an adapter with at least one group, then returns that adapter.
     */
    static ExpandableListAdapter expandable(android.app.Activity a) throws Exception {
        final ExpandableListView e = a.findViewById(R.id.EXPANListView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return e.getExpandableListAdapter() != null && e.getExpandableListAdapter().getGroupCount() > 0;
            }
        });
        return e.getExpandableListAdapter();
    }

    static View child(android.app.Activity a, ExpandableListAdapter adapter, int group, int child) {
        // Passing null as convertView asks the adapter for a new row each time; the throwaway
        // FrameLayout only serves as the parent for inflating it.
        return adapter.getChildView(group, child, false, null, new FrameLayout(a));
    }

    @Test
    public void reportABrokenItem() throws Exception {
        CFPequipmentMainGroupList groups = start(CFPequipmentMainGroupList.class, new Intent().putExtra("titleName", "申請報修"));
        // Row 0 of the group list carries tid 1 through to the item list's CFP/allEquipmentList
        // request.
        row(list(groups), 0).findViewById(R.id.layout1).performClick();
        Intent toItems = shadowOf(groups).getNextStartedActivity();
        assertEquals(CFPallEquipmentList.class.getName(), toItems.getComponent().getClassName());

        CFPallEquipmentList items = start(CFPallEquipmentList.class, toItems);
        expandable(items);
        assertEquals("1", Backend.last("CFP/allEquipmentList").fields.get("tid"));
        ((EditText) items.findViewById(R.id.etInput)).setText("一號");
        ExpandableListAdapter adapter = ((ExpandableListView) items.findViewById(R.id.EXPANListView)).getExpandableListAdapter();
        // Typing 一號 leaves one child in group 0, and that child is the item opened next.
        assertEquals(1, adapter.getChildrenCount(0));
        child(items, adapter, 0, 0).findViewById(R.id.layout1).performClick();
        Intent toForm = shadowOf(items).getNextStartedActivity();
        assertEquals(CFPRepairForm.class.getName(), toForm.getComponent().getClassName());

        CFPRepairForm form = start(CFPRepairForm.class, toForm);
        RecyclerView rows = list(form);
        ((EditText) row(rows, 0).findViewById(R.id.tvformNumberValue)).setText("R-1150");
        // Row 0 holds the form number field; tapping row 1 ticks the reason sent as process LEAK.
        row(rows, 1).findViewById(R.id.layout1).performClick();
        shadowOf(form).clickMenuItem(R.id.create);
        waitForRequest("CFP/createAction", 1);
        Map<String, String> sent = Backend.last("CFP/createAction").fields;
        assertEquals("11", sent.get("eid"));
        assertEquals("CREATE", sent.get("status"));
        assertEquals("R-1150", sent.get("formNumber"));
        // process is a JSON array of the ticked reasons, each with its comment, empty here as none
        // was typed.
        assertEquals("[{\"process\":\"LEAK\",\"comment\":\"\"}]", sent.get("process"));
        click(waitForDialog("完成"), OK);
        assertTrue(form.isFinishing());
        // After the 完成 dialog the form finishes and moves on to the abnormality list.
        assertEquals(CFPAbnormalEquipmentList.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A SUCCESS answer for CFP/repairForm in WAITING status: three options, ACCEPT, PART and NOTE,
     * each leading to PROCESSING, one earlier comment with cmid 5, delete permission, and
     * previosUUID d4e5f6, which editFormNumber later sends back as uuid.
     */
    static final String WAITING_FORM = "{\"result\":\"SUCCESS\",\"data\":{\"formNumber\":\"R-1149\",\"previosUUID\":\"d4e5f6\",\"status\":\"WAITING\",\"groupname\":\"鍋爐設備\",\"name\":\"二號給水泵\",\"previosProcessor\":\"王大明\",\"previosProcessTimestamp\":1765350000000,\"previosProcessComment\":\"漏水\",\"processTimes\":1,"
            + "\"options\":[{\"process\":\"ACCEPT\",\"reason\":\"受理\",\"ui\":\"SINGLE_SELECTION\",\"nextStatus\":\"PROCESSING\"},{\"process\":\"PART\",\"reason\":\"叫料\",\"ui\":\"MULTIPLE_SELECTION\",\"nextStatus\":\"PROCESSING\"},{\"process\":\"NOTE\",\"reason\":\"其他\",\"ui\":\"MULTIPLE_TEXTFIELD\",\"nextStatus\":\"PROCESSING\"}],"
            + "\"comments\":[{\"cmid\":5,\"name\":\"王大明\",\"createTime\":1765350000000,\"comment\":\"已通知保養課\"}],\"hasDeletePermission\":true,\"isDeleted\":false}}";

    // the abnormality list as the menu opens it, then the form its row opens
    static CFPRepairForm openAbnormality() throws Exception {
        // Set before the list starts, so the form its row opens reads WAITING_FORM.
        Backend.answer("CFP/repairForm", WAITING_FORM);
        CFPAbnormalEquipmentList abnormal = start(CFPAbnormalEquipmentList.class, new Intent().putExtra("titleName", "異常設備"));
        ExpandableListAdapter adapter = expandable(abnormal);
        assertEquals("異常設備", text(abnormal.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals(3, adapter.getGroupCount());
        // The group title is asserted exactly, inner spaces and trailing space included.
        assertEquals("待處理 ( 1 ) ", text(adapter.getGroupView(0, true, null, new FrameLayout(abnormal)), R.id.limsmenutitle));
        View item = child(abnormal, adapter, 0, 0);
        assertEquals("二號給水泵", text(item, R.id.tv1));
        assertEquals("[王大明]漏水", text(item, R.id.tvcontent));
        ExpandableListView view = abnormal.findViewById(R.id.EXPANListView);
        // The row is clicked through the list's item click, at the flat position worked out from
        // group 0, child 0, with the row built off-list passed as the clicked view.
        view.performItemClick(item, view.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        Intent toForm = shadowOf(abnormal).getNextStartedActivity();
        assertEquals(CFPRepairForm.class.getName(), toForm.getComponent().getClassName());
        assertEquals("12", toForm.getStringExtra("eid"));
        assertEquals("31", toForm.getStringExtra("acid"));
        // Modes travel as the strings true and false, not as boolean extras.
        assertEquals("false", toForm.getStringExtra("COMPLETEDMode"));
        assertEquals("true", toForm.getStringExtra("AbnormalStart"));
        return start(CFPRepairForm.class, toForm);
    }

    @Test
    public void handleAnOpenAbnormalityAdvancesItToTheNextStatusOnce() throws Exception {
        CFPRepairForm form = openAbnormality();
        RecyclerView rows = list(form);
        // The toolbar shows the status name, 待處理, rather than the item's name.
        assertEquals("待處理", text(form.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals("二號給水泵", text(row(rows, 0), R.id.tvnameValue));
        row(rows, 1).findViewById(R.id.layout1).performClick();
        // Rows 1 and 2 are the first two options, ACCEPT and PART, in the order WAITING_FORM lists
        // them.
        row(rows, 2).findViewById(R.id.layout1).performClick();
        shadowOf(form).clickMenuItem(R.id.send);
        waitForRequest("CFP/createAction", 1);
        click(waitForDialog("完成"), OK);
        // Exactly one createAction request is expected, so the send must not repeat.
        assertEquals(1, sent("CFP/createAction"));
        Map<String, String> sent = Backend.last("CFP/createAction").fields;
        assertEquals("12", sent.get("eid"));
        assertEquals("PROCESSING", sent.get("status"));
        // Both ticked options lead to PROCESSING, which becomes the sent status; process lists
        // them in option order.
        assertEquals("[{\"process\":\"ACCEPT\",\"comment\":\"\"},{\"process\":\"PART\",\"comment\":\"\"}]", sent.get("process"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void commentsOnARepairActionAreEachShownOnce() throws Exception {
        CFPRepairForm form = openAbnormality();
        RecyclerView rows = list(form);
        ((EditText) row(rows, 6).findViewById(R.id.etInputMessage)).setText("零件明天到");
        // The comment posts with the form's acid 31 and cmid 5, the id of the last comment in
        // WAITING_FORM.
        row(rows, 6).findViewById(R.id.sendMessage).performClick();
        waitForRequest("CFP/postComment", 1);
        Map<String, String> sent = Backend.last("CFP/postComment").fields;
        assertEquals("31", sent.get("acid"));
        assertEquals("零件明天到", sent.get("comment"));
        assertEquals("5", sent.get("cmid"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Two comments means the earlier one plus the new one; the checks below then find
                // each on its own row, 5 and 6, with none repeated.
                return form.cfpRepairFormMainMenus.get(0).data.comments.size() == 2;
            }
        });
        assertEquals("已通知保養課", text(row(rows, 5), R.id.tvcomment));
        assertEquals("零件明天到", text(row(rows, 6), R.id.tvcomment));
    }

    @Test
    public void correctAFormNumberThenDeleteTheAction() throws Exception {
        CFPRepairForm form = openAbnormality();
        RecyclerView rows = list(form);
        row(rows, 0).findViewById(R.id.tvformNumberValue).performClick();
        // Tapping the form number opens a dialog whose edit_text field takes the new value.
        android.app.Dialog dialog = waitForDialog(null);
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("R-1150");
        click(dialog, OK);
        waitForRequest("CFP/editFormNumber", 1);
        Map<String, String> sent = Backend.last("CFP/editFormNumber").fields;
        assertEquals("12", sent.get("eid"));
        // uuid is previosUUID from WAITING_FORM.
        assertEquals("d4e5f6", sent.get("uuid"));
        assertEquals("R-1150", sent.get("formNumber"));
        // the form is read again
        final RecyclerView.Adapter<?> shown = rows.getAdapter();
        click(waitForDialog("完成"), OK);
        waitFor(() -> rows.getAdapter() != shown);

        // Row 7 holds the delete control; deleting asks for confirmation, sends the form's acid
        // 31, and finishes the form after the 成功刪除 dialog.
        row(rows, 7).findViewById(R.id.layoutDelete).performClick();
        click(waitForDialog("是否確認要刪除這個動作"), OK);
        waitForRequest("CFP/deleteAction", 1);
        assertEquals("31", Backend.last("CFP/deleteAction").fields.get("acid"));
        click(waitForDialog("成功刪除"), OK);
        assertTrue(form.isFinishing());
    }

    @Test
    public void aBatchTicketForSeveralTickedItems() throws Exception {
        // The tick count lives in the static GlobalData.GD.isClickCount, so it is zeroed before
        // ticking.
        GlobalData.GD.isClickCount = 0;
        CFPallEquipmentList items = start(CFPallEquipmentList.class, new Intent().putExtra("tid", "1"));
        ExpandableListAdapter adapter = expandable(items);
        shadowOf(items).clickMenuItem(R.id.multiple);
        // With nothing ticked, the batch menu item only shows a toast and starts nothing.
        assertEquals("請至少勾選一個設備", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(items).getNextStartedActivity());
        child(items, adapter, 0, 0).findViewById(R.id.imStatus).performClick();
        child(items, adapter, 0, 2).findViewById(R.id.imStatus).performClick();
        // Each tap on imStatus ticks a child and adds to isClickCount: two ticks from 0 give 2.
        assertEquals(2, GlobalData.GD.isClickCount);
        shadowOf(items).clickMenuItem(R.id.multiple);
        Intent toForm = shadowOf(items).getNextStartedActivity();
        // Children 0 and 2 are the items with eid 11 and 13, sent as a JSON array, with
        // MultipleMode as the string true.
        assertEquals("[11,13]", toForm.getStringExtra("eidList"));
        assertEquals("true", toForm.getStringExtra("MultipleMode"));

        CFPRepairForm form = start(CFPRepairForm.class, toForm);
        RecyclerView rows = list(form);
        assertEquals("true", Backend.last("CFP/repairForm").fields.get("isMultipleMode"));
        // In batch mode the name field lists each item's name followed by a newline.
        assertEquals("一號給水泵\n引風機\n", text(row(rows, 0), R.id.tvnameValue));
        row(rows, 2).findViewById(R.id.layout1).performClick();
        shadowOf(form).clickMenuItem(R.id.create);
        // A batch ticket posts to CFP/createMultipleAction with the eidList instead of
        // CFP/createAction with one eid.
        waitForRequest("CFP/createMultipleAction", 1);
        Map<String, String> sent = Backend.last("CFP/createMultipleAction").fields;
        assertEquals("[11,13]", sent.get("eidList"));
        assertEquals("CREATE", sent.get("status"));
        assertEquals("[{\"process\":\"NOISE\",\"comment\":\"\"}]", sent.get("process"));
    }

    @Test
    public void anItemsActionHistoryOpensReadOnly() throws Exception {
        CFPRepairForm form = openAbnormality();
        RecyclerView rows = list(form);
        // Tapping the text area of row 0 opens the item's history for eid 12.
        row(rows, 0).findViewById(R.id.layoutText).performClick();
        Intent toHistory = shadowOf(form).getNextStartedActivity();
        assertEquals(CFPhistoryActionList.class.getName(), toHistory.getComponent().getClassName());
        assertEquals("12", toHistory.getStringExtra("eid"));

        CFPhistoryActionList history = start(CFPhistoryActionList.class, toHistory);
        RecyclerView actions = list(history);
        assertEquals("12", Backend.last("CFP/historyAction").fields.get("eid"));
        assertEquals("王大明", text(row(actions, 0), R.id.tvname));
        assertEquals("開單報修", text(row(actions, 0), R.id.tvstatus));
        assertEquals("修復完成", text(row(actions, 1), R.id.tvstatus));
        row(actions, 1).findViewById(R.id.layoutText).performClick();
        Intent toAction = shadowOf(history).getNextStartedActivity();
        assertEquals(CFPRepairForm_History.class.getName(), toAction.getComponent().getClassName());
        // Row 1, a finished action, opens CFPRepairForm_History for acid 33 in COMPLETEDMode.
        assertEquals("33", toAction.getStringExtra("acid"));
        assertEquals("true", toAction.getStringExtra("COMPLETEDMode"));

        final CFPRepairForm_History action = start(CFPRepairForm_History.class, toAction);
        RecyclerView actionRows = list(action);
        assertEquals("33", Backend.last("CFP/repairForm").fields.get("acid"));
        assertEquals("二號給水泵", text(row(actionRows, 0), R.id.tvnameValue));
        // Advancing the main Looper clock by 100 ms runs work scheduled that far ahead before the
        // toolbar menu is checked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        androidx.appcompat.widget.Toolbar bar = action.findViewById(R.id.CfpRepairFormToolbar);
        // Neither create nor send is visible, so a past action can't be resubmitted.
        assertFalse(bar.getMenu().findItem(R.id.create).isVisible() || bar.getMenu().findItem(R.id.send).isVisible());
        ((EditText) row(actionRows, 6).findViewById(R.id.etInputMessage)).setText("零件明天到");
        // Comments are still accepted on a past action and post with its acid 33.
        row(actionRows, 6).findViewById(R.id.sendMessage).performClick();
        waitForRequest("CFP/postComment", 1);
        assertEquals("33", Backend.last("CFP/postComment").fields.get("acid"));
        waitFor(() -> action.cfpRepairFormMainMenus.get(0).data.comments.size() == 2);
        assertEquals("零件明天到", text(row(actionRows, 6), R.id.tvcomment));
    }

    @Test
    public void abnormalityStatisticsPerReasonThenItemsThenTheirActions() throws Exception {
        // The abnormalcount extra turns the group list into the statistics entry, titled 異常統計.
        CFPequipmentMainGroupList groups = start(CFPequipmentMainGroupList.class, new Intent().putExtra("abnormalcount", "true"));
        RecyclerView groupRows = list(groups);
        assertEquals("異常統計", text(groups.getWindow().getDecorView(), R.id.toolbar_title));
        row(groupRows, 0).findViewById(R.id.layout1).performClick();
        Intent toCounts = shadowOf(groups).getNextStartedActivity();
        assertEquals(CFPAbnormalCountList.class.getName(), toCounts.getComponent().getClassName());

        CFPAbnormalCountList counts = start(CFPAbnormalCountList.class, toCounts);
        RecyclerView countRows = list(counts);
        assertEquals("1", Backend.last("CFP/errorStatisticTypeList").fields.get("tid"));
        // Each row shows a reason with its count in brackets; row 0 carries process LEAK onward.
        assertEquals("漏水 (3)", text(row(countRows, 0), R.id.tv1));
        row(countRows, 0).findViewById(R.id.layout1).performClick();
        Intent toItems = shadowOf(counts).getNextStartedActivity();
        assertEquals(CFPerrorStatisticEquipmentList.class.getName(), toItems.getComponent().getClassName());
        assertEquals("LEAK", toItems.getStringExtra("process"));

        CFPerrorStatisticEquipmentList items = start(CFPerrorStatisticEquipmentList.class, toItems);
        ExpandableListAdapter adapter = expandable(items);
        Map<String, String> sent = Backend.last("CFP/errorStatisticEquipmentList").fields;
        assertEquals("1", sent.get("tid"));
        assertEquals("LEAK", sent.get("process"));
        assertEquals(2, adapter.getGroupCount());
        ExpandableListView view = items.findViewById(R.id.EXPANListView);
        // getFlatListPosition only maps children of expanded groups, so group 0 is expanded before
        // its first child is clicked.
        view.expandGroup(0);
        view.performItemClick(child(items, adapter, 0, 0), view.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
        Intent toHistory = shadowOf(items).getNextStartedActivity();
        assertEquals(CFPhistoryActionList.class.getName(), toHistory.getComponent().getClassName());
        assertEquals("a1b2c3", toHistory.getStringExtra("uuid"));
        // The history opens by uuid with errorStaticsMode set to the string true.
        assertEquals("true", toHistory.getStringExtra("errorStaticsMode"));
    }

    @Test
    public void aTicketNeedsAReasonKeepsEachTextOnItsOwnReasonAndARefusedTicketLeavesTheFormUsable() throws Exception {
        // createAction is answered with ERROR, and the form is given two text reasons, no comments
        // and no delete permission.
        Backend.answer("CFP/createAction", "{\"result\":\"ERROR\"}");
        Backend.answer("CFP/repairForm", "{\"result\":\"SUCCESS\",\"data\":{\"formNumber\":\"\",\"previosUUID\":\"\",\"status\":\"NEW\",\"groupname\":\"鍋爐設備\",\"name\":\"一號給水泵\",\"options\":["
                + "{\"process\":\"SEAL\",\"reason\":\"軸封\",\"ui\":\"MULTIPLE_TEXTFIELD\",\"nextStatus\":\"WAITING\"},{\"process\":\"OTHER\",\"reason\":\"其他\",\"ui\":\"MULTIPLE_TEXTFIELD\",\"nextStatus\":\"WAITING\"}],\"comments\":[],\"hasDeletePermission\":false}}");
        // The form is started straight from extras, skipping the lists, as a new ticket for eid
        // 11.
        CFPRepairForm form = start(CFPRepairForm.class, new Intent().putExtra("eid", "11").putExtra("acid", "0").putExtra("name", "一號給水泵")
                .putExtra("status", "NEW").putExtra("statusName", "開單報修").putExtra("CREATEMode", "true").putExtra("AbnormalStart", "false").putExtra("COMPLETEDMode", "false"));
        RecyclerView rows = list(form);
        shadowOf(form).clickMenuItem(R.id.create);
        assertEquals("請選擇至少一項異常原因", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Creating with no reason ticked shows a toast and sends nothing.
        assertEquals(null, Backend.last("CFP/createAction"));

        // Only SEAL, row 1, is ticked and given text; OTHER, row 2, gets empty text and stays
        // unticked.
        row(rows, 1).findViewById(R.id.layout1).performClick();
        ((EditText) row(rows, 1).findViewById(R.id.etOtherSeason5)).setText("軸封滲水");
        ((EditText) row(rows, 2).findViewById(R.id.etOtherSeason5)).setText("");
        shadowOf(form).clickMenuItem(R.id.create);
        waitForRequest("CFP/createAction", 1);
        // Only the ticked reason is sent, carrying its own text.
        assertEquals("[{\"process\":\"SEAL\",\"comment\":\"軸封滲水\"}]", Backend.last("CFP/createAction").fields.get("process"));
        waitFor(() -> "ERROR".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // After the ERROR toast no dialog is left showing and the form stays open for another try.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertFalse(form.isFinishing());
    }
}
