/*
 * Follows the instrument monitoring flow from a grouped list of current readings to one reading's
 * history chart. The chart screen first asks for today's history, then asks again for the day
 * chosen in the menu's date dialog. The test reads each request's fields to check the date format
 * and the equipment and component carried over from the list.
 */
package tw.com.solroro.factorycloud.LIMS;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.factorycloud.Screens.*;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import backend.Backend;
import tw.com.solroro.factorycloud.R;

// Instrument monitoring, instruments by equipment -> one's history chart for the day picked.
@RunWith(RobolectricTestRunner.class)
public class InstrumentTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    @Test
    public void instrumentsThenHistoryOfTheDayPicked() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), Instrument.class).putExtra("titleName", "高值儀器監控");
        final Instrument instruments = Robolectric.buildActivity(Instrument.class, start).setup().get();
        final RecyclerView list = instruments.findViewById(R.id.recyclerView);
        // Row 0 is the equipment header and row 1 is the helium level reading under it.
        waitFor(() -> count(list) == 3);
        assertEquals("高值儀器監控", ((TextView) instruments.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("NMR核磁共振儀", text(row(list, 0), R.id.limsmenutitle));
        View helium = row(list, 1);
        assertEquals("液氦液位", text(helium, R.id.tvCOMPONENT_NAME));
        // The result is shown with its unit; the two limits are shown as bare numbers.
        assertEquals("72.5 %", text(helium, R.id.tvRESULT_TEXT));
        assertEquals("50.0", text(helium, R.id.tvMIN_LIMIT));
        assertEquals("100.0", text(helium, R.id.tvMAX_LIMIT));

        helium.findViewById(R.id.layout1).performClick();
        Intent next = shadowOf(instruments).getNextStartedActivity();
        assertEquals(InstrumentChart.class.getName(), next.getComponent().getClassName());

        // The chart request uses the component code HE_LEVEL, while the title uses the component's
        // display name.
        final InstrumentChart chart = Robolectric.buildActivity(InstrumentChart.class, next).setup().get();
        final LineChart lines = chart.findViewById(R.id.chart1);
        waitFor(() -> lines.getData() != null);
        Calendar today = Calendar.getInstance();
        Backend.Request request = Backend.last("api/LIMS/instrumentHistoryData");
        assertEquals("NMR核磁共振儀", request.fields.get("EQP"));
        assertEquals("HE_LEVEL", request.fields.get("COMPONENT"));
        // SELECT_DATE is year/month/day with a one-based month and no zero padding, so 5 December
        // 2026 becomes 2026/12/5; here the expected value is built from the clock at run time.
        assertEquals(today.get(Calendar.YEAR) + "/" + (today.get(Calendar.MONTH) + 1) + "/" + today.get(Calendar.DATE), request.fields.get("SELECT_DATE"));
        assertEquals("液氦液位 (%) ", ((TextView) chart.findViewById(R.id.toolbar_title)).getText().toString());
        // The data set's label repeats the title text, trailing space included.
        assertEquals("液氦液位 (%) ", line(lines, 0).label);
        assertEquals(4, line(lines, 0).values.size());
        assertEquals(73.0f, line(lines, 0).values.get(0).getY(), 0.001f);

        // The date dialog is opened from an options menu item, not from a view.
        shadowOf(chart).clickMenuItem(R.id.action_calender);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 11 is December and the next request is expected
        // to carry 2026/12/5.
        picker.updateDate(2026, 11, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "2026/12/5".equals(Backend.last("api/LIMS/instrumentHistoryData").fields.get("SELECT_DATE")));
    }
}
