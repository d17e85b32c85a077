/*
 * Opens the fire-equipment screen in LYUT mode under Robolectric and, once its map camera has a
 * target, checks three things: that the LYUT fire-equipment endpoint was requested, that the
 * toolbar title comes from the titleName extra, and that the map carries two markers, the first
 * with a name title and a "距離：" distance snippet.
 */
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

// The fire-fighting equipment around the yard centre, with their distances, on the map stand-in.
@RunWith(RobolectricTestRunner.class)
public class FireEquipmentTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    @Test
    public void equipmentMarkedAroundTheYardCentre() throws Exception {
        FireEquipment fire = Robolectric.buildActivity(FireEquipment.class,
                new Intent().putExtra("mode", "LYUT").putExtra("titleName", "火調設備")).setup().get();
        final GoogleMap map = Screens.mapOf(fire);
        // Waiting on the camera target rather than a fixed delay means the request, marker and
        // latitude checks below run only after the screen has moved the map.
        Screens.waitFor(() -> map.cameraTarget != null);
        assertNotNull(Backend.last("api/LYUT/fireEquipment"));
        assertEquals("火調設備", ((TextView) fire.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(2, map.markers.size());
        assertEquals("消防栓A1", map.markers.get(0).title);
        assertEquals("距離：105.2", map.markers.get(0).snippet);
        assertEquals(22.5012, map.cameraTarget.latitude, 1e-9);
    }
}
