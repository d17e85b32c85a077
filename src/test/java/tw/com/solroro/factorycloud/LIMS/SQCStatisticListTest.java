/*
 * A Robolectric test of the statistics plant list. Calculating with no plant ticked shows a
 * message and opens nothing. Ticked plants are sent on to the chart as a JSON array with the mode.
 */
package tw.com.solroro.factorycloud.LIMS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.factorycloud.Screens.*;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import tw.com.solroro.factorycloud.R;

// SQC statistics, plants ticked before the chart opens.
@RunWith(RobolectricTestRunner.class)
public class SQCStatisticListTest {

    @Before
    public void setUp() throws Exception {
        // Start, then reset, so no requests or answers are left from an earlier test.
        Backend.start();
        Backend.reset();
    }

    @Test
    public void noPlantTickedIsRefusedThenTickedPlantsGoToTheChart() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SQCStatisticList.class).putExtra("mode", "ML");
        final SQCStatisticList screen = Robolectric.buildActivity(SQCStatisticList.class, start).setup().get();
        final RecyclerView plants = screen.findViewById(R.id.recyclerView);
        // The plants load asynchronously, so the test waits for the two rows of the default
        // answer.
        waitFor(() -> count(plants) == 2);
        assertEquals("FPC-台塑麥寮廠", text(row(plants, 0), R.id.tv1));

        // With nothing ticked, the calculate item only shows a message, and no activity is
        // started.
        shadowOf(screen).clickMenuItem(R.id.StartCalculate);
        assertEquals("請至少選擇一個廠處", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Tapping a row ticks it, and the tick is the check drawable.
        row(plants, 1).findViewById(R.id.layout1).performClick();
        ImageView tick = row(plants, 1).findViewById(R.id.imStatus);
        assertEquals(R.drawable.check, shadowOf(tick.getDrawable()).getCreatedFromResId());
        shadowOf(screen).clickMenuItem(R.id.StartCalculate);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SQCStatisticChart.class.getName(), next.getComponent().getClassName());
        // Only the ticked second plant is passed on, as a one-element JSON array of its code.
        assertEquals("[\"FCFC\"]", next.getStringExtra("plants"));
        assertEquals("ML", next.getStringExtra("mode"));
    }
}
