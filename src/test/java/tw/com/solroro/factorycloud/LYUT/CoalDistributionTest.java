/*
 * Opens CoalDistribution for each site and checks the totals and the MPAndroidChart data built
 * from the coalDistribution2 answer. shown() waits until the bar chart has data, because loading
 * is asynchronous. The LYUT request carries no type field. JWUT asks with type CIRCLE on opening
 * and sends SQUARE or CIRCLE again on each menu choice. Backend.answer replaces an answer for a
 * single test, to show an empty yard and stock received on only one date.
 */
package tw.com.solroro.factorycloud.LYUT;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieDataSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

import backend.Backend;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Screens;

// The coal-yard stock by position and origin country in the pie and bar charts, the totals,
// and for JWUT the circular/square yard switch.
@RunWith(RobolectricTestRunner.class)
public class CoalDistributionTest {

    @Before
    public void setUp() throws Exception {
        // Resetting also drops any answer an earlier test replaced; the empty-yard test relies on
        // this to get stock back after its own reset.
        Backend.start();
        Backend.reset();
    }

    private static String text(CoalDistribution screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Returns only after chart1 has data, so callers can read the charts and texts at once.
     */
    private static CoalDistribution shown(String mode) throws Exception {
        final CoalDistribution screen = Robolectric.buildActivity(CoalDistribution.class,
                new Intent().putExtra("mode", mode).putExtra("titleName", "煤撥卸")).setup().get();
        Screens.waitFor(() -> ((BarChart) screen.findViewById(R.id.chart1)).getData() != null);
        return screen;
    }

    @Test
    public void lyutStockByPositionAndCountryWithTotals() throws Exception {
        CoalDistribution screen = shown("LYUT");
        assertEquals("煤撥卸", text(screen, R.id.toolbar_title));
        // Totals are shown as a whole number followed by " MT".
        assertEquals("44500 MT", text(screen, R.id.tvCoalTotal));
        // The pillar positions are shown as start ~ end.
        assertEquals("3 ~ 11", text(screen, R.id.tvpillarPosition));
        assertEquals("6500 MT", text(screen, R.id.tvdailyCost));

        // one slice a position, coloured by the country of its coal
        PieDataSet pie = (PieDataSet) ((PieChart) screen.findViewById(R.id.piechart_1)).getData().getDataSetByIndex(0);
        // The pie has one slice per position. Pie index i is position i + 1, the same as the bars
        // (bar index 2 has x = 3). Index 0 has a colour that is not one of the country colours
        // below.
        assertEquals(32, pie.getEntryCount());
        assertEquals(Color.parseColor("#F45D01"), (int) pie.colors.get(2));
        assertEquals(Color.parseColor("#177E89"), (int) pie.colors.get(9));
        assertEquals(Color.parseColor("#2191FB"), (int) pie.colors.get(10));
        assertEquals(Color.parseColor("#EEEEEE"), (int) pie.colors.get(0));

        // one bar a position, one stack a receiving date
        BarDataSet bars = (BarDataSet) ((BarChart) screen.findViewById(R.id.chart1)).getData().getDataSetByIndex(0);
        assertEquals(32, bars.getEntryCount());
        // Entry index 2 is position 3, and its first stack holds 12000.5.
        BarEntry third = bars.getEntryForIndex(2);
        assertEquals(3f, third.getX(), 0f);
        assertEquals(12000.5f, third.yVals[0], 0f);
        // Position 10 (index 9) has its stock in the second stack.
        assertEquals(15000f, bars.getEntryForIndex(9).yVals[1], 0f);
        // The stack labels are country names, and their colours match the pie colours at positions
        // 3 and 10, so the two charts colour each country the same way.
        assertArrayEquals(new String[]{"印尼", "澳洲"}, bars.stackLabels);
        assertEquals(List.of(Color.parseColor("#F45D01"), Color.parseColor("#177E89")), bars.colors);
        // The LYUT request is sent without a type.
        assertNull(Backend.last("api/LYUT/coalDistribution2").fields.get("type"));
    }

    @Test
    public void jwutSwitchesBetweenTheCircularAndTheSquareYard() throws Exception {
        CoalDistribution screen = shown("JWUT");
        // JWUT opens on the circular yard, which sets both the title and the total's label.
        assertEquals("CIRCLE", Backend.last("api/JWUT/coalDistribution2").fields.get("type"));
        assertEquals("圓形煤場", text(screen, R.id.toolbar_title));
        assertEquals("圓形煤場煤炭總量", text(screen, R.id.tvAmountName));
        assertEquals("31000 MT", text(screen, R.id.tvCoalTotal));
        // The circular yard has 32 positions; the square yard has 21.
        assertEquals(32, ((BarChart) screen.findViewById(R.id.chart1)).getData().getDataSetByIndex(0).getEntryCount());

        // Clears requests, so the next last() can only be the one the SQUARE choice sends.
        Backend.reset();
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.SQUARE));
        // Waits for both the new request and the redrawn 21-position chart.
        Screens.waitFor(() -> Backend.last("api/JWUT/coalDistribution2") != null
                && ((BarChart) screen.findViewById(R.id.chart1)).getData().getDataSetByIndex(0).getEntryCount() == 21);
        assertEquals("SQUARE", Backend.last("api/JWUT/coalDistribution2").fields.get("type"));
        assertEquals("方形煤場", text(screen, R.id.toolbar_title));
        assertEquals("方形煤場煤炭總量", text(screen, R.id.tvAmountName));
        // The square yard hides the pie layout but keeps its space (INVISIBLE, not GONE).
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.pieChartLayout).getVisibility());

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.CIRCLE));
        // Choosing the circular yard again redraws 32 positions and shows the pie layout.
        Screens.waitFor(() -> ((BarChart) screen.findViewById(R.id.chart1)).getData().getDataSetByIndex(0).getEntryCount() == 32);
        assertEquals("CIRCLE", Backend.last("api/JWUT/coalDistribution2").fields.get("type"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pieChartLayout).getVisibility());
    }

    @Test
    public void anEmptyYardHidesThePieUntilTheYardHasStockAgain() throws Exception {
        // An empty coalList for the JWUT yard.
        Backend.answer("api/JWUT/coalDistribution2", "{\"result\":\"SUCCESS\",\"data\":{\"coalList\":[]}}");
        final CoalDistribution screen = Robolectric.buildActivity(CoalDistribution.class,
                new Intent().putExtra("mode", "JWUT").putExtra("titleName", "煤撥卸")).setup().get();
        final View pie = screen.findViewById(R.id.piechart_1);
        // With no stock the pie itself is GONE, which is different from the pie layout the square
        // yard makes INVISIBLE.
        Screens.waitFor(() -> pie.getVisibility() == View.GONE);

        // Reset drops the empty answer, so choosing CIRCLE loads the default stock, and the pie
        // comes back with data and the total.
        Backend.reset();
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.CIRCLE));
        Screens.waitFor(() -> pie.getVisibility() == View.VISIBLE && ((PieChart) pie).getData() != null);
        assertEquals("31000 MT", text(screen, R.id.tvCoalTotal));
    }

    @Test
    public void stockAllReceivedOnOneDateIsCharted() throws Exception {
        // A single record at position 7, with the pillar start and end both at 7.
        Backend.answer("api/LYUT/coalDistribution2", "{\"result\":\"SUCCESS\",\"data\":{\"pillarStartPosition\":7,\"pillarEndPosition\":7,"
                + "\"dailyCost\":5000,\"coalList\":[{\"id\":1,\"DateTime\":\"2026/11/18\",\"Value\":3000.0,\"Position\":7,\"Country\":\"美國\"}]}}");
        CoalDistribution screen = shown("LYUT");
        // The total equals the single record's value.
        assertEquals("3000 MT", text(screen, R.id.tvCoalTotal));
        PieDataSet pie = (PieDataSet) ((PieChart) screen.findViewById(R.id.piechart_1)).getData().getDataSetByIndex(0);
        // Pie index 6 is position 7, coloured for this record's country with a colour the default
        // data does not use.
        assertEquals(Color.parseColor("#FFDD55"), (int) pie.colors.get(6));
    }
}
