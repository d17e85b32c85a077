/*
 * Covers the open shutdown orders list and the order creation flow under Robolectric with a
 * stubbed backend. The list tests load orders grouped by zone and check the count, the menu items
 * that depend on the role and the text of each order. They also filter by keyword and follow taps
 * either to the detail screen or, for an inspector, through an authorisation check to the QR code
 * scanner. The creation test walks the zone list, equipment list, create form, equipment check
 * list and task list, starting each screen from the intent the previous one fired, and checks the
 * form's validation order before the create request. The last two tests start the equipment list
 * directly through equipment() to cover long presses across groups and a refused load.
 */
package tw.com.solroro.factorycloud.CFP.Shutdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.factorycloud.Screens.*;

import android.app.Activity;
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
import tw.com.solroro.factorycloud.QRCode.CFPShutdownQRCodeScanner;
import tw.com.solroro.factorycloud.R;

// CFP shutdown orders: the open orders by zone and role, creating one, working on one.
@RunWith(RobolectricTestRunner.class)
public class CFPShutdownTest {

    /**
     * Starts and resets the stub server, then sets both shared GlobalData.GD reload flags to
     * "true" before every test so none carries a value from an earlier test.
     */
    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        GlobalData.GD.Reload = "true";
        GlobalData.GD.Reloadlist = "true";
    }

    /**
     * Waits for the list's adapter to hold a group, then returns the adapter so callers can render
     * group and child views.
     */
    static ExpandableListAdapter expandable(Activity a) throws Exception {
        final ExpandableListView e = a.findViewById(R.id.EXPANListView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return e.getExpandableListAdapter() != null && e.getExpandableListAdapter().getGroupCount() > 0;
            }
        });
        return e.getExpandableListAdapter();
    }

    /**
     * Renders one child row into a throwaway FrameLayout parent so its text can be read without
     * scrolling; the adapter is read at call time, so the result follows any keyword filter
     * applied since.
     */
    static View child(Activity a, int group, int child) {
        ExpandableListAdapter adapter = ((ExpandableListView) a.findViewById(R.id.EXPANListView)).getExpandableListAdapter();
        return adapter.getChildView(group, child, false, null, new FrameLayout(a));
    }

    /**
     * performItemClick needs the flattened list position, so the group and child are packed and
     * converted first; the view passed is a freshly rendered child.
     */
    static void tapChild(Activity a, int group, int child) {
        ExpandableListView view = a.findViewById(R.id.EXPANListView);
        view.performItemClick(child(a, group, child), view.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
    }

    /**
     * Idles the main looper 100 ms so the menu items match the loaded role before their visibility
     * is read.
     */
    static android.view.Menu menu(Activity a) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return ((androidx.appcompat.widget.Toolbar) a.findViewById(R.id.CfpAbnormalEquipmentListToolbar)).getMenu();
    }

    @Test
    public void openOrdersByZoneFilteredByKeyword() throws Exception {
        CFPShutdownFormList orders = start(CFPShutdownFormList.class, new Intent().putExtra("mode", "FORMAL").putExtra("titleName", "停車作業"));
        ExpandableListAdapter adapter = expandable(orders);
        // isFinish "0" asks for open orders only.
        assertEquals("0", Backend.last("api/CFP/getShutdownFormList").fields.get("isFinish"));
        // The group title is the zone name followed by its order count in full-width brackets,
        // here 2, while tvCount totals 3 orders over all groups.
        assertEquals("鍋爐區（2）", text(adapter.getGroupView(0, true, null, new FrameLayout(orders)), R.id.limsmenutitle));
        assertEquals("3", text(orders.getWindow().getDecorView(), R.id.tvCount));
        // For maintenance the scanner entry is hidden and both create and search are offered.
        assertEquals(View.GONE, orders.findViewById(R.id.QRCodeScannerLayout).getVisibility());
        assertTrue(menu(orders).findItem(R.id.createForm).isVisible());
        assertTrue(menu(orders).findItem(R.id.searchShutdownForm).isVisible());
        // Creating opens the zone list with the role as enName and the current mode.
        shadowOf(orders).clickMenuItem(R.id.createForm);
        Intent create = shadowOf(orders).getNextStartedActivity();
        assertEquals(CFPShutdownequipmentMainGroupList.class.getName(), create.getComponent().getClassName());
        assertEquals("MAINTENANCE", create.getStringExtra("enName"));
        assertEquals("FORMAL", create.getStringExtra("mode"));
        View first = child(orders, 0, 0);
        assertEquals("一號給水泵", text(first, R.id.tv1));
        // An order's content lists its duty persons after a label and a line break; an order
        // without any shows the not-yet-dispatched text instead.
        assertEquals("當前工作人員：\n王大明", text(first, R.id.tvcontent));
        assertEquals("已授權", text(first, R.id.tvStatus));
        assertEquals("尚未進行派工", text(child(orders, 0, 1), R.id.tvcontent));

        ((EditText) orders.findViewById(R.id.tvKeyWord)).setText("李小華");
        // The keyword filters on setText with no request or wait: a duty person's full name leaves
        // 1 order, and the single character 王 also leaves 1.
        assertEquals("1", text(orders.getWindow().getDecorView(), R.id.tvCount));
        assertEquals("輸煤皮帶", text(child(orders, 1, 0), R.id.tv1));
        assertEquals("已授權", text(child(orders, 1, 0), R.id.tvStatus));
        ((EditText) orders.findViewById(R.id.tvKeyWord)).setText("王");
        assertEquals("1", text(orders.getWindow().getDecorView(), R.id.tvCount));

        // Opening an order passes its fid, its zone name as the title and the mode.
        tapChild(orders, 0, 0);
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(CFPShutdownFormListDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("41", detail.getStringExtra("fid"));
        assertEquals("鍋爐區", detail.getStringExtra("titleName"));
        assertEquals("FORMAL", detail.getStringExtra("mode"));
    }

    @Test
    public void aKeywordOverNoOpenOrdersCountsNone() throws Exception {
        // With no zones at all the count reads 0, and a keyword then leaves it at 0.
        Backend.answer("CFP/getShutdownFormList", "{\"result\":\"SUCCESS\",\"enName\":\"MAINTENANCE\",\"data\":[]}");
        CFPShutdownFormList orders = start(CFPShutdownFormList.class, new Intent().putExtra("mode", "FORMAL").putExtra("titleName", "停車作業"));
        waitFor(() -> text(orders.getWindow().getDecorView(), R.id.tvCount).equals("0"));
        ((EditText) orders.findViewById(R.id.tvKeyWord)).setText("給水泵");
        assertEquals("0", text(orders.getWindow().getDecorView(), R.id.tvCount));
    }

    /**
     * One zone holding one order with no duty persons and no authorisation, answered for the
     * inspector role.
     */
    static final String INSPECTION_LIST = "{\"result\":\"SUCCESS\",\"enName\":\"INSPECTION\",\"data\":[{\"zid\":1,\"zoneName\":\"鍋爐區\",\"formList\":[{\"fid\":41,\"equipmentName\":\"一號給水泵\",\"uuid\":\"f41uuid\",\"formNumber\":\"S-0041\",\"startTimeStamp\":1765350000000,\"endTimeStamp\":1765522800000,\"formTaskList\":[],\"dutyPersonList\":[],\"isAuthorization\":false}]}]}";

    @Test
    public void anInspectorOpensAnAuthorisedOrderAndIsSentToTheScannerOtherwise() throws Exception {
        // checkAuthQRCode answers IN to the first tap and OUT to the second.
        Backend.answer("CFP_TEST/getShutdownFormList", INSPECTION_LIST);
        Backend.answer("CFP_TEST/checkAuthQRCode", "{\"result\":\"SUCCESS\",\"data\":\"IN\"}", "{\"result\":\"SUCCESS\",\"data\":\"OUT\"}");
        CFPShutdownFormList orders = start(CFPShutdownFormList.class, new Intent().putExtra("mode", "TEST").putExtra("titleName", "停車作業(測試)"));
        expandable(orders);
        // An inspector gets the scanner entry and cannot create orders.
        assertEquals(View.VISIBLE, orders.findViewById(R.id.QRCodeScannerLayout).getVisibility());
        assertFalse(menu(orders).findItem(R.id.createForm).isVisible());
        tapChild(orders, 0, 0);
        // The authorisation check comes before any screen starts, so the test waits for a started
        // intent instead of reading it at once.
        waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null);
        // The check sends fid 41; after IN the detail screen starts.
        assertEquals("41", Backend.last("api/CFP_TEST/checkAuthQRCode").fields.get("fid"));
        assertEquals(CFPShutdownFormListDetail.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());

        tapChild(orders, 0, 0);
        waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null);
        // After OUT the scanner starts instead, with the order's fid and the mode.
        Intent scanner = shadowOf(orders).getNextStartedActivity();
        assertEquals(CFPShutdownQRCodeScanner.class.getName(), scanner.getComponent().getClassName());
        assertEquals("41", scanner.getStringExtra("fid"));
        assertEquals("TEST", scanner.getStringExtra("mode"));
    }

    /**
     * Sets a DatePicker, whose months are zero-based, and presses OK.
     */
    static void pickDate(android.app.Dialog dialog, int year, int month, int day) {
        ((android.app.DatePickerDialog) dialog).updateDate(year, month, day);
        click(dialog, OK);
    }

    @Test
    public void createAShutdownOrderWithItsDatesAndTasks() throws Exception {
        CFPShutdownequipmentMainGroupList zones = start(CFPShutdownequipmentMainGroupList.class,
                new Intent().putExtra("titleName", "停車作業開單").putExtra("enName", "MAINTENANCE").putExtra("mode", "FORMAL"));
        // Row 0 of the zone list opens the equipment list, which then loads with zid 1.
        row(list(zones), 0).findViewById(R.id.layout1).performClick();
        Intent toEquipment = shadowOf(zones).getNextStartedActivity();
        assertEquals(CFPShutdownallEquipmentList.class.getName(), toEquipment.getComponent().getClassName());

        CFPShutdownallEquipmentList equipment = start(CFPShutdownallEquipmentList.class, toEquipment);
        expandable(equipment);
        assertEquals("1", Backend.last("api/CFP/getShutdownAllEquipment").fields.get("zid"));
        // Equipment child 0 of group 0 opens the create form with tid 1.
        child(equipment, 0, 0).findViewById(R.id.layout1).performClick();
        Intent toForm = shadowOf(equipment).getNextStartedActivity();
        assertEquals(CFPShutdownCreateForm.class.getName(), toForm.getComponent().getClassName());
        assertEquals("1", toForm.getStringExtra("tid"));

        CFPShutdownCreateForm form = start(CFPShutdownCreateForm.class, toForm);
        RecyclerView rows = list(form);
        // Row 1's name value opens the list of equipment chosen for the order, showing 一號給水泵.
        row(rows, 1).findViewById(R.id.tvnameValue).performClick();
        Intent toChosen = shadowOf(form).getNextStartedActivity();
        assertEquals(CFPShutdownEquipmentCheckList.class.getName(), toChosen.getComponent().getClassName());
        assertEquals("一號給水泵", text(row(list(start(CFPShutdownEquipmentCheckList.class, toChosen)), 0), R.id.tv1));

        // an order needs its dates, the end not before the start, and a task of each group
        shadowOf(form).clickMenuItem(R.id.create);
        // Without dates the create item shows only a toast.
        assertEquals("請選擇停車日期區間", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A start on day 15 with an end on day 14 fails the end-before-start check; an end on day
        // 17 then passes.
        row(rows, 0).findViewById(R.id.tvStartDate).performClick();
        pickDate(waitForDialog(null), 2025, 11, 15);
        row(rows, 0).findViewById(R.id.tvEndDate).performClick();
        pickDate(waitForDialog(null), 2025, 11, 14);
        assertEquals("結束日期不可小於開始日期", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        row(rows, 0).findViewById(R.id.tvEndDate).performClick();
        pickDate(waitForDialog(null), 2025, 11, 17);
        // With valid dates the next check names the group that lacks a task, and no create request
        // is sent.
        shadowOf(form).clickMenuItem(R.id.create);
        assertEquals("給水泵尚未選擇工作項目", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(Backend.last("api/CFP/createShutdownForm"));

        // Row 1's add button opens the task list, where row 1 is ticked and saved.
        row(rows, 1).findViewById(R.id.imAddTask).performClick();
        Intent toTasks = shadowOf(form).getNextStartedActivity();
        assertEquals(CFPShutdownFormTaskList.class.getName(), toTasks.getComponent().getClassName());
        CFPShutdownFormTaskList tasks = start(CFPShutdownFormTaskList.class, toTasks);
        row(list(tasks), 1).findViewById(R.id.layout1).performClick();
        shadowOf(tasks).clickMenuItem(R.id.save);

        // The task list ran as its own activity, so the form is resumed by hand before create is
        // pressed again.
        form.onResume();
        shadowOf(form).clickMenuItem(R.id.create);
        waitForRequest("api/CFP/createShutdownForm", 1);
        Map<String, String> sent = Backend.last("api/CFP/createShutdownForm").fields;
        // The create request formats dates with slashes, unlike the save request's hyphens, and
        // carries the chosen eid 11 and the ticked task with qid 2.
        assertEquals("2025/12/15", sent.get("startDate"));
        assertEquals("2025/12/17", sent.get("endDate"));
        assertTrue(sent.get("selectedEquipmentList").contains("\"eid\":\"11\""));
        assertTrue(sent.get("selectedTaskList").contains("\"qid\":2,\"taskText\":\"洩壓排水\",\"isChecked\":true"));
        // After the done dialog the open orders list is started.
        click(waitForDialog("完成"), OK);
        assertEquals(CFPShutdownFormList.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    // the equipment of zone 1 as its zone list opens it (the list is asked for only when not back from an order)
    static CFPShutdownallEquipmentList equipment() {
        GlobalData.GD.repairfromBackToEquimentReloadlist = "false";
        return start(CFPShutdownallEquipmentList.class, new Intent().putExtra("tid", "1").putExtra("zid", "1").putExtra("titleName", "鍋爐區").putExtra("mode", "FORMAL"));
    }

    @Test
    public void aLongPressInOneGroupEndsTheRangeBegunInAnother() throws Exception {
        // Long-pressing child 0 of group 1 and then child 1 of group 0 spans two groups; a plain
        // tap afterwards on child 0 of group 1 still opens the create form for that equipment, eid
        // 13.
        CFPShutdownallEquipmentList equipment = equipment();
        expandable(equipment);
        child(equipment, 1, 0).findViewById(R.id.layout1).performLongClick();
        child(equipment, 0, 1).findViewById(R.id.layout1).performLongClick();
        child(equipment, 1, 0).findViewById(R.id.layout1).performClick();
        Intent toForm = shadowOf(equipment).getNextStartedActivity();
        assertEquals(CFPShutdownCreateForm.class.getName(), toForm.getComponent().getClassName());
        assertEquals("13", toForm.getStringExtra("eid"));
    }

    @Test
    public void aBatchOrderAfterARefusedLoadAsksForATick() throws Exception {
        // An ERROR result surfaces as a toast reading ERROR, which the test waits for before using
        // the menu.
        Backend.answer("CFP/getShutdownAllEquipment", "{\"result\":\"ERROR\"}");
        CFPShutdownallEquipmentList equipment = equipment();
        waitFor(() -> "ERROR".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The batch item with nothing ticked only warns, and no screen starts.
        shadowOf(equipment).clickMenuItem(R.id.multiple);
        assertEquals("請至少勾選一個設備", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(equipment).getNextStartedActivity());
    }
}
