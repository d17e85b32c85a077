/*
 * Covers the coal-yard equipment screens. Equipment lists items under foldable group titles, and
 * tapping an item opens EquipmentDetail. EquipmentDetail asks equipmentDetail by DeviceID and lays
 * attributes, files, maintenance records and parts out as rows. A file row opens its URL under the
 * factorycloud.server base, and a record row opens EquipmentDetailMaintenanceData. JWUT takes the
 * same route against its own endpoint.
 */
package tw.com.solroro.factorycloud.LYUT;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.Backend;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Screens;

// The coal-yard equipment, an item's attributes, files, maintenance records and parts.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class EquipmentTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    @After
    public void tearDown() throws Exception {
        Screens.picassoDone();
    }

    @Test
    public void equipmentItemDetailAndMaintenanceRecord() throws Exception {
        Equipment equipment = Robolectric.buildActivity(Equipment.class,
                new Intent().putExtra("mode", "LYUT").putExtra("titleName", "設備狀態")).setup().get();
        final RecyclerView list = equipment.findViewById(R.id.recyclerView);
        // Row 0 is a group title, and the items follow it.
        Screens.waitFor(() -> list.getChildCount() > 1);
        assertEquals(List.of("輸煤機"), Screens.texts(list.getChildAt(0)));
        assertEquals("1號堆取料機", ((TextView) list.getChildAt(1).findViewById(R.id.tv1)).getText().toString());

        // Tapping an item opens its detail.
        list.getChildAt(1).findViewById(R.id.layout1).performClick();
        Intent next = shadowOf(equipment).getNextStartedActivity();
        assertEquals(EquipmentDetail.class.getName(), next.getComponent().getClassName());

        EquipmentDetail detail = Robolectric.buildActivity(EquipmentDetail.class, next).setup().get();
        final RecyclerView rows = detail.findViewById(R.id.recyclerView);
        // The detail has ten rows in all. Row 1 is the attribute header, row 2 an attribute, row 5
        // a file, row 7 a maintenance record and row 9 a part.
        Screens.waitFor(() -> rows.getChildCount() == 10);
        // The detail is asked for by DeviceID, and the picture name pic-501 follows that id.
        assertEquals("501", Backend.last("api/LYUT/equipmentDetail").fields.get("DeviceID"));
        // the picture is fetched from the file server
        Screens.waitFor(() -> Backend.last("/factoryCloud/uploads/LYUT/equipment/pic-501.png") != null);
        assertEquals(List.of("設備屬性"), Screens.texts(rows.getChildAt(1)));
        assertEquals(List.of("廠牌", "三菱重工"), Screens.texts(rows.getChildAt(2)));
        assertEquals(List.of("操作手冊.pdf"), Screens.texts(rows.getChildAt(5)));
        assertEquals(List.of("1號堆取料機", "2026/10/15", "更換軸承"), Screens.texts(rows.getChildAt(7)));
        assertEquals(List.of("滾動軸承 6312", "12個"), Screens.texts(rows.getChildAt(9)));

        // A file name starts ACTION_VIEW on the server base from the factorycloud.server property
        // plus the file's upload path.
        rows.getChildAt(5).findViewById(R.id.tvFileName).performClick();
        Intent file = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, file.getAction());
        assertEquals(System.getProperty("factorycloud.server") + "/factoryCloud/uploads/LYUT/equipment/f-501-1.pdf", file.getData().toString());

        // A record row opens the maintenance screen.
        rows.getChildAt(7).findViewById(R.id.layout1).performClick();
        Intent record = shadowOf(detail).getNextStartedActivity();
        assertEquals(EquipmentDetailMaintenanceData.class.getName(), record.getComponent().getClassName());
        EquipmentDetailMaintenanceData data = Robolectric.buildActivity(EquipmentDetailMaintenanceData.class, record).setup().get();
        // Checked right after setup with no wait, so this screen fills in its fields while it is
        // created rather than from a later answer.
        assertEquals("LY-SR-001", ((TextView) data.findViewById(R.id.tvEQNOValue)).getText().toString());
        assertEquals("軸承異音", ((TextView) data.findViewById(R.id.tvABMODELNMValue)).getText().toString());
        assertEquals("處理說明", ((TextView) data.findViewById(R.id.tvTRNCOMT)).getText().toString());

        // JWUT's list and detail are code of their own: its item's detail is asked of its site
        Equipment jwut = Robolectric.buildActivity(Equipment.class, new Intent().putExtra("mode", "JWUT").putExtra("titleName", "設備狀態")).setup().get();
        final RecyclerView jwutList = jwut.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> jwutList.getChildCount() > 1);
        jwutList.getChildAt(1).findViewById(R.id.layout1).performClick();
        final RecyclerView jwutRows = Robolectric.buildActivity(EquipmentDetail.class, shadowOf(jwut).getNextStartedActivity()).setup().get().findViewById(R.id.recyclerView);
        Screens.waitFor(() -> jwutRows.getChildCount() == 10);
        // The JWUT item is asked of the JWUT endpoint by its own DeviceID.
        assertEquals("601", Backend.last("api/JWUT/equipmentDetail").fields.get("DeviceID"));
    }

    @Test
    public void groupTitleFoldsAndUnfoldsItsItems() throws Exception {
        Equipment equipment = Robolectric.buildActivity(Equipment.class,
                new Intent().putExtra("mode", "LYUT").putExtra("titleName", "設備狀態")).setup().get();
        final RecyclerView list = equipment.findViewById(R.id.recyclerView);
        // The list starts with five rows.
        Screens.waitFor(() -> list.getChildCount() == 5);
        // Tapping the first group title folds it, hiding its two items and leaving three rows.
        list.getChildAt(0).findViewById(R.id.title).performClick();
        Screens.waitFor(() -> Screens.texts(list).equals(List.of("輸煤機", "皮帶機", "BC-01輸送帶")));
        // Tapping the same title again brings the two items back, for five rows.
        list.getChildAt(0).findViewById(R.id.title).performClick();
        Screens.waitFor(() -> Screens.texts(list).size() == 5);
    }
}
