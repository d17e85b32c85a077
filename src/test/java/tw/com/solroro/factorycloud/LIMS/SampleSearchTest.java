/*
 * A Robolectric test of lab sample search. It goes from plants and their units, to the samples of
 * one unit, to the results of one sample. The chosen unit's plant and code travel by intent and
 * are sent as request fields. The sample list is filtered by typed text. The results request uses
 * the tapped sample's ID. The results answer is changed so one component has only an upper limit.
 */
package tw.com.solroro.factorycloud.LIMS;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.factorycloud.Screens.*;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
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

// Search lab samples, plant unit -> its samples -> a sample's results.
@RunWith(RobolectricTestRunner.class)
public class SampleSearchTest {

    @Before
    public void setUp() throws Exception {
        // Start, then reset, so earlier answer changes and recorded requests are gone.
        Backend.start();
        Backend.reset();
    }

    @Test
    public void unitSamplesFilteredThenASamplesResults() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SampleSearch.class)
                .putExtra("mode", "ML").putExtra("titleName", "麥寮樣品查詢");
        final SampleSearch search = Robolectric.buildActivity(SampleSearch.class, start).setup().get();
        final ExpandableListView plants = search.findViewById(R.id.EXPANListView);
        waitFor(() -> plants.getExpandableListAdapter() != null);
        assertEquals("麥寮樣品查詢", ((TextView) search.findViewById(R.id.toolbar_title)).getText().toString());
        // The groups are plants shown as "code-name", and the children are units in the same form.
        assertEquals("FPC-台塑麥寮廠", plants.getExpandableListAdapter().getGroup(0));
        assertEquals("FPC/PE/1-聚乙烯一廠", text(child(plants, 0, 0), R.id.tv1));

        clickChild(plants, 0, 0);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(PlantUnitSampleSearch.class.getName(), next.getComponent().getClassName());
        // The unit's plant is passed as "FPC-PE", not the group's "FPC".
        assertEquals("FPC-PE", next.getStringExtra("plant"));

        final PlantUnitSampleSearch samples = Robolectric.buildActivity(PlantUnitSampleSearch.class, next).setup().get();
        final RecyclerView list = samples.findViewById(R.id.recyclerView);
        waitFor(() -> count(list) == 3);
        assertEquals("FPC-PE", Backend.last("api/LIMS/plantUnitSample").fields.get("plant"));
        assertEquals("FPC/PE/1", Backend.last("api/LIMS/plantUnitSample").fields.get("plantUnit"));
        // The second sample shows its English and Chinese names and two status labels.
        View row = row(list, 1);
        assertEquals("53TOF060", text(row, R.id.tvEnglishName));
        assertEquals("冷卻水", text(row, R.id.tvChineseName));
        assertEquals("委託", text(row, R.id.tvStatus1));
        assertEquals("分析中", text(row, R.id.tvStatus2));

        ((TextView) samples.findViewById(R.id.etInput)).setText("TB");
        assertEquals(1, count(list));
        row = row(list, 0);
        assertEquals("53TBFPCT001", text(row, R.id.tvEnglishName));
        row.findViewById(R.id.layout1).performClick();
        next = shadowOf(samples).getNextStartedActivity();
        assertEquals(PlantUnitSampleResult.class.getName(), next.getComponent().getClassName());
        // The tapped sample's ID is passed to the results screen and sent as the sampleID field.
        assertEquals("2026120001", next.getStringExtra("sampleID"));

        // the density has an upper limit only
        String answer = new String(Files.readAllBytes(Paths.get("stubs/backend/factoryCloud/api/LIMS/sampleResult.json")), "UTF-8");
        // Two text replacements give the density an upper limit and clear its lower limit. Both
        // rely on the exact spacing of the default answer file.
        Backend.answer("api/LIMS/sampleResult", answer.replace("\"MAX_LIMIT\": \"\"", "\"MAX_LIMIT\": \"0.960\"").replace("\"MIN_LIMIT\": \"0.950\"", "\"MIN_LIMIT\": \"\""));
        final PlantUnitSampleResult result = Robolectric.buildActivity(PlantUnitSampleResult.class, next).setup().get();
        final RecyclerView results = result.findViewById(R.id.recyclerView);
        waitFor(() -> count(results) == 3);
        assertEquals("2026120001", Backend.last("api/LIMS/sampleResult").fields.get("sampleID"));
        assertEquals("53TBFPCT001", ((TextView) result.findViewById(R.id.toolbar_title)).getText().toString());
        // Row 0 is a header with the unit name and lot number; component rows start at row 1.
        assertEquals("聚乙烯一廠", text(row(results, 0), R.id.tvCHINESE_UNIT_NAME));
        assertEquals("L261210A", text(row(results, 0), R.id.tvLOT_NO));
        View first = row(results, 1);
        assertEquals("熔融指數", text(first, R.id.tvCOMPONENT_NAME));
        // The result text is the value followed by its unit.
        assertEquals("2.1 g/10min", text(first, R.id.tvRESULT_TEXT));
        assertEquals("1.8", text(first, R.id.tvMIN_LIMIT));
        assertEquals("2.5", text(first, R.id.tvMAX_LIMIT));
        View density = row(results, 2);
        assertEquals("0.960", text(density, R.id.tvMAX_LIMIT));
        // With only an upper limit, the density row still shows its range view.
        assertEquals(View.VISIBLE, density.findViewById(R.id.tvRange).getVisibility());
    }
}
