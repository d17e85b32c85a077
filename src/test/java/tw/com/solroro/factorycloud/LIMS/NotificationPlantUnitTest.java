/*
 * Follows the sample notification settings for one plant, from the unit list to its sampling
 * points to their components. The unit screen also reads and sets whether notices go to the group.
 * The points and component screens pass the picked values forward in their intents, and each
 * switch or row click sends one set request whose fields are checked. One component answer is read
 * from the backend's file and edited first, to cover a component that has only an upper limit.
 */
package tw.com.solroro.factorycloud.LIMS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.factorycloud.Screens.*;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

import backend.Backend;
import tw.com.solroro.factorycloud.R;

// Sample notification settings, plant unit -> sampling points -> components.
@RunWith(RobolectricTestRunner.class)
public class NotificationPlantUnitTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        // The group notice flag is answered as on, so the switch starts checked and the first
        // click sends false.
        Backend.answer("api/JW_LIMS/getSampleNotificationToFPCIM", "{\"result\":\"SUCCESS\",\"data\":{\"aid\":4,\"IS_NOTIFY\":true}}");
    }

    /**
     * Returns the resource id the row's status drawable was created from, read through
     * Robolectric's shadow, so it can be compared with R.drawable ids.
     */
    private static int image(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.imStatus)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void unitsPointsAndComponentSwitches() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NotificationPlantUnit.class)
                .putExtra("mode", "JW").putExtra("titleName", "仁武異常通知");
        final NotificationPlantUnit units = Robolectric.buildActivity(NotificationPlantUnit.class, start).setup().get();
        final ExpandableListView list = units.findViewById(R.id.EXPANListView);
        final Switch group = units.findViewById(R.id.GroupSwitch);
        // The unit list and the notification flag come from separate requests; waiting for both
        // keeps the checks below from running before either has arrived.
        waitFor(() -> list.getExpandableListAdapter() != null && Backend.last("api/JW_LIMS/getSampleNotificationToFPCIM") != null);
        View unit = child(list, 0, 0);
        assertEquals("FPC/VCM/1-氯乙烯一廠", text(unit, R.id.tv1));
        // The second text of a unit row is the count of notification settings the answer gives for
        // that unit.
        assertEquals("2", text(unit, R.id.tvNotification_Setting));
        assertEquals("發送至群組", ((TextView) units.findViewById(R.id.textSendToGroup)).getText().toString());

        waitFor(() -> group.isChecked());
        group.performClick();
        waitFor(() -> Backend.last("api/JW_LIMS/setSampleNotificationToFPCIM") != null);
        assertEquals("false", Backend.last("api/JW_LIMS/setSampleNotificationToFPCIM").fields.get("IS_NOTIFY"));

        clickChild(list, 0, 0);
        Intent next = shadowOf(units).getNextStartedActivity();
        assertEquals(NotificationPlantUnitSample.class.getName(), next.getComponent().getClassName());
        // The mode is carried forward from the unit screen to the points screen.
        assertEquals("JW", next.getStringExtra("mode"));

        final NotificationPlantUnitSample points = Robolectric.buildActivity(NotificationPlantUnitSample.class, next).setup().get();
        final RecyclerView pointList = points.findViewById(R.id.recyclerView);
        waitFor(() -> count(pointList) == 2);
        // The points request names the plant of the unit picked, and the title shows only the
        // unit's name.
        assertEquals("FPC-VCM", Backend.last("api/JW_LIMS/notificationPlantUnitSample").fields.get("plant"));
        assertEquals("氯乙烯一廠", ((TextView) points.findViewById(R.id.toolbar_title)).getText().toString());
        View point = row(pointList, 0);
        assertEquals("JWVCM101", text(point, R.id.tvEnglishName));
        // This point's code is drawn in red.
        assertEquals(Color.RED, ((TextView) point.findViewById(R.id.tvEnglishName)).getCurrentTextColor());
        point.findViewById(R.id.layout1).performClick();
        next = shadowOf(points).getNextStartedActivity();
        assertEquals(NotificationPlantUnitSampleResultSet.class.getName(), next.getComponent().getClassName());

        // the melt index has an upper limit only
        String answer = new String(Files.readAllBytes(Paths.get("stubs/backend/factoryCloud/api/JW_LIMS/notificationSampleResult.json")), "UTF-8");
        // Emptying the minimum leaves the melt index with only an upper limit of 2.5, and the
        // range view must still be shown. The replace only takes effect when the file spells the
        // field with exactly one space after the colon; otherwise the answer is used unchanged.
        Backend.answer("api/JW_LIMS/notificationSampleResult", answer.replace("\"MIN_LIMIT\": \"1.8\"", "\"MIN_LIMIT\": \"\""));
        final NotificationPlantUnitSampleResultSet set = Robolectric.buildActivity(NotificationPlantUnitSampleResultSet.class, next).setup().get();
        final RecyclerView components = set.findViewById(R.id.recyclerView);
        waitFor(() -> count(components) == 2);
        assertEquals("JWVCM101", Backend.last("api/JW_LIMS/notificationSampleResult").fields.get("samplingPoint"));
        Switch complete = set.findViewById(R.id.InspectCompleteSwitch);
        // The inspect-complete switch starts checked, following the answer's value.
        assertTrue(complete.isChecked());
        View mi = row(components, 0);
        assertEquals("2.5", text(mi, R.id.tvMAX_LIMIT));
        assertEquals(View.VISIBLE, mi.findViewById(R.id.tvRange).getVisibility());
        View density = row(components, 1);
        assertEquals("密度", text(density, R.id.tvCOMPONENT_NAME));
        assertEquals(R.drawable.nocheck, image(density));

        // Clicking the density row turns its notice on: the row sends a set request with the
        // point, analysis code, component name and IS_NOTIFY true, then redraws from the nocheck
        // image to the check image.
        density.findViewById(R.id.layout1).performClick();
        waitFor(() -> image(row(components, 1)) == R.drawable.check);
        Backend.Request request = Backend.last("api/JW_LIMS/setNotificationSampleResult");
        assertEquals("JWVCM101", request.fields.get("SAMPLING_POINT"));
        assertEquals("DENS", request.fields.get("ANALYSIS"));
        assertEquals("密度", request.fields.get("COMPONENT"));
        assertEquals("true", request.fields.get("IS_NOTIFY"));

        // Turning off the checked inspect-complete switch sends one request with IS_NOTIFY false.
        complete.performClick();
        waitFor(() -> Backend.last("api/JW_LIMS/setNotificationSamplePointInspectComplete") != null);
        assertEquals("false", Backend.last("api/JW_LIMS/setNotificationSamplePointInspectComplete").fields.get("IS_NOTIFY"));
    }
}
