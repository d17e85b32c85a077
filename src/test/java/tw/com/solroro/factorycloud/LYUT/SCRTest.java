/*
 * Opens the SCR screen, waits for its six list rows, and checks the SCR data request and sample
 * rows of label, value and optional note. It then picks the process menu action, follows the
 * started intent into SCRProgressView, and checks that the diagram URL, built from the
 * factorycloud.server property, is requested. The 1400dp-high qualifier gives room for all six
 * rows, since getChildCount counts only the rows the RecyclerView has laid out.
 */
package tw.com.solroro.factorycloud.LYUT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

import backend.Backend;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Screens;

// The SCR unit's values and its process diagram in the photo view.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SCRTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    /**
     * Runs after every test, passed or failed, so Screens.picassoDone is reached even when an
     * assertion stops the test early.
     */
    @After
    public void tearDown() throws Exception {
        Screens.picassoDone();
    }

    @Test
    public void unitValuesShownAndProcessDiagramOpened() throws Exception {
        SCR scr = Robolectric.buildActivity(SCR.class, new Intent().putExtra("titleName", "SCR監控")).setup().get();
        final RecyclerView rows = scr.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> rows.getChildCount() == 6);
        assertNotNull(Backend.last("api/LYUT/SCRData"));
        assertEquals(List.of("時間", "2026/11/20 20:00"), Screens.texts(rows.getChildAt(0)));
        // Row 2 holds three texts, the flow 65.3kg/h plus the note that it is the A and B side
        // total, while rows 0 and 4 hold only a label and a value.
        assertEquals(List.of("氨水流量", "65.3kg/h", "A、B側合計"), Screens.texts(rows.getChildAt(2)));
        assertEquals(List.of("出口NOx", "28ppm"), Screens.texts(rows.getChildAt(4)));

        // The action goes straight to onOptionsItemSelected as a RoboMenuItem, so no toolbar menu
        // has to be inflated or tapped.
        scr.onOptionsItemSelected(new RoboMenuItem(R.id.action_process));
        Intent next = shadowOf(scr).getNextStartedActivity();
        assertEquals(SCRProgressView.class.getName(), next.getComponent().getClassName());
        assertEquals(System.getProperty("factorycloud.server") + "/dl/scr/process.png", next.getStringExtra("url"));

        SCRProgressView view = Robolectric.buildActivity(SCRProgressView.class, next).setup().get();
        final ImageView photo = view.findViewById(R.id.photoview);
        // the diagram is fetched for the photo view (Picasso's delivery to the view is not awaited: it does not
        // survive an earlier test's Picasso in the same Robolectric sandbox)
        Screens.waitFor(() -> Backend.last("/dl/scr/process.png") != null);
        assertNotNull(photo);
    }
}
