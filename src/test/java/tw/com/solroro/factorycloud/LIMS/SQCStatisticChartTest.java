/*
 * Robolectric tests of the SQC statistics chart for the ticked plants. It shows one series per
 * plant for all alarm types or for one type, cut to a chosen period. open() passes the mode and
 * the plants as a JSON array string. Each test waits for the chart data. The tests change the
 * answer to check the period cut, the no-data label and a failed load.
 */
package tw.com.solroro.factorycloud.LIMS;

import static org.junit.Assert.assertEquals;
import static tw.com.solroro.factorycloud.Screens.*;

import android.content.Intent;
import android.widget.TextView;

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

// The SQC statistics of the plants ticked, by type and period.
@RunWith(RobolectricTestRunner.class)
public class SQCStatisticChartTest {

    /**
     * Fixed millisecond timestamp that the expected dates are built from; it is also the newest
     * time of the 40-day answer built below.
     */
    private static final long NEWEST = 1796860800000L;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    /**
     * The plants extra is a JSON array string, sent on unchanged as the "plants" field of the
     * request.
     */
    private SQCStatisticChart open(String mode) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SQCStatisticChart.class)
                .putExtra("mode", mode).putExtra("plants", "[\"FPC\",\"FCFC\"]");
        return Robolectric.buildActivity(SQCStatisticChart.class, start).setup().get();
    }

    @Test
    public void seriesOfAllTypesThenOfOneType() throws Exception {
        SQCStatisticChart chart = open("JW");
        final LineChart lines = chart.findViewById(R.id.chart1);
        waitFor(() -> lines.getData() != null);
        assertEquals("[\"FPC\",\"FCFC\"]", Backend.last("api/JW_LIMS/SQCStatisticData").fields.get("plants"));
        assertEquals("統計結果", ((TextView) chart.findViewById(R.id.toolbar_title)).getText().toString());
        SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd");
        // The default answer spans five days: NEWEST minus 4 × 86,400,000 ms through NEWEST.
        assertEquals(day.format(NEWEST - 4 * 86400000L) + " ~ " + day.format(NEWEST),
                ((TextView) chart.findViewById(R.id.tvRecord_TimeValue)).getText().toString());
        // The all-types view has one series per plant: two here.
        assertEquals(2, lines.getData().dataSets.size());
        assertEquals("台塑仁武廠", line(lines, 0).label);
        assertEquals(7f, line(lines, 0).values.get(4).getY(), 0f);

        // The type A button swaps the chart to that type's single series, with no new request
        // waited for.
        chart.findViewById(R.id.btA).performClick();
        assertEquals(1, lines.getData().dataSets.size());
        assertEquals(3f, line(lines, 0).values.get(0).getY(), 0f);
    }

    @Test
    public void aPeriodKeepsTheNewestValues() throws Exception {
        // Builds 40 daily timestamps that end at NEWEST. The value at index i is the string "i",
        // so a point's Y shows which day it came from.
        StringBuilder times = new StringBuilder(), values = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            times.append(i == 0 ? "" : ",").append(NEWEST - (39 - i) * 86400000L);
            values.append(i == 0 ? "" : ",").append('"').append(i).append('"');
        }
        String series = "[{\"NAME\":\"台塑麥寮廠\",\"COLOR\":\"0000FF\",\"VALUES\":[" + values + "]}]";
        // TYPE_ALL and TYPE_A share the series, and the other types are empty.
        Backend.answer("api/LIMS/SQCStatisticData", "{\"result\":\"SUCCESS\",\"data\":{\"TIMESTAMP\":[" + times + "],\"TYPE_ALL\":" + series
                + ",\"TYPE_A\":" + series + ",\"TYPE_B\":[],\"TYPE_C\":[],\"TYPE_D\":[]}}");
        SQCStatisticChart chart = open("ML");
        final LineChart lines = chart.findViewById(R.id.chart1);
        waitFor(() -> lines.getData() != null);
        // The default period keeps the newest 30 of the 40 points, index 10 to 39, so the first Y
        // is 10 and the last is 39.
        assertEquals(30, line(lines, 0).values.size());
        assertEquals(10f, line(lines, 0).values.get(0).getY(), 0f);
        assertEquals(39f, line(lines, 0).values.get(29).getY(), 0f);

        // The three-month period covers all 40 days.
        chart.findViewById(R.id.btThreeMonth).performClick();
        assertEquals(40, line(lines, 0).values.size());
    }

    @Test
    public void noDataLeavesNoSpinner() throws Exception {
        // An empty TIMESTAMP, with no type keys, is the no-data case.
        Backend.answer("api/LIMS/SQCStatisticData", "{\"result\":\"SUCCESS\",\"data\":{\"TIMESTAMP\":[]}}");
        final SQCStatisticChart chart = open("ML");
        final TextView range = chart.findViewById(R.id.tvRecord_TimeValue);
        waitFor(() -> range.getText().length() > 0);
        assertEquals("查無資料", range.getText().toString());
        // The spinner must also close when there is nothing to draw.
        assertEquals(false, chart.progressDialog.isShowing());
    }

    @Test
    public void aPeriodAfterAFailedLoadKeepsTheScreen() throws Exception {
        Backend.answer("api/JW_LIMS/SQCStatisticData", "{\"result\":\"ERROR\",\"message\":\"busy\"}");
        final SQCStatisticChart chart = open("JW");
        // After the failed load the spinner closes. A period tap must then leave the chart without
        // data.
        waitFor(() -> !chart.progressDialog.isShowing());
        chart.findViewById(R.id.btThreeMonth).performClick();
        assertEquals(null, ((LineChart) chart.findViewById(R.id.chart1)).getData());
    }
}
