/*
 * Walks the IoT monitoring flow from the equipment list with its send-to-group switch, to a
 * device's current component values, to one component's history chart. Each screen is started from
 * the intent the previous one recorded, after waiting for its backend answer. The requests are
 * checked for the fields carried forward from each pick.
 */
package tw.com.solroro.factorycloud.LIMS;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.factorycloud.Screens.*;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import tw.com.solroro.factorycloud.R;

// IoT monitoring, devices by equipment -> a device's components -> one's chart with range and alarm lines.
@RunWith(RobolectricTestRunner.class)
public class IOTSearchTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        // The notification flag is answered as on, so the group switch starts checked and a click
        // must send false.
        Backend.answer("api/LIMS/getIOTNotificationToFPCIM", "{\"result\":\"SUCCESS\",\"data\":{\"aid\":4,\"IS_NOTIFY\":true}}");
    }

    @Test
    public void devicesComponentsAndAComponentsChart() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), IOTSearch.class).putExtra("mode", "IOT").putExtra("titleName", "IoT監控");
        final IOTSearch search = Robolectric.buildActivity(IOTSearch.class, start).setup().get();
        final ExpandableListView devices = search.findViewById(R.id.EXPANListView);
        final Switch group = search.findViewById(R.id.GroupSwitch);
        // Both conditions are needed because the device list and the switch state arrive in
        // separate answers.
        waitFor(() -> devices.getExpandableListAdapter() != null && group.isChecked());
        assertEquals("IoT監控", ((TextView) search.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("冷卻水塔", devices.getExpandableListAdapter().getGroup(0));
        assertEquals("CT-01", text(child(devices, 0, 0), R.id.tv1));
        group.performClick();
        // A click flips the switch and the screen sends the new state; last() stays null until
        // that request exists.
        waitFor(() -> Backend.last("api/LIMS/setIOTNotificationToFPCIM") != null);
        assertEquals("false", Backend.last("api/LIMS/setIOTNotificationToFPCIM").fields.get("IS_NOTIFY"));

        clickChild(devices, 0, 0);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(IOTComponentList.class.getName(), next.getComponent().getClassName());

        final IOTComponentList components = Robolectric.buildActivity(IOTComponentList.class, next).setup().get();
        final RecyclerView list = components.findViewById(R.id.recyclerView);
        waitFor(() -> count(list) == 2);
        // The component request carries the instrument number together with the equipment group
        // and the device picked in the list.
        Backend.Request request = Backend.last("api/LIMS/IOTRealTimeData");
        assertEquals("IOT001", request.fields.get("INSTRU_NO"));
        assertEquals("冷卻水塔", request.fields.get("EQP"));
        assertEquals("CT-01", request.fields.get("DEVICE"));
        View temperature = row(list, 0);
        assertEquals("水溫", text(temperature, R.id.tv1));
        // A value is shown with its unit, and its range as lower ~ upper.
        assertEquals("31.5 °C", text(temperature, R.id.tvA_Set));
        assertEquals("25.0 ~ 35.0", text(temperature, R.id.tvB_Set));
        // INVISIBLE, unlike GONE, keeps the view's space so rows stay aligned while the second
        // component shows no range.
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.tvB_Set).getVisibility());

        temperature.findViewById(R.id.tvChart).performClick();
        next = shadowOf(components).getNextStartedActivity();
        assertEquals(IOTChart.class.getName(), next.getComponent().getClassName());

        final IOTChart chart = Robolectric.buildActivity(IOTChart.class, next).setup().get();
        final LineChart lines = chart.findViewById(R.id.chart1);
        waitFor(() -> lines.getData() != null);
        assertEquals("水溫", Backend.last("api/LIMS/IOTHistoryData").fields.get("COMPONENT"));
        // The title is the component name with its unit in parentheses, followed by a trailing
        // space.
        assertEquals("水溫 (°C) ", ((TextView) chart.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("警報設定：啟用", ((TextView) chart.findViewById(R.id.tvRecord_TimeValue)).getText().toString());
        // Of the five data sets, index 0 holds the readings, index 1 the upper limit at 35, and
        // index 4 the alarm lower limit at 26, checked at its fourth point. Float readings are
        // compared with a 0.001 tolerance.
        assertEquals(5, lines.getData().dataSets.size());
        assertEquals(30.9f, line(lines, 0).values.get(0).getY(), 0.001f);
        assertEquals("上限", line(lines, 1).label);
        assertEquals(35f, line(lines, 1).values.get(0).getY(), 0f);
        assertEquals("警報下限", line(lines, 4).label);
        assertEquals(26f, line(lines, 4).values.get(3).getY(), 0f);
    }
}
