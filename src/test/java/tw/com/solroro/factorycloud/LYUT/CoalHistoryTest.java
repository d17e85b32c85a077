/*
 * Covers the coal receiving history: the lot list, one lot's detail, and a supplier's averages
 * over a date range. Each screen reads mode from its intent and asks that site's endpoint, and the
 * tests check the request's fields with Backend.last. The average path runs list menu →
 * calculation screen → supplier picker → back to calculation. The picked supplier, the two picked
 * dates and the calculation menu then produce one request. An empty supplier stops the calculation
 * before any request is sent.
 */
package tw.com.solroro.factorycloud.LYUT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Screens;

// The coal receiving history, one lot's quality data, a supplier's averages over a date range.
@RunWith(RobolectricTestRunner.class)
public class CoalHistoryTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    private static Intent menuEntry(String mode) {
        // as MainActivityAdapter opens ML_LYUT_CoalHistory (LY_COAL_RESUME / JW_COAL_RESUME)
        return new Intent().putExtra("mode", mode).putExtra("titleName", "充配履歷");
    }

    @Test
    public void lotsListedAndOneLotsQualityShown() throws Exception {
        CoalHistory list = Robolectric.buildActivity(CoalHistory.class, menuEntry("LYUT")).setup().get();
        final RecyclerView rv = list.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> rv.getChildCount() > 0);
        assertEquals("充配履歷", ((TextView) list.findViewById(R.id.toolbar_title)).getText().toString());
        // Each row shows supplier, lot number, tonnage and arrival date.
        assertEquals(List.of("印尼煤炭公司", "LY-2026-031", "65000 MT", "2026/11/20"), Screens.texts(rv.getChildAt(0)));
        assertTrue(Backend.last("api/LYUT/coalHistoryList") != null);

        // Tapping a row opens the detail and passes the site on as mode.
        rv.getChildAt(0).findViewById(R.id.layoutItem).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(CoalHistoryDetail.class.getName(), next.getComponent().getClassName());
        assertEquals("LYUT", next.getStringExtra("mode"));

        CoalHistoryDetail detail = Robolectric.buildActivity(CoalHistoryDetail.class, next).setup().get();
        final RecyclerView rows = detail.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> rows.getChildCount() > 0);
        // The toolbar shows the tapped lot's number, and the detail is asked for by PID.
        assertEquals("LY-2026-031", ((TextView) detail.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("1201", Backend.last("api/LYUT/coalHistoryDetail").fields.get("PID"));
        // Rows 0 and 4 are section headers, and the rows between them are label and value pairs.
        assertEquals(List.of("基本資料"), Screens.texts(rows.getChildAt(0)));
        assertEquals(List.of("到港日期", "2026/11/20"), Screens.texts(rows.getChildAt(1)));
        assertEquals(List.of("船名", "海王星號"), Screens.texts(rows.getChildAt(3)));
        assertEquals(List.of("品質分析"), Screens.texts(rows.getChildAt(4)));

        // JWUT's lot is read by code of its own (its list only differs by address): it is asked of its site
        final RecyclerView jwut = Robolectric.buildActivity(CoalHistoryDetail.class, new Intent().putExtra("mode", "JWUT").putExtra("PID", 2301)
                .putExtra("Con", "JW-2026-011")).setup().get().findViewById(R.id.recyclerView);
        Screens.waitFor(() -> jwut.getChildCount() > 0);
        assertEquals(List.of("到港日期", "2026/11/25"), Screens.texts(jwut.getChildAt(1)));
    }

    @Test
    public void noLotsShowsNoContent() throws Exception {
        // An empty data array.
        Backend.answer("api/LYUT/coalHistoryList", "{\"result\":\"SUCCESS\",\"data\":[]}");
        final CoalHistory list = Robolectric.buildActivity(CoalHistory.class, menuEntry("LYUT")).setup().get();
        final LinearLayout layoutText = list.findViewById(R.id.layoutText);
        // With no lots, layoutText is shown with its no-content text instead of rows.
        Screens.waitFor(() -> layoutText.getVisibility() == View.VISIBLE);
        assertEquals("無內容", ((TextView) list.findViewById(R.id.tv1)).getText().toString());
    }

    /**
     * Opens the date dialog from a field, sets the date and confirms it. It then idles the main
     * looper, so the field's text is updated before the caller asserts. The month is zero-based:
     * month 0 shows as 1 and month 10 as 11, and the day is not padded (5 shows as 5).
     */
    private static void pickDate(CoalHistoryAverageCalculation calculation, int field, int year, int month, int day) {
        calculation.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void supplierPickedAndAveragesShown() throws Exception {
        CoalHistory list = Robolectric.buildActivity(CoalHistory.class, menuEntry("LYUT")).setup().get();
        // The average menu item opens the calculation screen.
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_average));
        Intent average = shadowOf(list).getNextStartedActivity();
        assertEquals(CoalHistoryAverageCalculation.class.getName(), average.getComponent().getClassName());

        CoalHistoryAverageCalculation calculation = Robolectric.buildActivity(CoalHistoryAverageCalculation.class, average).setup().get();
        // Tapping the supplier field opens the picker screen.
        calculation.findViewById(R.id.tvSupplier).performClick();
        Intent pick = shadowOf(calculation).getNextStartedActivity();
        assertEquals(CoalHistoryAverageInitial.class.getName(), pick.getComponent().getClassName());

        CoalHistoryAverageInitial initial = Robolectric.buildActivity(CoalHistoryAverageInitial.class, pick).setup().get();
        final RecyclerView suppliers = initial.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> suppliers.getChildCount() == 2);
        String supplier = ((TextView) suppliers.getChildAt(1).findViewById(R.id.tv1)).getText().toString();
        // The test delivers no activity result, yet the calculation screen's field takes the
        // picked name; the picker also finishes itself.
        suppliers.getChildAt(1).findViewById(R.id.layout1).performClick();
        assertTrue(initial.isFinishing());
        assertEquals(supplier, ((TextView) calculation.findViewById(R.id.tvSupplier)).getText().toString());

        pickDate(calculation, R.id.tvBegin, 2026, 0, 5);
        pickDate(calculation, R.id.tvend, 2026, 10, 30);
        assertEquals("2026/1/5", ((TextView) calculation.findViewById(R.id.tvBegin)).getText().toString());
        // The request carries the supplier and both dates exactly as the fields show them.
        calculation.onOptionsItemSelected(new RoboMenuItem(R.id.action_calculation));
        final RecyclerView rows = calculation.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> rows.getChildCount() > 0);
        Backend.Request sent = Backend.last("api/LYUT/coalHistoryAverageCalculation");
        assertEquals(supplier, sent.fields.get("Sup"));
        assertEquals("2026/1/5", sent.fields.get("beginDate"));
        assertEquals("2026/11/30", sent.fields.get("endDate"));
        // The answer is shown as a section header followed by label and value rows.
        assertEquals(List.of("工業分析"), Screens.texts(rows.getChildAt(0)));
        assertEquals(List.of("全水分", "17.5"), Screens.texts(rows.getChildAt(1)));
        assertEquals(List.of("碳", "72.1"), Screens.texts(rows.getChildAt(4)));

        // JWUT's suppliers and averages are code of their own: the supplier picked there is what its site is asked
        CoalHistoryAverageCalculation jwut = Robolectric.buildActivity(CoalHistoryAverageCalculation.class, new Intent().putExtra("mode", "JWUT")).setup().get();
        jwut.findViewById(R.id.tvSupplier).performClick();
        final RecyclerView jwutSuppliers = Robolectric.buildActivity(CoalHistoryAverageInitial.class, shadowOf(jwut).getNextStartedActivity()).setup().get().findViewById(R.id.recyclerView);
        Screens.waitFor(() -> jwutSuppliers.getChildCount() == 2);
        jwutSuppliers.getChildAt(1).findViewById(R.id.layout1).performClick();
        jwut.onOptionsItemSelected(new RoboMenuItem(R.id.action_calculation));
        Screens.waitFor(() -> Backend.last("api/JWUT/coalHistoryAverageCalculation") != null);
        // The second supplier on the JWUT picker is the one sent as Sup.
        assertEquals("南非煤業", Backend.last("api/JWUT/coalHistoryAverageCalculation").fields.get("Sup"));
    }

    @Test
    public void calculationWithoutSupplierOnlyToasts() throws Exception {
        CoalHistoryAverageCalculation calculation = Robolectric.buildActivity(CoalHistoryAverageCalculation.class,
                new Intent().putExtra("mode", "LYUT")).setup().get();
        ((TextView) calculation.findViewById(R.id.tvSupplier)).setText("");
        calculation.onOptionsItemSelected(new RoboMenuItem(R.id.action_calculation));
        assertEquals("供應商不能空白", ShadowToast.getTextOfLatestToast());
        // An empty supplier gives only the toast, and no calculation request is sent at all.
        assertEquals(null, Backend.last("coalHistoryAverageCalculation"));
    }
}
