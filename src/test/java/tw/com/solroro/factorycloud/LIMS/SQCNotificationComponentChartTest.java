/*
 * Robolectric tests of the SQC history trend chart, opened two ways: from a component row's chart
 * button, or directly with a message's JSON extra. Each test resets the local Backend. It drives
 * the screens through intents and waits for the chart to get data. It then checks both the request
 * fields sent and the series drawn. The "mode" extra picks the API family: "ML" requests go to
 * api/LIMS and "JW" requests go to api/JW_LIMS. The last test answers with an empty value list to
 * reach the no-data path.
 */
package tw.com.solroro.factorycloud.LIMS;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.factorycloud.Screens.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;

import backend.Backend;
import tw.com.solroro.factorycloud.R;

// SQC trend chart of a component, from the component list and from a message.
@RunWith(RobolectricTestRunner.class)
public class SQCNotificationComponentChartTest {

    /**
     * Fixed millisecond timestamp that range() builds the expected date label from; the label on
     * screen only matches if the default trend answer ends at this time.
     */
    private static final long NEWEST = 1796860800000L;

    @Before
    public void setUp() throws Exception {
        // Reset follows start so each test begins without requests or answers left from an earlier
        // test, which the Backend.last checks below rely on.
        Backend.start();
        Backend.reset();
    }

    /**
     * Expected label of the six-day window, with both ends formatted the same way and joined by "
     * ~ ". For example, NEWEST minus 5 × 86,400,000 ms gives the first day, and the six days match
     * the six points checked at index 0 to 5.
     */
    private static String range() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd");
        return day.format(NEWEST - 5 * 86400000L) + " ~ " + day.format(NEWEST);
    }

    @Test
    public void chartOfAComponentOfTheList() throws Exception {
        // The list opens in ML mode for one sampling point, with the option-set extras present but
        // empty.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SQCNotificationComponentList.class)
                .putExtra("mode", "ML").putExtra("PLANT", "FPC").putExtra("PLANT_UNIT", "FPC/PE/1").putExtra("samplingPoint", "53TBFPCT001")
                .putExtra("APPLY_NO", "").putExtra("SETPURPOSE", "").putExtra("REALPURPOSE", "").putExtra("BATCH_NAME", "").putExtra("GRADENAME", "");
        final SQCNotificationComponentList components = Robolectric.buildActivity(SQCNotificationComponentList.class, start).setup().get();
        final RecyclerView list = components.findViewById(R.id.recyclerView);
        // The rows arrive asynchronously, so the test waits for the two rows of the default answer
        // before tapping one.
        waitFor(() -> count(list) == 2);
        row(list, 0).findViewById(R.id.tvChart).performClick();
        // The started intent is only recorded, not run, so it is taken here and used to build the
        // chart screen by hand, keeping the extras the row put in.
        Intent next = shadowOf(components).getNextStartedActivity();
        assertEquals(SQCNotificationComponentChart.class.getName(), next.getComponent().getClassName());

        final SQCNotificationComponentChart chart = Robolectric.buildActivity(SQCNotificationComponentChart.class, next).setup().get();
        final LineChart lines = chart.findViewById(R.id.chart1);
        waitFor(() -> lines.getData() != null);
        // The analysis code and component name in the request come from the tapped first row,
        // passed on through the intent.
        Backend.Request request = Backend.last("api/LIMS/SQCHistoryTrendData");
        assertEquals("MI", request.fields.get("analysis"));
        assertEquals("熔融指數", request.fields.get("componentName"));
        // The title is the component name, then the unit in " ( ... ) ", with the trailing space.
        assertEquals("熔融指數 ( g/10min ) ", ((TextView) chart.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(range(), ((TextView) chart.findViewById(R.id.tvRecord_TimeValue)).getText().toString());
        // Eight series are drawn. Series 0 is the average line and series 5 a flat line at 2.8.
        // Series 7 holds the measured values.
        assertEquals(8, lines.getData().dataSets.size());
        assertEquals("平均值", line(lines, 0).label);
        assertEquals(2.2f, line(lines, 0).values.get(0).getY(), 0.001f);
        assertEquals(2.8f, line(lines, 5).values.get(0).getY(), 0.001f);
        // the values oldest first: the last answered value comes first
        assertEquals(2.2f, line(lines, 7).values.get(0).getY(), 0.001f);
        // Index 5 is the sixth and last point, so the value list is as long as the six-day window.
        assertEquals(2.1f, line(lines, 7).values.get(5).getY(), 0.001f);
    }

    @Test
    public void chartOfAMessagesComponent() throws Exception {
        // The message path skips the list: plant, unit, sampling point, component name and unit
        // all come from the JsonData string.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SQCNotificationComponentChart.class).putExtra("mode", "JW")
                .putExtra("JsonData", "{\"plant\":\"FPC\",\"plantUnit\":\"FPC/VCM/1\",\"samplingPoint\":\"JWVCM101\",\"componentName\":\"熔融指數\",\"unit\":\"g/10min\",\"GRADENAME\":\"\"}");
        final SQCNotificationComponentChart chart = Robolectric.buildActivity(SQCNotificationComponentChart.class, start).setup().get();
        final LineChart lines = chart.findViewById(R.id.chart1);
        waitFor(() -> lines.getData() != null);
        // JW mode sends to the JW_LIMS path, and the sampling point is taken from the JSON.
        assertEquals("JWVCM101", Backend.last("api/JW_LIMS/SQCHistoryTrendData").fields.get("samplingPoint"));
        assertEquals("熔融指數 ( g/10min ) ", ((TextView) chart.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.VISIBLE, lines.getVisibility());
        assertEquals(6, line(lines, 7).values.size());
    }

    @Test
    public void noValuesShowsNoData() throws Exception {
        // An empty value list, with AVG and STD zero, is the case that must give the no-data
        // screen.
        Backend.answer("api/LIMS/SQCHistoryTrendData", "{\"result\":\"SUCCESS\",\"data\":{\"AVG\":0,\"STD\":0,\"values\":[]}}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SQCNotificationComponentChart.class).putExtra("mode", "ML")
                .putExtra("plant", "FPC").putExtra("plantUnit", "FPC/PE/1").putExtra("samplingPoint", "53TBFPCT001").putExtra("analysis", "DENS")
                .putExtra("componentName", "密度").putExtra("APPLY_NO", "").putExtra("SETPURPOSE", "").putExtra("REALPURPOSE", "")
                .putExtra("BATCH_NAME", "").putExtra("GRADENAME", "");
        final SQCNotificationComponentChart chart = Robolectric.buildActivity(SQCNotificationComponentChart.class, start).setup().get();
        final TextView range = chart.findViewById(R.id.tvRecord_TimeValue);
        // On no data only the date label is filled, so the test waits on it rather than on chart
        // data.
        waitFor(() -> range.getText().length() > 0);
        assertEquals("查無資料", range.getText().toString());
        // The chart is hidden (GONE) rather than drawn empty.
        assertEquals(View.GONE, chart.findViewById(R.id.chart1).getVisibility());
    }
}
