/*
 * Tests the e-commerce home screen against the test backend after a login: the home query it
 * sends, the tiles and unread count it shows, and where each tap leads. Every test starts and
 * resets the backend and logs in before any screen is opened. The open helper returns only once
 * the grid has an adapter, because the home data arrives after setup. Further tests cover the
 * start-date picker, the route from MainActivity when the menu's default function is the employee
 * e-commerce code, and a notification payload that the home screen passes through the overview
 * list to a form's detail.
 */
package tw.com.solroro.factorycloud.FPHI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

import backend.Backend;
import tw.com.solroro.factorycloud.MainActivity;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Screens;
import tw.com.solroro.factorycloud.Util.JSONKey;

@RunWith(RobolectricTestRunner.class)
public class FPHIEcommerceTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        Screens.logIn();
    }

    /**
     * Callers can read tiles straight away, because this returns only after the grid exists and
     * has its adapter.
     */
    private FPHIEcommerce open(Intent intent) throws Exception {
        FPHIEcommerce activity = Robolectric.buildActivity(FPHIEcommerce.class, intent).setup().get();
        Screens.waitFor(() -> activity.findViewById(R.id.grid) != null && ((GridView) activity.findViewById(R.id.grid)).getAdapter() != null);
        return activity;
    }

    /**
     * Asks the adapter for a fresh view of the position instead of reading a child of the grid, so
     * the result does not depend on the grid having laid out its children.
     */
    private String tile(GridView grid, int position, int id) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsCountsByFormTypeAndUnreadAndOpensTheListOfATile() throws Exception {
        FPHIEcommerce activity = open(new Intent().putExtra("titleName", "電子商務"));
        // The first home query sends an empty start and the screen's static endDate as its end, so
        // the counts cover everything up to that end.
        assertEquals("", Backend.last("api/FHIEC/getHomeData").fields.get(JSONKey.dtstart));
        assertEquals(FPHIEcommerce.endDate, Backend.last("api/FHIEC/getHomeData").fields.get(JSONKey.dtend));
        assertEquals("電子商務", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        Toolbar toolbar = activity.findViewById(R.id.mainPageToolbar);
        // The action view of the message menu item shows the unread count taken from the home
        // data.
        assertEquals("2", ((TextView) toolbar.getMenu().findItem(R.id.fphi_message).getActionView().findViewById(R.id.FPHItxtCount)).getText().toString());

        GridView grid = activity.findViewById(R.id.grid);
        // On opening, the grid holds five tiles; tile 0 is the to-sign tile with a count of 1, and
        // tile 3 carries the return icon.
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals("待核簽", tile(grid, 0, R.id.tvTitle));
        assertEquals("1", tile(grid, 0, R.id.tvNumber));
        ImageView back = grid.getAdapter().getView(3, null, grid).findViewById(R.id.imView);
        assertEquals(R.drawable.fphi_return, shadowOf(back.getDrawable()).getCreatedFromResId());

        // The second function tab replaces the tiles with four. Tapping tile 3 opens the overview
        // filtered by status "cancel" and form type 2, both taken from that tab and tile.
        activity.findViewById(R.id.Function2).performClick();
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("進行中", tile(grid, 0, R.id.tvTitle));
        assertEquals("1", tile(grid, 3, R.id.tvNumber));
        grid.performItemClick(null, 3, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FPHIOverview.class.getName(), next.getComponent().getClassName());
        assertEquals("cancel", next.getStringExtra("desc_status"));
        assertEquals(2, next.getIntExtra("formtype", 0));

        // The message action opens the notification list with its title, and the base-page action
        // opens the overview.
        toolbar.getMenu().findItem(R.id.fphi_message).getActionView().performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FPHIMessage.class.getName(), next.getComponent().getClassName());
        assertEquals("系統通知", next.getStringExtra("titleName"));
        toolbar.getMenu().findItem(R.id.basepage).getActionView().performClick();
        assertEquals(FPHIOverview.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedDatesQueryTheHomeAgainAndTheStartStaysBeforeTheEnd() throws Exception {
        FPHIEcommerce activity = open(new Intent().putExtra("titleName", "電子商務"));
        activity.findViewById(R.id.StartDateLayout).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month index 10 appears as month 11 in both the
        // start field and the dtstart of the home query that is sent again.
        picker.updateDate(2020, 10, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> "2020-11-01".equals(Backend.last("api/FHIEC/getHomeData").fields.get(JSONKey.dtstart)));
        assertEquals("2020-11-01", ((TextView) activity.findViewById(R.id.tvStartDate)).getText().toString());

        activity.findViewById(R.id.StartDateLayout).performClick();
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // A start picked later than endDate is pulled back to endDate, in the field and in the
        // next query's dtstart, so the start never passes the end.
        picker.updateDate(2099, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> FPHIEcommerce.endDate.equals(Backend.last("api/FHIEC/getHomeData").fields.get(JSONKey.dtstart)));
        assertEquals(FPHIEcommerce.endDate, ((TextView) activity.findViewById(R.id.tvStartDate)).getText().toString());
    }

    @Test
    public void anEmployeeComesHomeAfterTheFhiecLoginAlsoFromAMessage() throws Exception {
        // Reads the stored menu answer and changes only its empty defaultFunctionCode to the
        // employee e-commerce code, which makes MainActivity take that route after login.
        String menu = new String(Files.readAllBytes(Paths.get("stubs/backend/factoryCloud/api/common/mainMenu.json")), "UTF-8");
        Backend.answer("api/common/mainMenu", menu.replace("\"defaultFunctionCode\": \"\"", "\"defaultFunctionCode\": \"FHI_ECOMMERCE_EMPLOYEE\""));
        String message = "{\"system\":\"FHIEC\",\"title\":\"估算呈核表待核簽\",\"sn\":101,\"formtype\":1}";
        // MainActivity receives a notification payload of type FHIEC, and its JsonData must reach
        // the home screen unchanged.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("type", "FHIEC").putExtra("JsonData", message)).setup().get();
        // MainActivity starts the home screen only after its login calls, so the test waits until
        // an activity has been started.
        Screens.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        Intent home = shadowOf(main).getNextStartedActivity();
        // The e-commerce login request must have been sent, and the home screen gets mode
        // FromMessage so that it forwards the message itself.
        assertNotNull(Backend.last("api/FHIEC/fhiecLogin"));
        assertEquals(FPHIEcommerce.class.getName(), home.getComponent().getClassName());
        assertEquals("電子商務", home.getStringExtra("titleName"));
        assertEquals("FromMessage", home.getStringExtra("mode"));
        assertEquals(message, home.getStringExtra("JsonData"));
    }

    @Test
    public void aMessageOpensItsFormThroughTheListToTheDetail() throws Exception {
        // In FromMessage mode the home screen starts the overview at once, copying formtype and sn
        // from the JSON payload as int extras.
        FPHIEcommerce activity = open(new Intent().putExtra("titleName", "電子商務").putExtra("mode", "FromMessage")
                .putExtra("JsonData", "{\"system\":\"FHIEC\",\"title\":\"售價核定表待核簽\",\"sn\":301,\"formtype\":3}"));
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(FPHIOverview.class.getName(), list.getComponent().getClassName());
        assertEquals(3, list.getIntExtra("formtype", 0));
        assertEquals(301, list.getIntExtra("sn", 0));

        // Given that intent, the overview opens the detail by itself, passing sn as a string and
        // the title that belongs to form type 3.
        FPHIOverview overview = Robolectric.buildActivity(FPHIOverview.class, list).setup().get();
        Screens.waitFor(() -> shadowOf(overview).peekNextStartedActivity() != null);
        Intent detail = shadowOf(overview).getNextStartedActivity();
        assertNotNull(detail);
        assertEquals("301", detail.getStringExtra("sn"));
        assertEquals("售價核定表", detail.getStringExtra("titleName"));
    }
}
