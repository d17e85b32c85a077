/*
 * Tests the notification list after a login: how unread and read messages are drawn, and that
 * tapping one opens its form in the overview and marks it read on the backend. setUp waits until
 * the list has at least one row, so every test begins with the loaded list.
 */
package tw.com.solroro.factorycloud.FPHI;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Screens;
import tw.com.solroro.factorycloud.Util.JSONKey;

@RunWith(RobolectricTestRunner.class)
public class FPHIMessageTest {
    FPHIMessage activity;
    RecyclerView list;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        Screens.logIn();
        activity = Robolectric.buildActivity(FPHIMessage.class, new Intent().putExtra("titleName", "系統通知")).setup().get();
        list = activity.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void messagesShowUnreadOnesAndOpenTheirFormMarkedRead() throws Exception {
        assertEquals("系統通知", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("估算呈核表 Q2026-001 待您核簽", ((TextView) Screens.row(list, 0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("2026-12-09 08:30:00", ((TextView) Screens.row(list, 0).findViewById(R.id.tvTime)).getText().toString());
        // Rows 0 and 1 are unread and drawn with the blue shape, while row 2 is read and drawn
        // with the gray one.
        ImageView unread = Screens.row(list, 0).findViewById(R.id.imStatus);
        assertEquals(R.drawable.shapeallblue_v2, shadowOf(unread.getDrawable()).getCreatedFromResId());
        ImageView read = Screens.row(list, 2).findViewById(R.id.imStatus);
        assertEquals(R.drawable.shapegray3, shadowOf(read.getDrawable()).getCreatedFromResId());

        // Row 1 carries form type 3 and sn 301 as int extras with mode FromMessage, the same
        // extras the home screen uses for a message.
        Screens.row(list, 1).findViewById(R.id.layout1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FPHIOverview.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("formtype", 0));
        assertEquals(301, next.getIntExtra("sn", 0));
        assertEquals("FromMessage", next.getStringExtra("mode"));
        // The read mark is sent after the tap, so the test waits for that request; its nid is the
        // id of the tapped message.
        Screens.waitFor(() -> Backend.last("api/FHIEC/updateNotification") != null);
        assertEquals("5002", Backend.last("api/FHIEC/updateNotification").fields.get(JSONKey.nid));
    }

    @Test
    public void aReadMessageIsNotMarkedAgain() throws Exception {
        // Tapping the read row still opens its form but sends no read mark.
        Screens.row(list, 2).findViewById(R.id.layout1).performClick();
        assertEquals(103, shadowOf(activity).getNextStartedActivity().getIntExtra("sn", 0));
        // an unread one tapped after it: only that one is marked
        Screens.row(list, 0).findViewById(R.id.layout1).performClick();
        // Over both taps exactly one updateNotification request reaches the backend, and it
        // carries the unread row's id.
        Screens.waitForRequest("api/FHIEC/updateNotification", 1);
        assertEquals("5001", Backend.last("api/FHIEC/updateNotification").fields.get(JSONKey.nid));
        assertEquals(1, Screens.sent("api/FHIEC/updateNotification"));
    }
}
