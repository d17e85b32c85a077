package tw.com.solroro.factorycloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

// Job 2: a sample's result opened from a message of the inbox.
@RunWith(RobolectricTestRunner.class)
public class NotificationSampleResultTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    @Test
    public void messageOpensTheSampleResultOfItsSite() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NotificationSampleResult.class)
                .putExtra("mode", "JW")
                .putExtra("JsonData", "{\"ID_NUMERIC\":\"2026125001\",\"SAMPLING_POINT\":\"JWVCM101\",\"COMPONENT_NAME\":\"熔融指數\"}");
        NotificationSampleResult screen = Robolectric.buildActivity(NotificationSampleResult.class, start).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        long end = System.currentTimeMillis() + 10000;
        while ((list.getAdapter() == null || list.getAdapter().getItemCount() != 3) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("2026125001", Backend.last("api/JW_LIMS/sampleResult").fields.get("sampleID"));
        assertEquals("JWVCM101", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("氯乙烯一廠", ((TextView) header.findViewById(R.id.tvCHINESE_UNIT_NAME)).getText().toString());
        View second = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("密度", ((TextView) second.findViewById(R.id.tvCOMPONENT_NAME)).getText().toString());
        assertEquals("0.950", ((TextView) second.findViewById(R.id.tvMIN_LIMIT)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.tvMAX_LIMIT).getVisibility());
    }
}
