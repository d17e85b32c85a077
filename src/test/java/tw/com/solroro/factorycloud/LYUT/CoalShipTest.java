/*
 * Covers the coal-ship schedule for both sites and the two screens it leads to. CoalShip lists the
 * schedule; tapping a row either starts CoalShipLocation, which asks coalShipLocation by IMO and
 * puts one marker on the map, or opens CoalStockOtherData for the row. An LYUT row with a ship
 * goes straight to the map. A JWUT row with a ship first offers a two-item choice (map, other
 * data), and a JWUT row without a ship goes straight to other data. shownList waits for the two
 * rows that both sites' default answers hold.
 */
package tw.com.solroro.factorycloud.LYUT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Backend;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Screens;

// The coal-ship schedule with yard stock, a JWUT row's other data, where a ship is.
@RunWith(RobolectricTestRunner.class)
public class CoalShipTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    /**
     * Both sites' default answers and the replaced JWUT answer give exactly two rows.
     */
    private static RecyclerView shownList(CoalShip ship) throws Exception {
        final RecyclerView rv = ship.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> rv.getChildCount() == 2);
        return rv;
    }

    @Test
    public void lyutScheduleShownAndShipOpenedOnTheMap() throws Exception {
        CoalShip ship = Robolectric.buildActivity(CoalShip.class,
                new Intent().putExtra("mode", "LYUT").putExtra("titleName", "船期/庫存")).setup().get();
        RecyclerView rv = shownList(ship);
        // A row with a ship shows date, ship with origin and arrival, quantity and stock; a row
        // without one shows only date and stock.
        assertEquals(List.of("11/20", "海王星號\n[印尼]  [11/22] ", "65000", "182000"), Screens.texts(rv.getChildAt(0)));
        assertEquals(List.of("11/21", "176500"), Screens.texts(rv.getChildAt(1)));

        // Tapping a row with no ship starts nothing.
        rv.getChildAt(1).findViewById(R.id.layoutItem).performClick();
        assertNull(shadowOf(ship).getNextStartedActivity());
        rv.getChildAt(0).findViewById(R.id.layoutItem).performClick();
        Intent next = shadowOf(ship).getNextStartedActivity();
        assertEquals(CoalShipLocation.class.getName(), next.getComponent().getClassName());

        CoalShipLocation location = Robolectric.buildActivity(CoalShipLocation.class, next).setup().get();
        final GoogleMap map = Screens.mapOf(location);
        Screens.waitFor(() -> map.markers.size() == 1);
        // The location is asked for by the row's IMO, and the marker and the camera are both
        // placed at the returned position.
        assertEquals("9312345", Backend.last("api/LYUT/coalShipLocation").fields.get("imo"));
        assertEquals("海王星號", map.markers.get(0).title);
        assertEquals(21.3512, map.markers.get(0).position.latitude, 1e-9);
        assertEquals(118.2270, map.markers.get(0).position.longitude, 1e-9);
        assertEquals(21.3512, map.cameraTarget.latitude, 1e-9);
    }

    @Test
    public void jwutRowOffersTheShipOrItsOtherData() throws Exception {
        CoalShip ship = Robolectric.buildActivity(CoalShip.class,
                new Intent().putExtra("mode", "JWUT").putExtra("titleName", "船期/庫存")).setup().get();
        RecyclerView rv = shownList(ship);
        // In JWUT rows, tvDate holds the stock figure.
        assertEquals("95000", ((TextView) rv.getChildAt(0).findViewById(R.id.tvDate)).getText().toString());

        rv.getChildAt(0).findViewById(R.id.layoutItem).performClick();
        // A JWUT row with a ship offers a list: item 0 opens the map and item 1 the other data.
        ListView choice = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(choice).performItemClick(0);
        Intent next = shadowOf(ship).getNextStartedActivity();
        assertEquals(CoalShipLocation.class.getName(), next.getComponent().getClassName());
        CoalShipLocation location = Robolectric.buildActivity(CoalShipLocation.class, next).setup().get();
        final GoogleMap map = Screens.mapOf(location);
        Screens.waitFor(() -> map.markers.size() == 1);
        assertEquals("9456789", Backend.last("api/JWUT/coalShipLocation").fields.get("imo"));
        assertEquals("北極光號", map.markers.get(0).title);

        rv.getChildAt(0).findViewById(R.id.layoutItem).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        Intent other = shadowOf(ship).getNextStartedActivity();
        assertEquals(CoalStockOtherData.class.getName(), other.getComponent().getClassName());
        // Other data receives the row's id as a string extra.
        assertEquals("21", other.getStringExtra("id"));

        // a row without a ship goes straight to its other data
        rv.getChildAt(1).findViewById(R.id.layoutItem).performClick();
        other = shadowOf(ship).getNextStartedActivity();
        assertEquals("22", other.getStringExtra("id"));

        CoalStockOtherData data = Robolectric.buildActivity(CoalStockOtherData.class, other).setup().get();
        final RecyclerView rows = data.findViewById(R.id.recyclerView);
        // The other-data screen asks by that id and shows four rows, with a header at row 0.
        Screens.waitFor(() -> rows.getChildCount() == 4);
        assertEquals("22", Backend.last("api/JWUT/coalStockOtherData").fields.get("id"));
        assertEquals("其他資料", ((TextView) data.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(List.of("卸煤量", "12000"), Screens.texts(rows.getChildAt(1)));
    }

    @Test
    public void jwutShipWithoutImoIsNotLocated() throws Exception {
        // Both rows have an empty IMO; the first still has a ship name, so it gets the choice
        // dialog.
        Backend.answer("api/JWUT/coalStockList", "{\"result\":\"SUCCESS\",\"data\":[{\"id\":31,\"dt\":\"2026-11-28\",\"shipname\":\"無名號\",\"IMO\":\"\","
                + "\"predt\":\"\",\"supplier\":\"\",\"origin\":\"\",\"quantity\":\"\",\"JWstock\":\"90000\",\"LYstock\":\"\"},"
                + "{\"id\":32,\"dt\":\"2026-11-29\",\"shipname\":\"\",\"IMO\":\"\",\"predt\":\"\",\"supplier\":\"\",\"origin\":\"\",\"quantity\":\"\",\"JWstock\":\"89000\",\"LYstock\":\"\"}]}");
        CoalShip ship = Robolectric.buildActivity(CoalShip.class, new Intent().putExtra("mode", "JWUT")).setup().get();
        RecyclerView rv = shownList(ship);
        rv.getChildAt(0).findViewById(R.id.layoutItem).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        // Choosing the map with an empty IMO starts nothing, and a dialog is still showing.
        assertNull(shadowOf(ship).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
