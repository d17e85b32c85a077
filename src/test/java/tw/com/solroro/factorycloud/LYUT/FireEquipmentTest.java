package tw.com.solroro.factorycloud.LYUT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Screens;

// Job 7: the fire-fighting equipment around the yard centre, with their distances, on the map stand-in.
@RunWith(RobolectricTestRunner.class)
public class FireEquipmentTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    @Test
    public void equipmentMarkedAroundTheYardCentreForBothSites() throws Exception {
        String[][] sites = {{"LYUT", "2", "消防栓A1", "距離：105.2", "22.5012"}, {"JWUT", "1", "灑水系統C1", "距離：88.6", "22.6905"}};
        for (String[] site : sites) {
            FireEquipment fire = Robolectric.buildActivity(FireEquipment.class,
                    new Intent().putExtra("mode", site[0]).putExtra("titleName", "火調設備")).setup().get();
            final GoogleMap map = Screens.mapOf(fire);
            Screens.waitFor(() -> map.cameraTarget != null);
            assertNotNull(Backend.last("api/" + site[0] + "/fireEquipment"));
            assertEquals("火調設備", ((TextView) fire.findViewById(R.id.toolbar_title)).getText().toString());
            assertEquals(Integer.parseInt(site[1]), map.markers.size());
            assertEquals(site[2], map.markers.get(0).title);
            assertEquals(site[3], map.markers.get(0).snippet);
            assertEquals(Double.parseDouble(site[4]), map.cameraTarget.latitude, 1e-9);
        }
    }
}
