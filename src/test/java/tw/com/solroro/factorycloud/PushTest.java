/*
 * These tests send pushes into the messaging and listener services the way the system would and
 * read the posted notifications back through Robolectric's NotificationManager shadow. A tap is
 * checked by taking the intent saved inside the notification's PendingIntent. Where that intent
 * leads to MainActivity, the test starts it and then the inbox to follow the chain to the final
 * screen, which it compares with FunctionCode2Activity.table. Other tests check channel importance
 * against the hint flag, and that a token refresh replaces the stored push token and sends the new
 * one with the device information.
 */
package tw.com.solroro.factorycloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Backend;
import tw.com.solroro.factorycloud.CFP.Repair.CFPRepairForm;
import tw.com.solroro.factorycloud.GCM.MyGcmListenerService;
import tw.com.solroro.factorycloud.GCM.MyInstanceIDListenerService;
import tw.com.solroro.factorycloud.GCM.RegistrationIntentService;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;

// A push becomes a notification whose tap leads to its screen; the push tokens are kept and sent.
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The application context, shared by the services built below and used to reach the
     * notification manager.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        // Logs in after the reset, so every test starts signed in over a fresh backend.
        Screens.logIn();
    }

    /** The intent the tap on the last posted notification starts. */
    private Intent tapLastNotification() {
        List<Notification> notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The last entry in the shadow's list is taken as the one just posted; an empty list
        // throws here.
        Notification notification = notifications.get(notifications.size() - 1);
        // getSavedIntent returns the intent wrapped in the PendingIntent without sending it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** The intent the tap on the notification showing text starts. */
    private Intent tapNotification(String text) {
        for (Notification n : shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // String.valueOf turns a notification with no text into "null" instead of throwing, so
            // such a notification is simply skipped.
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) return shadowOf(n.contentIntent).getSavedIntent();
        }
        // Fails the test with the text that no posted notification showed.
        throw new AssertionError("no notification " + text);
    }

    private void gcmPush(String message, String type, String jsondata) {
        // Builds the extras a GCM push carries, with a badge and hint set to false.
        Intent push = new Intent().putExtra("from", "server").putExtra("message", message).putExtra("badge", "1")
                .putExtra("type", type).putExtra("hint", "false").putExtra("jsondata", jsondata);
        // startCommand with flags 0 and start id 1 delivers the push intent the way the system
        // would start the service.
        Robolectric.buildService(MyGcmListenerService.class, push).create().startCommand(0, 1);
    }

    @Test
    public void fcmPushOpensMainThenInboxThenItsScreen() throws Exception {
        Intent push = new Intent().putExtra("from", "server").putExtra("message", "樣品 S-1001 檢驗數值異常")
                .putExtra("type", "SAMPLE_TEST_OUT_OF_RANGE").putExtra("hint", "true")
                .putExtra("jsondata", "{\"ID_NUMERIC\":\"1001\",\"SAMPLING_POINT\":\"一廠出料口\"}");
        // Built and started like the GCM service, but this service posts a notification whose tap
        // goes to MainActivity first.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        Intent tap = tapLastNotification();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        final MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        // MainActivity starts the inbox asynchronously; peek waits without consuming the intent,
        // so get can still return it.
        Screens.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent inbox = shadowOf(main).getNextStartedActivity();
        assertEquals(NotificationMessage.class.getName(), inbox.getComponent().getClassName());
        assertEquals("ML", inbox.getStringExtra("mode"));

        NotificationMessage message = Robolectric.buildActivity(NotificationMessage.class, inbox).setup().get();
        // The inbox forwards during setup to the screen that the table maps to this push type,
        // passing jsondata on unchanged as JsonData.
        Intent screen = shadowOf(message).getNextStartedActivity();
        assertEquals(FunctionCode2Activity.table.get("ML_LIMS_NotificationSampleResult").getName(), screen.getComponent().getClassName());
        assertEquals("{\"ID_NUMERIC\":\"1001\",\"SAMPLING_POINT\":\"一廠出料口\"}", screen.getStringExtra("JsonData"));
    }

    @Test
    public void gcmPushOpensItsScreen() {
        Intent push = new Intent().putExtra("from", "server").putExtra("message", "樣品 S-1001 檢驗完成").putExtra("badge", "1")
                .putExtra("type", "SAMPLE_INSPECTION_COMPLETED").putExtra("hint", "false")
                .putExtra("jsondata", "{\"ID_NUMERIC\":\"1001\",\"SAMPLING_POINT\":\"一廠出料口\"}");
        Robolectric.buildService(MyGcmListenerService.class, push).create().startCommand(0, 1);
        Intent tap = tapLastNotification();
        // A GCM tap goes straight to the sample screen, with ID_NUMERIC unpacked into sampleID and
        // mode set to ML.
        assertEquals(FunctionCode2Activity.table.get("ML_LIMS_REALTIME_SAMPLE_QUERY_PlantUnitSampleResult").getName(), tap.getComponent().getClassName());
        assertEquals("1001", tap.getStringExtra("sampleID"));
        assertEquals("一廠出料口", tap.getStringExtra("SAMPLING_POINT"));
        assertEquals("ML", tap.getStringExtra("mode"));
    }

    @Test
    public void fcmPushWithoutDataOpensItsScreen() throws Exception {
        // No jsondata here, so the push type alone has to choose the screen.
        Intent push = new Intent().putExtra("from", "server").putExtra("message", "儀器 AI-101 數值異常")
                .putExtra("type", "LIMS_INSTRUMENT_VALUE_OUT_OF_RANGE").putExtra("hint", "true");
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, tapNotification("儀器 AI-101 數值異常")).setup().get();
        Screens.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        NotificationMessage inbox = Robolectric.buildActivity(NotificationMessage.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Intent screen = shadowOf(inbox).getNextStartedActivity();
        assertEquals(FunctionCode2Activity.table.get("ML_LIMS_Instrument").getName(), screen.getComponent().getClassName());
        assertEquals("ML", screen.getStringExtra("mode"));
    }

    @Test
    public void aPushSoundsOnlyWithHint() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent().putExtra("from", "server").putExtra("message", "樣品 S-1001 檢驗完成")
                .putExtra("type", "SAMPLE_INSPECTION_COMPLETED").putExtra("hint", "false")).create().startCommand(0, 1);
        // After a push with hint false, every channel present is below default importance, so none
        // of them sounds.
        for (NotificationChannel channel : manager.getNotificationChannels()) {
            assertTrue(channel.getId(), channel.getImportance() < NotificationManager.IMPORTANCE_DEFAULT);
        }
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent().putExtra("from", "server").putExtra("message", "樣品 S-1002 檢驗異常")
                .putExtra("type", "SAMPLE_TEST_OUT_OF_RANGE").putExtra("hint", "true")).create().startCommand(0, 1);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // A push with hint true posts on a channel of high importance.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(notifications.get(notifications.size() - 1).getChannelId()).getImportance());
        gcmPush("樣品 S-1003 檢驗完成", "SAMPLE_INSPECTION_COMPLETED", "{\"ID_NUMERIC\":\"1003\"}");
        notifications = shadowOf(manager).getAllNotifications();
        // A GCM push with hint false is also posted on a quiet channel.
        assertTrue(manager.getNotificationChannel(notifications.get(notifications.size() - 1).getChannelId()).getImportance() < NotificationManager.IMPORTANCE_DEFAULT);
    }

    @Test
    public void eachGcmNotificationOpensItsOwnSample() {
        gcmPush("樣品 S-1001 檢驗完成", "SAMPLE_INSPECTION_COMPLETED", "{\"ID_NUMERIC\":\"1001\"}");
        gcmPush("樣品 S-1002 檢驗完成", "SAMPLE_INSPECTION_COMPLETED", "{\"ID_NUMERIC\":\"1002\"}");
        // Both pushes have the same type, so this checks that posting the second notification does
        // not overwrite the first one's intent.
        assertEquals("1001", tapNotification("樣品 S-1001 檢驗完成").getStringExtra("sampleID"));
        assertEquals("1002", tapNotification("樣品 S-1002 檢驗完成").getStringExtra("sampleID"));
    }

    @Test
    public void gcmRepairPushOpensTheRepairFormOfItsAction() throws Exception {
        gcmPush("泵浦 P-201 異常待處理", "CFP_EQUIPMENT_ACTION", "{\"eid\":\"12\",\"acid\":\"31\"}");
        // The repair form is started with the tap's intent and is expected to send eid and acid
        // from the push data.
        Screens.start(CFPRepairForm.class, tapNotification("泵浦 P-201 異常待處理"));
        Screens.waitForRequest("CFP/repairForm", 1);
        assertEquals("12", Backend.last("CFP/repairForm").fields.get("eid"));
        assertEquals("31", Backend.last("CFP/repairForm").fields.get("acid"));
    }

    @Test
    public void aRefreshedTokenIsKeptAndIsTheOneSentWithTheDeviceInformation() throws Exception {
        // A known value is set first, so a token change can be detected.
        App.setPushToken("token-before");
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        // The job service's work is run directly on this thread, so the upload does not depend on
        // a scheduler.
        Robolectric.buildService(FcmRegistrationJobIntentService.class).create().get().onHandleWork(new Intent());
        Screens.waitFor(() -> Backend.last("api/common/updateDeviceInformation") != null);
        assertNotEquals("token-before", App.getPushToken());
        // The upload must carry the token that the refresh just stored.
        assertEquals(App.getPushToken(), Backend.last("api/common/updateDeviceInformation").fields.get("pushToken"));

        // GCM's refresh keeps its own token
        App.setPushToken("token-before");
        MyInstanceIDListenerService listener = Robolectric.buildService(MyInstanceIDListenerService.class).create().get();
        listener.onTokenRefresh();
        // The listener only starts the registration service; the captured intent is passed to
        // onHandleIntent by hand to finish the refresh.
        Robolectric.buildService(RegistrationIntentService.class).create().get().onHandleIntent(shadowOf(listener).getNextStartedService());
        assertNotEquals("token-before", App.getPushToken());
    }
}
