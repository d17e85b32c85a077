/*
 * Drives the shutdown order detail screen under Robolectric against a stubbed backend, once for
 * each of the maintenance, inspection and supervisor roles. Each test opens the same order through
 * open(), which serves the stored order JSON with its role rewritten. It then taps rows by their
 * fixed positions and checks the requests sent, the menu items shown and the activities started.
 * Requests to getShutdownForm are counted from the open onwards, so each save, removal or comment
 * that reloads the order is followed by reloaded() with the next running total.
 */
package tw.com.solroro.factorycloud.CFP.Shutdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.factorycloud.Screens.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.Backend;
import tw.com.solroro.factorycloud.PhotoView.PhotoViewDisplay;
import tw.com.solroro.factorycloud.QRCode.QRCodeGenerator;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Video.ShowVideo;

// One open shutdown order worked on by each role (rows: 0 order, 1 persons' title, 2 王大明, 3 tasks' title,
// 4-5 tasks, 6 attachments' title, 7 photo, 8 video, 9 comments' title, 10 comment, 11 comment input).
@RunWith(RobolectricTestRunner.class)
public class CFPShutdownFormListDetailTest {

    /**
     * The stub server is started and reset before every test, so request counts and last() reads
     * in a test concern that test's own traffic.
     */
    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    /**
     * Opens order 41 as the given role; mode "TEST" routes the load to the CFP_TEST path and any
     * other mode to CFP, and the screen counts as loaded once its RecyclerView has an adapter.
     */
    static CFPShutdownFormListDetail open(String role, String mode) throws Exception {
        String form = new String(Files.readAllBytes(Paths.get("stubs/backend/factoryCloud/api/CFP/getShutdownForm.json")), StandardCharsets.UTF_8);
        // Every occurrence of "MAINTENANCE" in the stored order is swapped for the role, so one
        // stub file serves each role.
        Backend.answer((mode.equals("TEST") ? "CFP_TEST" : "CFP") + "/getShutdownForm", form.replace("MAINTENANCE", role));
        final CFPShutdownFormListDetail detail = start(CFPShutdownFormListDetail.class, new Intent().putExtra("fid", "41").putExtra("titleName", "鍋爐區").putExtra("mode", mode));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                RecyclerView r = detail.findViewById(R.id.recyclerView);
                return r.getAdapter() != null;
            }
        });
        return detail;
    }

    /**
     * The main looper is idled 100 ms before the toolbar menu is read, so work posted after
     * loading runs and the item visibility reflects the loaded role.
     */
    static boolean shown(Activity a, int id) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return ((androidx.appcompat.widget.Toolbar) a.findViewById(R.id.CfpRepairFormToolbar)).getMenu().findItem(id).isVisible();
    }

    static RecyclerView rows(Activity a) {
        return a.findViewById(R.id.recyclerView);
    }

    /**
     * count is the running total of getShutdownForm requests the test expects: 1 from open() plus
     * one for each action that reloads the order.
     */
    static void reloaded(final int count) throws Exception {
        waitForRequest("/getShutdownForm", count);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return true;
            }
        });
    }

    @Test
    public void maintenanceAddsAndRemovesDutyPersonsSavesCommentsAndDeletes() throws Exception {
        CFPShutdownFormListDetail detail = open("MAINTENANCE", "FORMAL");
        RecyclerView rows = rows(detail);
        // The load request carries the fid taken from the intent extra.
        assertEquals("41", Backend.last("api/CFP/getShutdownForm").fields.get("fid"));
        // As maintenance, deleting the order is offered and closing it is not.
        assertTrue(shown(detail, R.id.formdelete));
        assertFalse(shown(detail, R.id.close));

        // Row 1's add button lists people who can be put on duty; choice 1 is the person who
        // appears in the save below with aid 8.
        row(rows, 1).findViewById(R.id.imAddItem_INSPECTION).performClick();
        Dialog persons = waitForDialog(null);
        ListView choices = ((androidx.appcompat.app.AlertDialog) persons).getListView();
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        click(persons, OK);
        // DatePicker months start at 0, so month 11 and day 14 are sent as "-12-14" in endDate,
        // while startDate keeps the value loaded with the order.
        row(rows, 0).findViewById(R.id.tvEndDate).performClick();
        Dialog picker = waitForDialog(null);
        ((android.app.DatePickerDialog) picker).updateDate(2025, 11, 14);
        click(picker, OK);
        shadowOf(detail).clickMenuItem(R.id.save);
        waitForRequest("api/CFP/saveShutdownForm", 1);
        Map<String, String> saved = Backend.last("api/CFP/saveShutdownForm").fields;
        assertEquals("41", saved.get("fid"));
        assertEquals("2025-12-10", saved.get("startDate"));
        assertEquals("2025-12-14", saved.get("endDate"));
        assertTrue(saved.get("dutyPersonListString").contains("\"aid\":8,\"name\":\"李小華\""));
        // Request 1 came from open() and request 2 from the reload after saving.
        reloaded(2);

        rows = rows(detail);
        // Row 2 is 王大明; accepting the confirmation sends his aid, 7, and reloads the order as
        // request 3.
        row(rows, 2).findViewById(R.id.imDelete_INSPECTION).performClick();
        click(waitForDialog("確定移除王大明"), OK);
        waitForRequest("api/CFP/deleteDutyPerson", 1);
        assertEquals("7", Backend.last("api/CFP/deleteDutyPerson").fields.get("aid"));
        reloaded(3);

        // Row 11 is the comment input; its text goes out as the comment field, and sending reloads
        // the order as request 4.
        rows = rows(detail);
        ((EditText) row(rows, 11).findViewById(R.id.etInputMessage)).setText("明早開工");
        row(rows, 11).findViewById(R.id.sendMessage).performClick();
        waitForRequest("api/CFP/shutdownPostCommand", 1);
        assertEquals("明早開工", Backend.last("api/CFP/shutdownPostCommand").fields.get("comment"));
        reloaded(4);

        // Deleting asks for confirmation, sends the fid, then shows a done dialog whose OK
        // finishes the screen.
        shadowOf(detail).clickMenuItem(R.id.formdelete);
        click(waitForDialog("確定刪除此項停車作業"), OK);
        waitForRequest("api/CFP/deleteShutdownForm", 1);
        assertEquals("41", Backend.last("api/CFP/deleteShutdownForm").fields.get("fid"));
        click(waitForDialog("完成"), OK);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void anInspectorWritesTaskRemarksAndOpensAndRemovesAttachments() throws Exception {
        // An inspector in TEST mode may save but not delete, and every call goes to the CFP_TEST
        // path.
        CFPShutdownFormListDetail detail = open("INSPECTION", "TEST");
        RecyclerView rows = rows(detail);
        assertFalse(shown(detail, R.id.formdelete));
        assertTrue(shown(detail, R.id.save));
        // Row 5 holds the second task; tapping its status reveals the remark field, and the saved
        // task list then carries isCheck false, isOpen true and the typed remark.
        row(rows, 5).findViewById(R.id.imStatus).performClick();
        assertEquals(View.VISIBLE, row(rows, 5).findViewById(R.id.layoutOtherSeason5).getVisibility());
        ((EditText) row(rows, 5).findViewById(R.id.etOtherSeason5)).setText("已排水");
        shadowOf(detail).clickMenuItem(R.id.save);
        waitForRequest("api/CFP_TEST/saveShutdownForm", 1);
        assertTrue(Backend.last("api/CFP_TEST/saveShutdownForm").fields.get("taskListString").contains("\"name\":\"洩壓排水\",\"isCheck\":false,\"isOpen\":true,\"remark\":\"已排水\""));
        reloaded(2);

        rows = rows(detail);
        // The photo URL is the server property, the uploads folder, the mode's path segment, the
        // fid and the file name, so TEST mode gives CFP_TEST/41/p71.jpg.
        row(rows, 7).findViewById(R.id.imFilePhoto).performClick();
        Intent photo = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhotoViewDisplay.class.getName(), photo.getComponent().getClassName());
        assertEquals(System.getProperty("factorycloud.server") + "/factoryCloud/uploads/CFP_TEST/41/p71.jpg", photo.getStringExtra("url"));
        row(rows, 8).findViewById(R.id.layoutPlay).performClick();
        Intent video = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShowVideo.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("uri").endsWith("/CFP_TEST/41/v72.mp4"));

        // Removing the photo on row 7 asks for confirmation and then sends its afid, 71.
        row(rows, 7).findViewById(R.id.layoutDelete).performClick();
        click(waitForDialog("確定刪除此附件"), OK);
        waitForRequest("api/CFP_TEST/deleteFile", 1);
        assertEquals("71", Backend.last("api/CFP_TEST/deleteFile").fields.get("afid"));
    }

    @Test
    public void theSupervisorTicksTasksShowsTheQRCodeAndClosesTheOrder() throws Exception {
        CFPShutdownFormListDetail detail = open("SUPERVISOR", "FORMAL");
        RecyclerView rows = rows(detail);
        // Row r shows task r - 4, so the taps on rows 5 and 4 act on formTaskList entries 1 and 0,
        // which end ticked and unticked.
        row(rows, 5).findViewById(R.id.layout1).performClick();
        assertTrue(detail.ShutdownFormDetail.get(0).data.formTaskList.get(1).isCheck);
        row(rows, 4).findViewById(R.id.layout1).performClick();
        assertFalse(detail.ShutdownFormDetail.get(0).data.formTaskList.get(0).isCheck);

        // The QR code screen receives the uuid of the loaded order.
        shadowOf(detail).clickMenuItem(R.id.qrcodeAuthorization);
        Intent qr = shadowOf(detail).getNextStartedActivity();
        assertEquals(QRCodeGenerator.class.getName(), qr.getComponent().getClassName());
        assertEquals("f41uuid", qr.getStringExtra("uuid"));

        // Closing follows the same confirm, request and done dialog sequence as deletion and
        // likewise finishes the screen.
        shadowOf(detail).clickMenuItem(R.id.close);
        click(waitForDialog("確定結案此停車作業"), OK);
        waitForRequest("api/CFP/closeShutdownForm", 1);
        click(waitForDialog("完成"), OK);
        assertTrue(detail.isFinishing());
    }
}
