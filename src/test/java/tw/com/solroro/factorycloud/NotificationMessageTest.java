/*
 * Drives the NotificationMessage activity under Robolectric against the local Backend and checks
 * what a tap, a held finger and a push's launch intent each start. Each test begins with a reset
 * Backend and the user that Screens.logIn sets. It then builds the activity, waits for its
 * RecyclerView to hold the four messages the Backend answers with, and reads the next started
 * intent from the activity's shadow. Expected target classes are looked up by function code in
 * FunctionCode2Activity.table, so the assertions follow that table rather than naming screen
 * classes.
 */
package tw.com.solroro.factorycloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;

// The notification inbox, opened from the main menu's message icon or after a push.
@RunWith(RobolectricTestRunner.class)
public class NotificationMessageTest {

    /**
     * Runs before every test: reset follows start so no request recorded or answer set by an
     * earlier test carries over, and logIn then sets the access token, account and camera and
     * storage permissions each test relies on.
     */
    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        Screens.logIn();
    }

    @Test
    public void messagesListedTapOpensLongPressDeletes() throws Exception {
        final NotificationMessage activity = Robolectric.buildActivity(NotificationMessage.class).setup().get();
        final RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // The adapter is filled from the Backend's answer off the main thread; waitFor idles the
        // main looper until four rows exist and fails after 20 seconds, so positions 0, 1 and 3
        // below are valid.
        Screens.waitFor(() -> recyclerView.getAdapter().getItemCount() == 4);
        assertEquals("麥寮LIMS 檢驗數值異常", ((TextView) Screens.row(recyclerView, 0).findViewById(R.id.tvStatus)).getText().toString());
        assertEquals("泵浦 P-201 異常待處理", ((TextView) Screens.row(recyclerView, 1).findViewById(R.id.tvDes)).getText().toString());

        // getNextStartedActivity takes the oldest queued intent, so each tap is checked right
        // after it is made, before the next tap queues another.
        Screens.row(recyclerView, 0).performClick();
        Intent sample = shadowOf(activity).getNextStartedActivity();
        assertEquals(FunctionCode2Activity.table.get("ML_LIMS_NotificationSampleResult").getName(), sample.getComponent().getClassName());
        assertEquals("ML", sample.getStringExtra("mode"));
        // The JSON extra is compared as one string, so key order and spacing of the message's data
        // must match exactly.
        assertEquals("{\"ID_NUMERIC\":\"1001\",\"SAMPLING_POINT\":\"一廠出料口\"}", sample.getStringExtra("JsonData"));

        Screens.row(recyclerView, 1).performClick();
        Intent repair = shadowOf(activity).getNextStartedActivity();
        assertEquals(FunctionCode2Activity.table.get("CFP_REPAIR_FORM").getName(), repair.getComponent().getClassName());
        // The repair form opens in completed mode, not create mode, and both flags travel as the
        // strings "true" and "false" rather than booleans.
        assertEquals("true", repair.getStringExtra("COMPLETEDMode"));
        assertEquals("false", repair.getStringExtra("CREATEMode"));

        Screens.row(recyclerView, 3).performClick();
        assertEquals(FunctionCode2Activity.table.get("ML_HYDUTY_DutyList").getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Confirming the delete dialog is expected to bring a second request to
        // api/common/notification; waiting for it means the delete request has been recorded, and
        // its nid for row 1 is 32.
        Screens.row(recyclerView, 1).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitForRequest("api/common/notification", 2);
        assertEquals("32", Backend.last("api/common/deleteNotification").fields.get("nid"));
    }

    @Test
    public void aFingerHeldOnAMessageOnlyAsksToDeleteIt() throws Exception {
        final NotificationMessage activity = Robolectric.buildActivity(NotificationMessage.class).setup().get();
        final RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> recyclerView.getAdapter().getItemCount() == 4);
        // The touch is sent to the row's layout1 child view rather than to the whole item view.
        View row = Screens.row(recyclerView, 1).findViewById(R.id.layout1);
        long t = SystemClock.uptimeMillis();
        // Down and up share the down time t; idling the main looper for one second between them
        // lets the long-press timeout pass while the finger is down.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        // waitForDialog(null) accepts any showing dialog that is not a progress dialog; the null
        // next intent shows that releasing after the hold opened no screen.
        assertEquals("確定刪除此訊息？", Screens.text(Screens.waitForDialog(null).getWindow().getDecorView(), R.id.alertTitle));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void afterAPushItGoesOnToThePushScreen() throws Exception {
        // The launch intent carries a push's extras (pendingIntent, the function code in type, its
        // JsonData and MessageTitleName), and the next screen is started during setup with no list
        // wait.
        Intent intent = new Intent().putExtra("pendingIntent", "yes").putExtra("type", "CFP_UNDONE_SHUTDOWN_FORM")
                .putExtra("JsonData", "{\"isTest\":false,\"fid\":\"7\"}").putExtra("MessageTitleName", "true");
        NotificationMessage activity = Robolectric.buildActivity(NotificationMessage.class, intent).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The undone-shutdown type leads to the CFP_SHUTDOWN_WORK screen as today's shutdown form,
        // with the push's JSON passed on unchanged.
        assertEquals(FunctionCode2Activity.table.get("CFP_SHUTDOWN_WORK").getName(), next.getComponent().getClassName());
        assertEquals("true", next.getStringExtra("isTodayShutdownForm"));
        assertEquals("{\"isTest\":false,\"fid\":\"7\"}", next.getStringExtra("JsonData"));
    }
}
