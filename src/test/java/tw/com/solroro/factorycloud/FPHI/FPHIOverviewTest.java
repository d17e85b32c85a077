/*
 * Tests the project overview list against the test backend. It covers the query the list sends,
 * filtering by the type and status passed in the intent, a local filter by number typed into the
 * search field, the search dialog with its date rules, and a refused load. Every test starts and
 * resets the backend and logs in. open rebuilds the activity each time and waits only for an
 * adapter.
 */
package tw.com.solroro.factorycloud.FPHI;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import tw.com.solroro.factorycloud.FPHI.OverViewDetail.FPHIOverView_Detail;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Screens;
import tw.com.solroro.factorycloud.Util.JSONKey;

@RunWith(RobolectricTestRunner.class)
public class FPHIOverviewTest {
    FPHIOverview activity;
    RecyclerView list;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        Screens.logIn();
    }

    /**
     * Overwrites the activity and list fields, so a second call within one test reads only the new
     * screen.
     */
    private void open(Intent intent) throws Exception {
        activity = Robolectric.buildActivity(FPHIOverview.class, intent).setup().get();
        list = activity.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> list.getAdapter() != null);
    }

    /**
     * Returns the combined label shown in a row's tvContent, which is what the number filter
     * matches against.
     */
    private String number(int position) {
        return ((TextView) Screens.row(list, position).findViewById(R.id.tvContent)).getText().toString();
    }

    @Test
    public void listShowsTheProjectsOfATypeAndStatusFiltersByNumberAndOpensOne() throws Exception {
        // With formtype and desc_status in the intent, only the matching project is listed, and
        // the query's end date is the home screen's endDate.
        open(new Intent().putExtra("formtype", 1).putExtra("desc_status", "processing"));
        assertEquals(FPHIEcommerce.endDate, Backend.last("api/FHIEC/getProjectList").fields.get(JSONKey.dtend));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("C002/南亞/訂單編號Q2026-002", number(0));
        assertEquals("進行中", ((TextView) Screens.row(list, 0).findViewById(R.id.tvStatus)).getText().toString());

        // An empty intent lists all nine projects. Typing in the search field filters the list in
        // place with no request and no wait, leaving the two whose label contains the text.
        open(new Intent());
        assertEquals(9, list.getAdapter().getItemCount());
        ((EditText) activity.findViewById(R.id.etSearch)).setText("E2026");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("C001/台塑/工程編號E2026-021", number(0));

        // The detail screen gets sn as a string and the title for the project's form type.
        Screens.row(list, 0).findViewById(R.id.layout1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(FPHIOverView_Detail.class.getName(), detail.getComponent().getClassName());
        assertEquals("301", detail.getStringExtra("sn"));
        assertEquals("售價核定表", detail.getStringExtra("titleName"));
    }

    @Test
    public void searchDialogQueriesTheDatesAndFiltersByTypeAndStatuses() throws Exception {
        open(new Intent());
        shadowOf(activity).clickMenuItem(R.id.searchkey);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Chooses type 3, ticks two status boxes and picks a start date. Month index 8 is sent as
        // month 09 because picker months are zero-based; the end date is not picked, so the dialog
        // keeps the value it was filled with.
        dialog.findViewById(R.id.C3layout).performClick();
        dialog.findViewById(R.id.CBsigning).performClick();
        dialog.findViewById(R.id.CBcompleted).performClick();
        dialog.findViewById(R.id.StartDateLayout).performClick();
        pick(2026, 8, 1);
        dialog.findViewById(R.id.Searchlayout).performClick();
        // The search result replaces the list, so the test waits for the count to reach two.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 2);

        assertEquals("2026-09-01", Backend.last("api/FHIEC/getProjectList").fields.get(JSONKey.dtstart));
        assertEquals("2026-12-10", Backend.last("api/FHIEC/getProjectList").fields.get(JSONKey.dtend));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("C001/台塑/工程編號E2026-021", number(0));
        assertEquals("C004/台朔/工程編號E2026-022", number(1));
    }

    @Test
    public void theSearchDatesNeedAStartAndKeepTheEndAfterIt() throws Exception {
        open(new Intent());
        shadowOf(activity).clickMenuItem(R.id.searchkey);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.tvEndDate)).setText("");
        // With the end field cleared, a tap on it is refused with a toast asking for a start date
        // first.
        dialog.findViewById(R.id.EndDateLayout).performClick();
        assertEquals("請先選擇開始日期", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.StartDateLayout).performClick();
        pick(2026, 8, 1);
        // An end picked before the start is moved up to the start, so the end never falls before
        // it.
        dialog.findViewById(R.id.EndDateLayout).performClick();
        pick(2026, 7, 15);
        assertEquals("2026-09-01", ((TextView) dialog.findViewById(R.id.tvEndDate)).getText().toString());
    }

    /**
     * Sets the date, confirms it, and waits for the picker to close, so the dialog's fields hold
     * the new value before the caller reads them.
     */
    private void pick(int year, int month, int day) throws Exception {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> !picker.isShowing());
    }

    @Test
    public void clearingTheNumberShowsTheTypeAndStatusListOnceAgain() throws Exception {
        open(new Intent().putExtra("formtype", 1).putExtra("desc_status", "signing"));
        EditText search = activity.findViewById(R.id.etSearch);
        // The number filter keeps the one signing project; clearing the filter must bring back the
        // list for that type and status.
        search.setText("Q2026");
        assertEquals(1, list.getAdapter().getItemCount());
        search.setText("");
        // Clearing the search sends a second getProjectList request. Waiting for it and for the
        // progress dialog to close makes sure the reloaded list is the one read.
        Screens.waitFor(() -> Backend.requests().size() == 2 && !activity.progressDialog.isShowing());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("C001/台塑/訂單編號Q2026-001", number(0));
    }

    @Test
    public void aNumberTypedAfterARefusedLoadListsNothing() throws Exception {
        // The backend answers with a NO_PERMISSION result, and the screen shows that result as a
        // toast.
        Backend.answer("api/FHIEC/getProjectList", "{\"result\":\"NO_PERMISSION\"}");
        activity = Robolectric.buildActivity(FPHIOverview.class, new Intent()).setup().get();
        Screens.waitFor(() -> "NO_PERMISSION".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.etSearch)).setText("E2026");
        // After a refused load the number filter leaves no list, and the test expects
        // Screens.count to give -1 for it.
        assertEquals(-1, Screens.count(activity.findViewById(R.id.recyclerView)));
    }
}
