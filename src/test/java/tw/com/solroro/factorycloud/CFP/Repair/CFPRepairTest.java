package tw.com.solroro.factorycloud.CFP.Repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.factorycloud.CFP.CFPTest.*;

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
import org.robolectric.RuntimeEnvironment;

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
        Backend.start();
        Backend.reset();
        GlobalData.GD.repairfromBackToEquimentReloadlist = "false";
        GlobalData.GD.Reloadlist = "true";
        GlobalData.GD.Reload = "true";
        GlobalData.GD.postcomment = "";
    }

    static RecyclerView list(android.app.Activity a) throws Exception {
        final RecyclerView r = a.findViewById(R.id.recyclerView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return r.getAdapter() != null && r.getAdapter().getItemCount() > 0;
            }
        });
        return r;
    }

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
        return adapter.getChildView(group, child, false, null, new FrameLayout(a));
    }

    @Test
    public void reportABrokenItem() throws Exception {
        CFPequipmentMainGroupList groups = start(CFPequipmentMainGroupList.class, new Intent().putExtra("titleName", "申請報修"));
        RecyclerView groupRows = list(groups);
        assertEquals(2, groupRows.getAdapter().getItemCount());
        assertEquals("鍋爐設備", text(row(groupRows, 0), R.id.tv1));
        row(groupRows, 0).findViewById(R.id.layout1).performClick();
        Intent toItems = shadowOf(groups).getNextStartedActivity();
        assertEquals(CFPallEquipmentList.class.getName(), toItems.getComponent().getClassName());
        assertEquals("1", toItems.getStringExtra("tid"));

        CFPallEquipmentList items = start(CFPallEquipmentList.class, toItems);
        assertEquals("1", Backend.last("CFP/allEquipmentList").fields.get("tid"));
        ExpandableListAdapter adapter = expandable(items);
        assertEquals(3, adapter.getChildrenCount(0));
        ((EditText) items.findViewById(R.id.etInput)).setText("一號");
        adapter = ((ExpandableListView) items.findViewById(R.id.EXPANListView)).getExpandableListAdapter();
        assertEquals(1, adapter.getChildrenCount(0));
        assertEquals("一號給水泵", text(child(items, adapter, 0, 0), R.id.tv1));
        child(items, adapter, 0, 0).findViewById(R.id.layout1).performClick();
        Intent toForm = shadowOf(items).getNextStartedActivity();
        assertEquals(CFPRepairForm.class.getName(), toForm.getComponent().getClassName());
        assertEquals("11", toForm.getStringExtra("eid"));
        assertEquals("true", toForm.getStringExtra("CREATEMode"));

        CFPRepairForm form = start(CFPRepairForm.class, toForm);
        RecyclerView rows = list(form);
        assertEquals("一號給水泵", text(row(rows, 0), R.id.tvnameValue));
        assertEquals("鍋爐設備", text(row(rows, 0), R.id.tvGroupnameValue));
        assertEquals("漏水", text(row(rows, 1), R.id.tv1));
        assertEquals("異音", text(row(rows, 2), R.id.tv1));
        assertEquals("已通知保養課", text(row(rows, 5), R.id.tvcomment));
        ((EditText) row(rows, 0).findViewById(R.id.tvformNumberValue)).setText("R-1150");
        row(rows, 1).findViewById(R.id.layout1).performClick();
        shadowOf(form).clickMenuItem(R.id.create);
        waitForRequest("CFP/createAction", 1);
        Map<String, String> sent = Backend.last("CFP/createAction").fields;
        assertEquals("11", sent.get("eid"));
        assertEquals("CREATE", sent.get("status"));
        assertEquals("R-1150", sent.get("formNumber"));
        assertEquals("[{\"process\":\"LEAK\",\"comment\":\"\"}]", sent.get("process"));
        click(waitForDialog("完成"), OK);
        assertTrue(form.isFinishing());
        assertEquals(CFPAbnormalEquipmentList.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }
}
