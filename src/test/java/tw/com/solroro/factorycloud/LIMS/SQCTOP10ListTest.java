/*
 * A Robolectric test of the SQC top-10 deviation list. It is opened from the plant-unit list's
 * Top10 menu item. The list must load once, show a deviation row's fields, and open that row's
 * component list with its mode, sampling point and grade.
 */
package tw.com.solroro.factorycloud.LIMS;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.factorycloud.Screens.*;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import tw.com.solroro.factorycloud.R;

// SQC top-10 deviations, from the plant-unit list's menu; a row opens its component list.
@RunWith(RobolectricTestRunner.class)
public class SQCTOP10ListTest {

    @Before
    public void setUp() throws Exception {
        // Start, then reset, so the request count below holds only this test's requests.
        Backend.start();
        Backend.reset();
    }

    @Test
    public void deviationsByPlantAndARowOpensItsComponents() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SQCNotificationUserPlantUnitList.class).putExtra("mode", "JW");
        SQCNotificationUserPlantUnitList units = Robolectric.buildActivity(SQCNotificationUserPlantUnitList.class, start).setup().get();
        shadowOf(units).clickMenuItem(R.id.Top10);
        Intent next = shadowOf(units).getNextStartedActivity();
        assertEquals(SQCTOP10List.class.getName(), next.getComponent().getClassName());

        final SQCTOP10List top = Robolectric.buildActivity(SQCTOP10List.class, next).setup().get();
        final ExpandableListView list = top.findViewById(R.id.EXPANListView);
        waitFor(() -> list.getExpandableListAdapter() != null);
        // Exactly one request to the deviation API, so building the screen must not load it twice.
        assertEquals(1, Backend.requests().stream().filter(r -> r.path.endsWith("api/JW_LIMS/SQCTopDeviationList")).count());
        // Child 1 of the first group shows a sampling point, a component, its grade and batch, and
        // two counts.
        View row = child(list, 0, 1);
        assertEquals("JWTK301", text(row, R.id.tv1));
        assertEquals("水分", text(row, R.id.tv2));
        assertEquals("槽號:TK628A 批號:B2612", text(row, R.id.tv3));
        assertEquals("1", text(row, R.id.tvACount));
        assertEquals("3", text(row, R.id.tvAllCount));

        // A tapped row opens the component list with its own sampling point and grade, and the
        // mode is kept as JW.
        row.findViewById(R.id.layout1).performClick();
        next = shadowOf(top).getNextStartedActivity();
        assertEquals(SQCNotificationComponentList.class.getName(), next.getComponent().getClassName());
        assertEquals("JW", next.getStringExtra("mode"));
        assertEquals("JWTK301", next.getStringExtra("samplingPoint"));
        assertEquals("TK628A", next.getStringExtra("GRADENAME"));
    }
}
