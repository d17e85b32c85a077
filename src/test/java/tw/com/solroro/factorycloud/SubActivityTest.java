/*
 * After logging in, the test builds SubActivity with the uuid and webURL extras and waits for the
 * four rows of the subMenu answer. It clicks three rows and checks each started intent: the first
 * two map function codes to activity classes through FunctionCode2Activity.table, and the third
 * opens BaseWebActivity once a web token has been fetched.
 */
package tw.com.solroro.factorycloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import tw.com.solroro.factorycloud.AgentWeb.BaseWebActivity;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;

// The sub-menu of a tile, opened as MainActivityAdapter opens it.
@RunWith(RobolectricTestRunner.class)
public class SubActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        Screens.logIn();
    }

    @Test
    public void subMenuTilesOpenTheirScreens() throws Exception {
        // The uuid is what SubActivity posts as mainUUID; webURL is left empty.
        Intent intent = new Intent().putExtra("uuid", "sub-0001").putExtra("webURL", "");
        final SubActivity activity = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        final RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // The rows appear only after subMenu is answered, and that answer holds exactly four
        // items.
        Screens.waitFor(() -> recyclerView.getAdapter().getItemCount() == 4);
        assertEquals("sub-0001", Backend.last("api/common/subMenu").fields.get("mainUUID"));
        assertEquals("更多功能", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("麥寮樣品查詢", ((TextView) Screens.row(recyclerView, 0).findViewById(R.id.tv1)).getText().toString());

        Screens.row(recyclerView, 0).findViewById(R.id.layout1).performClick();
        // getNextStartedActivity takes the intent, so each later click is read from a fresh queue
        // head.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The ML_ prefix of the function code goes with the extra mode "ML" on the started intent.
        assertEquals(FunctionCode2Activity.table.get("ML_LIMS_REALTIME_SAMPLE_QUERY").getName(), next.getComponent().getClassName());
        assertEquals("ML", next.getStringExtra("mode"));

        Screens.row(recyclerView, 1).findViewById(R.id.layout1).performClick();
        assertEquals(FunctionCode2Activity.table.get("ML_HYDUTY_DutyNotificationSetting").getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Unlike the first two rows, this one starts its activity only after a request is
        // answered, hence the wait.
        Screens.row(recyclerView, 2).findViewById(R.id.layout1).performClick();
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        // The token and title come from Backend's answer, not from the intent that built
        // SubActivity.
        assertEquals("once-7f3a9c", web.getStringExtra("webToken"));
        // Only the end of the URL is fixed, because the host and port are Backend's and are picked
        // when it starts.
        assertTrue(web.getStringExtra("webURL").endsWith("/web/report.html"));
        assertEquals("網頁報表", web.getStringExtra("title"));
    }
}
