/*
 * Tests regular maintenance from the equipment list down to one part's detail, then saving or
 * closing that part. openPart walks the three screens by hand, checking the keyword filter, the
 * part list and the first part's Intent, and takes a mode extra; the FORMAL test saves through
 * api/CFP and the TEST one closes through api/CFP_TEST. GlobalData.GD.Reload is static, so setUp
 * sets it to "true" before each test rather than rely on a value left earlier.
 */
package tw.com.solroro.factorycloud.CFP.Maintenace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.factorycloud.Screens.*;

import android.content.Intent;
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

import backend.Backend;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;

// Regular maintenance, from the equipment list to one part saved or closed.
@RunWith(RobolectricTestRunner.class)
public class CFPMaintenaceTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        GlobalData.GD.Reload = "true";
    }

    // the maintenance list as the menu opens it, the equipment picked by name, its parts, the first part
    static CFPMaintenaceFormListPartDetail openPart(String mode) throws Exception {
        final CFPMaintenaceFormList equipment = start(CFPMaintenaceFormList.class, new Intent().putExtra("mode", mode).putExtra("titleName", "定期保養"));
        final ExpandableListView view = equipment.findViewById(R.id.EXPANListView);
        waitFor(() -> view.getExpandableListAdapter() != null && view.getExpandableListAdapter().getGroupCount() > 0);
        assertEquals("3", text(equipment.getWindow().getDecorView(), R.id.tvCount));
        ((EditText) equipment.findViewById(R.id.tvKeyWord)).setText("二號");
        ExpandableListAdapter adapter = view.getExpandableListAdapter();
        // Typing 二號 narrows the count from 3 to 1 with no button pressed.
        assertEquals("1", text(equipment.getWindow().getDecorView(), R.id.tvCount));
        // The child row is built straight from the adapter with a throwaway FrameLayout parent, so
        // the group need not be expanded on screen.
        android.view.View pump = adapter.getChildView(0, 0, false, null, new FrameLayout(equipment));
        assertEquals("二號給水泵", text(pump, R.id.tv1));
        pump.findViewById(R.id.layout1).performClick();
        Intent toParts = shadowOf(equipment).getNextStartedActivity();
        assertEquals(CFPMaintenaceFormListPart.class.getName(), toParts.getComponent().getClassName());

        // start takes the captured Intent, so the part list gets exactly the extras the equipment
        // row set.
        CFPMaintenaceFormListPart parts = start(CFPMaintenaceFormListPart.class, toParts);
        // the parts are read when the screen is made, and read again when it comes in front if that answer came first:
        // the last answer is shown (it is what the part's screen reads)
        final RecyclerView partRows = parts.findViewById(R.id.recyclerView);
        final RecyclerView.Adapter<?> shown = partRows.getAdapter();
        // Waiting for an adapter other than the first one skips the earlier answer and holds out
        // for the one that replaces it.
        waitFor(() -> partRows.getAdapter() != shown && count(partRows) > 0);
        assertEquals("二號給水泵", text(parts.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals("軸承", text(row(partRows, 0), R.id.tv1));
        row(partRows, 0).findViewById(R.id.layout1).performClick();
        Intent toPart = shadowOf(parts).getNextStartedActivity();
        assertEquals(CFPMaintenaceFormListPartDetail.class.getName(), toPart.getComponent().getClassName());
        // PartPosition is a string index; 0 is the first part row.
        assertEquals("0", toPart.getStringExtra("PartPosition"));
        return start(CFPMaintenaceFormListPartDetail.class, toPart);
    }

    @Test
    public void aPartsDateAndFormNumberAreSaved() throws Exception {
        CFPMaintenaceFormListPartDetail part = openPart("FORMAL");
        RecyclerView rows = list(part);
        assertEquals("軸承", text(part.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals("二號給水泵", text(row(rows, 0), R.id.tvnameValue));
        assertEquals("潤滑", text(row(rows, 0), R.id.tvTypeNameValue));
        assertEquals("30天", text(row(rows, 0), R.id.tvPeriodNameValue));
        assertEquals("加注黃油至八分滿", text(row(rows, 0), R.id.tvBaseValue));
        assertEquals("2025-11-10", text(row(rows, 0), R.id.tvStartDate));
        ((EditText) row(rows, 0).findViewById(R.id.tvformNumberValue)).setText("M-77");
        row(rows, 0).findViewById(R.id.tvStartDate).performClick();
        android.app.Dialog picker = waitForDialog(null);
        ((android.app.DatePickerDialog) picker).updateDate(2025, 11, 10);
        click(picker, OK);
        // DatePickerDialog months count from zero, so month 11 is December and the field reads
        // 2025-12-10.
        assertEquals("2025-12-10", text(row(rows, 0), R.id.tvStartDate));
        shadowOf(part).clickMenuItem(R.id.save);
        waitForRequest("api/CFP/saveMaintainForm", 1);
        // The save request carries the typed form number M-77 and the picked date, alongside the
        // part's pid.
        Map<String, String> sent = Backend.last("api/CFP/saveMaintainForm").fields;
        assertEquals("53", sent.get("pid"));
        assertEquals("M-77", sent.get("formNumber"));
        assertEquals("2025-12-10", sent.get("startDate"));
        click(waitForDialog("完成"), OK);
        // Acknowledging the 完成 dialog finishes the detail screen.
        assertTrue(part.isFinishing());
    }

    @Test
    public void theLastPartClosedClosesTheEquipment() throws Exception {
        CFPMaintenaceFormListPartDetail part = openPart("TEST");
        list(part);
        shadowOf(part).clickMenuItem(R.id.close);
        // Closing is confirmed in a dialog naming the part, 軸承.
        click(waitForDialog("確定結束軸承的定保作業"), OK);
        waitForRequest("api/CFP_TEST/closeMaintainForm", 1);
        // pidList is a JSON array, holding only this part's pid.
        assertEquals("[53]", Backend.last("api/CFP_TEST/closeMaintainForm").fields.get("pidList"));
        click(waitForDialog("完成"), OK);
        assertTrue(part.isFinishing());
        // The closed part is gone from the static list kept on CFPMaintenaceFormList, leaving its
        // equipment's partList empty.
        assertEquals(0, CFPMaintenaceFormList.cfpgetMaintenaceFormList_Select.get(0).data.get(0).equipmentList.get(0).partList.size());
    }

    @Test
    public void aKeywordAfterARefusedLoadFindsNothing() throws Exception {
        // With the list answered as ERROR the count settles at 0, and a keyword typed afterwards
        // keeps it at 0.
        Backend.answer("CFP/getMaintainFormList", "{\"result\":\"ERROR\"}");
        final CFPMaintenaceFormList equipment = start(CFPMaintenaceFormList.class, new Intent().putExtra("mode", "FORMAL").putExtra("titleName", "定期保養"));
        waitFor(() -> text(equipment.getWindow().getDecorView(), R.id.tvCount).equals("0"));
        ((EditText) equipment.findViewById(R.id.tvKeyWord)).setText("二號");
        assertEquals("0", text(equipment.getWindow().getDecorView(), R.id.tvCount));
    }
}
