/*
 * Checks how list screens behave when the server reports success but has nothing to show, either
 * as an empty array or as an answer lacking its list. Each case sets one endpoint's answer, starts
 * the screen from an intent built by the local helper, and waits until the no-content view
 * appears. It then checks that view's text or that the list is hidden.
 */
package tw.com.solroro.factorycloud.LIMS;

import static org.junit.Assert.assertEquals;
import static tw.com.solroro.factorycloud.Screens.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import tw.com.solroro.factorycloud.NotificationSampleResult;
import tw.com.solroro.factorycloud.R;

// What the lists show when the answer holds nothing.
@RunWith(RobolectricTestRunner.class)
public class EmptyAnswersTest {

    @Before
    public void setUp() throws Exception {
        // The reset after start clears answers set by earlier tests, so each answer set below
        // applies only within this test.
        Backend.start();
        Backend.reset();
    }

    /**
     * Extras are read as key and value pairs. An odd count would read past the end of the array
     * and throw ArrayIndexOutOfBoundsException.
     */
    private static Intent start(Class<?> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return intent;
    }

    @Test
    public void noSamplesNoComponentsNoDevicesValues() throws Exception {
        Backend.answer("api/LIMS/plantUnitSample", "{\"result\":\"SUCCESS\",\"data\":[]}");
        // With an empty data array, the sample search switches to its text layout with the
        // no-content message and hides the recycler layout, rather than showing an empty list.
        final Activity samples = Robolectric.buildActivity(PlantUnitSampleSearch.class,
                start(PlantUnitSampleSearch.class, "mode", "ML", "plant", "FPC-PE", "plantUnit", "FPC/PE/1", "CHINESE_UNIT_NAME", "聚乙烯一廠")).setup().get();
        waitFor(() -> samples.findViewById(R.id.layoutText).getVisibility() == View.VISIBLE);
        assertEquals("無內容", ((TextView) samples.findViewById(R.id.tv1)).getText().toString());
        assertEquals(View.GONE, samples.findViewById(R.id.layoutRecyclerView).getVisibility());

        Backend.answer("api/JW_LIMS/SQCNotificationComponentList", "{\"result\":\"SUCCESS\",\"data\":{\"COMPONENTS\":[]}}");
        // The empty APPLY_NO and purpose extras are present with empty values, which
        // getStringExtra returns as empty strings rather than null.
        final Activity components = Robolectric.buildActivity(SQCNotificationComponentList.class,
                start(SQCNotificationComponentList.class, "mode", "JW", "PLANT", "FPC", "PLANT_UNIT", "FPC/VCM/1", "samplingPoint", "JWVCM101",
                        "APPLY_NO", "", "SETPURPOSE", "", "REALPURPOSE", "", "BATCH_NAME", "", "GRADENAME", "")).setup().get();
        waitFor(() -> components.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, components.findViewById(R.id.recyclerView).getVisibility());

        Backend.answer("api/LIMS/IOTRealTimeData", "{\"result\":\"SUCCESS\",\"data\":{\"LIST\":[]}}");
        // The device value list signals emptiness through tvNoData with its own message, unlike
        // the sample screens, which use layoutText.
        final Activity values = Robolectric.buildActivity(IOTComponentList.class,
                start(IOTComponentList.class, "mode", "IOT", "INSTRU_NO", "IOT002", "EQP", "空壓機", "DEVICE", "AC-01")).setup().get();
        waitFor(() -> values.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        assertEquals("查無資料", ((TextView) values.findViewById(R.id.tvNoData)).getText().toString());
    }

    @Test
    public void answersWithoutTheirListShowNoContent() throws Exception {
        // Here the answer has no data key at all, and the sample search must treat that the same
        // as an empty list.
        Backend.answer("api/LIMS/plantUnitSample", "{\"result\":\"SUCCESS\"}");
        final Activity samples = Robolectric.buildActivity(PlantUnitSampleSearch.class,
                start(PlantUnitSampleSearch.class, "mode", "ML", "plant", "FPC-PE", "plantUnit", "FPC/PE/1", "CHINESE_UNIT_NAME", "聚乙烯一廠")).setup().get();
        waitFor(() -> samples.findViewById(R.id.layoutText).getVisibility() == View.VISIBLE);
        assertEquals("無內容", ((TextView) samples.findViewById(R.id.tv1)).getText().toString());

        // This result answer has data but only an ID and no result rows, and it still counts as no
        // content.
        Backend.answer("api/LIMS/sampleResult", "{\"result\":\"SUCCESS\",\"data\":{\"ID_NUMERIC\":\"2026120001\"}}");
        final Activity results = Robolectric.buildActivity(PlantUnitSampleResult.class,
                start(PlantUnitSampleResult.class, "mode", "ML", "sampleID", "2026120001", "SAMPLING_POINT", "53TBFPCT001")).setup().get();
        waitFor(() -> results.findViewById(R.id.layoutText).getVisibility() == View.VISIBLE);
        assertEquals("無內容", ((TextView) results.findViewById(R.id.tv1)).getText().toString());

        Backend.answer("api/JW_LIMS/sampleResult", "{\"result\":\"SUCCESS\",\"data\":{\"ID_NUMERIC\":\"2026125001\"}}");
        // The notification result screen takes the sample as one JSON string extra instead of
        // separate extras.
        final Activity message = Robolectric.buildActivity(NotificationSampleResult.class,
                start(NotificationSampleResult.class, "mode", "JW", "JsonData", "{\"ID_NUMERIC\":\"2026125001\",\"SAMPLING_POINT\":\"JWVCM101\"}")).setup().get();
        waitFor(() -> message.findViewById(R.id.layoutText).getVisibility() == View.VISIBLE);
        assertEquals("無內容", ((TextView) message.findViewById(R.id.tv1)).getText().toString());
    }
}
