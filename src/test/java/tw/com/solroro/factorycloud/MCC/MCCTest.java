/*
 * Walks the MCC screens. MCCcheckAuth lists a system's factories from the MCC/checkAuth answer,
 * and tapping a row either shows a no-rights dialog or starts MCCgetAlarm. That started Intent is
 * then used to open MCCgetAlarm, which loads MCC/getAlarm for the factory. The second test answers
 * with an empty factory list, an empty alarm list and isAuth false, and checks the empty-text
 * layout and the no-rights dialog.
 */
package tw.com.solroro.factorycloud.MCC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.factorycloud.Screens.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import tw.com.solroro.factorycloud.R;

// MCC systems (CEMS, CWMS, BILLING): the factories with their rights, and a factory's alarm messages.
@RunWith(RobolectricTestRunner.class)
public class MCCTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from a reset Backend, so answers set with Backend.answer in one test do
        // not carry into the next.
        Backend.start();
        Backend.reset();
    }

    @Test
    public void factoriesOfASystemOpenTheirAlarmsOrSayNoRights() throws Exception {
        Activity auth = start(MCCcheckAuth.class, new Intent().putExtra("mode", "CEMS").putExtra("titleName", "CEMS"));
        final RecyclerView list = auth.findViewById(R.id.recyclerView);
        // The adapter is only present after the checkAuth answer has been handled, so the rows can
        // be read once it exists.
        waitFor(() -> list.getAdapter() != null);
        assertEquals("CEMS", Backend.last("MCC/checkAuth").fields.get("system"));
        assertEquals("A", text(row(list, 0), R.id.tvFactory));
        assertEquals("麥寮電廠", text(row(list, 0), R.id.tvFactoryName));
        // The two rows show MessageLayout differently. Row 1, the one that shows it, is the one
        // refused below.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.MessageLayout).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.MessageLayout).getVisibility());

        row(list, 1).findViewById(R.id.layout1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("沒有權限", shadowOf(dialog).getMessage().toString());
        // The refusal is dismissed before row 0 is tapped.
        dialog.dismiss();

        // The allowed row gives a toast of factory code and name joined by a space, then starts
        // MCCgetAlarm.
        row(list, 0).findViewById(R.id.layout1).performClick();
        assertEquals("A 麥寮電廠", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(auth).getNextStartedActivity();
        assertEquals(MCCgetAlarm.class.getName(), next.getComponent().getClassName());

        // The Intent that the auth screen started is passed in as it is, so its extras become the
        // system and factoryId fields of the getAlarm request checked next.
        Activity alarms = start(MCCgetAlarm.class, next);
        final RecyclerView alarmList = alarms.findViewById(R.id.recyclerView);
        waitFor(() -> alarmList.getAdapter() != null);
        assertEquals("資料查詢", text(alarms.findViewById(R.id.toolbar_title), R.id.toolbar_title));
        Backend.Request request = Backend.last("MCC/getAlarm");
        assertEquals("CEMS", request.fields.get("system"));
        assertEquals("F001", request.fields.get("factoryId"));
        assertEquals(2, alarmList.getAdapter().getItemCount());
        assertEquals("煙道SO2濃度超過警戒值", text(row(alarmList, 0), R.id.tvMessage));
        // In an alarm row, tvFactory holds a time that begins with the alarm's date, so only the
        // prefix is compared.
        assertTrue(text(row(alarmList, 0), R.id.tvFactory).startsWith("2026-12-10"));
        // This tap only exercises the alarm row's click handler; nothing is asserted after it.
        row(alarmList, 0).findViewById(R.id.layout1).performClick();
    }

    @Test
    public void noFactoriesNoAlarmsAndNoRightsAreShown() throws Exception {
        Backend.answer("MCC/checkAuth", "{\"result\":\"SUCCESS\",\"data\":[]}");
        final Activity auth = start(MCCcheckAuth.class, new Intent().putExtra("mode", "CWMS").putExtra("titleName", "CWMS"));
        // With no factories, layoutText becomes visible and the list layout is gone.
        waitFor(() -> auth.findViewById(R.id.layoutText).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, auth.findViewById(R.id.layoutRecyclerView).getVisibility());

        Backend.answer("MCC/getAlarm", "{\"result\":\"SUCCESS\",\"data\":{\"isAuth\":true,\"alarmData\":[]}}");
        // The extras here are built by hand as systemName and FactoryCode, the keys MCCgetAlarm
        // reads.
        final Activity empty = start(MCCgetAlarm.class, new Intent().putExtra("systemName", "CWMS").putExtra("FactoryCode", "F001"));
        waitFor(() -> empty.findViewById(R.id.layoutText).getVisibility() == View.VISIBLE);

        Backend.answer("MCC/getAlarm", "{\"result\":\"SUCCESS\",\"data\":{\"isAuth\":false,\"alarmData\":[]}}");
        start(MCCgetAlarm.class, new Intent().putExtra("systemName", "CWMS").putExtra("FactoryCode", "F002"));
        // isAuth false brings up the no-rights dialog even with an empty alarmData. String.valueOf
        // turns the message into text for the comparison even while it is null.
        waitFor(() -> "沒有權限".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }
}
