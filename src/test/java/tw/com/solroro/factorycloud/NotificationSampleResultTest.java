/*
 * Checks that NotificationSampleResult, opened in JW mode with a message's JSON, asks the Backend
 * for that sample and lays out a header row and one row per component. The stored sample answer is
 * read from the stubs folder and edited before the screen starts, so one component reaches the
 * screen with an empty lower limit.
 */
package tw.com.solroro.factorycloud;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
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

// A sample's result opened from a message of the inbox.
@RunWith(RobolectricTestRunner.class)
public class NotificationSampleResultTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    @Test
    public void messageOpensTheSampleResultOfItsSite() throws Exception {
        // the melt index has an upper limit only
        String answer = new String(Files.readAllBytes(Paths.get("stubs/backend/factoryCloud/api/JW_LIMS/sampleResult.json")), "UTF-8");
        // The replace only changes the answer if the stub holds exactly "MIN_LIMIT": "1.8" with
        // one space after the colon; otherwise the answer goes through unedited.
        Backend.answer("api/JW_LIMS/sampleResult", answer.replace("\"MIN_LIMIT\": \"1.8\"", "\"MIN_LIMIT\": \"\""));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NotificationSampleResult.class)
                .putExtra("mode", "JW")
                .putExtra("JsonData", "{\"ID_NUMERIC\":\"2026125001\",\"SAMPLING_POINT\":\"JWVCM101\",\"COMPONENT_NAME\":\"熔融指數\"}");
        NotificationSampleResult screen = Robolectric.buildActivity(NotificationSampleResult.class, start).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Three rows are expected: row 0 is the plant header and rows 1 and 2 are one component
        // each.
        Screens.waitFor(() -> Screens.count(list) == 3);
        // The sampleID sent is the JSON's ID_NUMERIC, and the toolbar title is its SAMPLING_POINT.
        assertEquals("2026125001", Backend.last("api/JW_LIMS/sampleResult").fields.get("sampleID"));
        assertEquals("JWVCM101", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("氯乙烯一廠", Screens.text(Screens.row(list, 0), R.id.tvCHINESE_UNIT_NAME));
        View first = Screens.row(list, 1);
        assertEquals("2.5", Screens.text(first, R.id.tvMAX_LIMIT));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvRange).getVisibility());
        View second = Screens.row(list, 2);
        assertEquals("密度", Screens.text(second, R.id.tvCOMPONENT_NAME));
        assertEquals("0.950", Screens.text(second, R.id.tvMIN_LIMIT));
        // The melt index row keeps MAX_LIMIT 2.5 with its range view visible, while the density
        // row has a lower limit of 0.950 only, so its MAX_LIMIT view is gone.
        assertEquals(View.GONE, second.findViewById(R.id.tvMAX_LIMIT).getVisibility());
    }
}
