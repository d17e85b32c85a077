/*
 * Robolectric tests that walk the SQC alarm settings screens. The walk goes from the user's plant
 * units, to a unit's sampling points, to option sets or options, and on to the component rules.
 * Every test resets the local Backend and starts screens from intents. Each step is taken from the
 * intent the previous screen recorded. The tests check what each tap sends: field by field through
 * Backend.last, or by count. Some tests change the default answer files or queue answers to reach
 * failure and reload paths. Tests that reload the unit list destroy their screen at the end.
 */
package tw.com.solroro.factorycloud.LIMS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.factorycloud.Screens.*;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;

import backend.Backend;
import tw.com.solroro.factorycloud.R;

// SQC alarm settings, plant units -> sampling points -> option sets or options -> components.
@RunWith(RobolectricTestRunner.class)
public class SQCNotificationTest {

    @Before
    public void setUp() throws Exception {
        // Start, then reset, so recorded requests and replaced answers from an earlier test don't
        // reach this one.
        Backend.start();
        Backend.reset();
    }

    @Test
    public void plantUnitsWithCountsAllOfAUnitAndSendToGroup() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SQCNotificationUserPlantUnitList.class)
                .putExtra("mode", "ML").putExtra("titleName", "麥寮SQC");
        ActivityController<SQCNotificationUserPlantUnitList> controller = Robolectric.buildActivity(SQCNotificationUserPlantUnitList.class, start).setup();
        final SQCNotificationUserPlantUnitList units = controller.get();
        final ExpandableListView list = units.findViewById(R.id.EXPANListView);
        final Switch group = units.findViewById(R.id.GroupSwitch);
        // Both the list adapter and the group switch come from asynchronous loads. The default
        // answer turns the switch on, so the wait covers both.
        waitFor(() -> list.getExpandableListAdapter() != null && group.isChecked());
        // The first unit of the first plant shows "code-name" in red, with its count of
        // notification settings.
        View unit = child(list, 0, 0);
        assertEquals("FPC/PE/1-聚乙烯一廠", text(unit, R.id.tv1));
        assertEquals(Color.RED, ((TextView) unit.findViewById(R.id.tv1)).getCurrentTextColor());
        assertEquals("3", text(unit, R.id.tvNotification_Setting));

        // Turning the group switch off is expected to send IS_NOTIFY "false" to the send-to-group
        // API.
        group.performClick();
        waitFor(() -> "false".equals(Backend.last("api/LIMS/setSQCNotificationToFPCIM").fields.get("IS_NOTIFY")));

        // The third part of a unit row asks whether to turn all of its alarms on or off. Choice 1
        // sends IS_NOTIFY "false" for the whole unit, and PLANT is the part of the unit before the
        // first slash.
        unit.findViewById(R.id.layout3).performClick();
        chooseInDialog(1);
        waitFor(() -> Backend.last("api/LIMS/setSQCPlantUnitNotificationAll") != null);
        Backend.Request all = Backend.last("api/LIMS/setSQCPlantUnitNotificationAll");
        assertEquals("FPC", all.fields.get("PLANT"));
        assertEquals("FPC/PE/1", all.fields.get("PLANT_UNIT"));
        assertEquals("false", all.fields.get("IS_NOTIFY"));

        // The second part of the row opens the unit's sampling points and passes the unit and mode
        // on.
        unit.findViewById(R.id.layout2).performClick();
        Intent next = shadowOf(units).getNextStartedActivity();
        assertEquals(SQCNotificationPlantUnitSample.class.getName(), next.getComponent().getClassName());
        assertEquals("FPC/PE/1", next.getStringExtra("plantUnit"));
        assertEquals("ML", next.getStringExtra("mode"));
        // the list reloaded after "all on/off" may still be answered: its screen goes, so no later test lays it out
        controller.pause().stop().destroy();
    }

    @Test
    public void countsAreReadAgainWhenTheListIsBackInFront() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SQCNotificationUserPlantUnitList.class).putExtra("mode", "ML");
        ActivityController<SQCNotificationUserPlantUnitList> controller = Robolectric.buildActivity(SQCNotificationUserPlantUnitList.class, start).setup();
        final ExpandableListView list = controller.get().findViewById(R.id.EXPANListView);
        // onCreate and onResume both load: the later "3" is to be in before the list comes back to front
        waitForRequest("api/LIMS/SQCNotificationUserPlantUnitList", 2);
        waitFor(() -> list.getExpandableListAdapter() != null && "3".equals(text(child(list, 0, 0), R.id.tvNotification_Setting)));
        // The count is changed by text replacement in the default answer file. This only works
        // while the file writes the field with exactly one space after the colon; otherwise the
        // answer stays unchanged and the wait below never succeeds.
        String answer = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/backend/factoryCloud/api/LIMS/SQCNotificationUserPlantUnitList.json")), "UTF-8");
        Backend.answer("api/LIMS/SQCNotificationUserPlantUnitList", answer.replace("\"NOTIFICATION_SETTINGS\": 3", "\"NOTIFICATION_SETTINGS\": 5"));
        // Sending the screen to the back and bringing it to the front runs onResume again, which
        // must load the counts again.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> "5".equals(text(child(list, 0, 0), R.id.tvNotification_Setting)));
        // Destroying the screen keeps the reload from being answered after the test ends.
        controller.pause().stop().destroy();
    }

    @Test
    public void aPlantGoneWhenTheListIsBackInFrontLeavesTheList() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SQCNotificationUserPlantUnitList.class).putExtra("mode", "ML");
        ActivityController<SQCNotificationUserPlantUnitList> controller = Robolectric.buildActivity(SQCNotificationUserPlantUnitList.class, start).setup();
        final ExpandableListView list = controller.get().findViewById(R.id.EXPANListView);
        waitForRequest("api/LIMS/SQCNotificationUserPlantUnitList", 2);
        // The default answer has two plants, so the adapter must show two groups before one is
        // removed.
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 2);
        JSONObject fewer = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/factoryCloud/api/LIMS/SQCNotificationUserPlantUnitList.json")), "UTF-8"));
        // Dropping the second plant from "data" checks that the reload rebuilds the groups rather
        // than keeping the old ones.
        fewer.getJSONArray("data").remove(1);
        Backend.answer("api/LIMS/SQCNotificationUserPlantUnitList", fewer.toString());
        controller.pause().stop().restart().start().resume();
        // One group left means the plant that went is gone from the screen too.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        controller.pause().stop().destroy();
    }

    @Test
    public void optionsPickedOnePerGroupThenComponentRules() throws Exception {
        // JW mode, so every request of this walk is expected under api/JW_LIMS.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SQCNotificationPlantUnitSample.class)
                .putExtra("mode", "JW").putExtra("plant", "FPC-VCM").putExtra("plantUnit", "FPC/VCM/1").putExtra("CHINESE_UNIT_NAME", "氯乙烯一廠");
        final SQCNotificationPlantUnitSample points = Robolectric.buildActivity(SQCNotificationPlantUnitSample.class, start).setup().get();
        final RecyclerView pointList = points.findViewById(R.id.recyclerView);
        waitFor(() -> count(pointList) == 2);
        assertEquals("FPC/VCM/1", Backend.last("api/JW_LIMS/SQCNotificationSamplePointList").fields.get("plantUnit"));
        // The second sampling point has options, so tapping it opens the options list and not the
        // component list.
        View withOptions = row(pointList, 1);
        assertEquals("JWTK301", text(withOptions, R.id.tvEnglishName));
        withOptions.findViewById(R.id.layout1).performClick();
        Intent next = shadowOf(points).getNextStartedActivity();
        assertEquals(SQCNotificationOthersList.class.getName(), next.getComponent().getClassName());

        final SQCNotificationOthersList others = Robolectric.buildActivity(SQCNotificationOthersList.class, next).setup().get();
        final RecyclerView options = others.findViewById(R.id.recyclerView);
        // Five rows, with a heading at row 0 and options below.
        waitFor(() -> count(options) == 5);
        assertEquals("JWTK301", Backend.last("api/JW_LIMS/SQCNotificationOthersList").fields.get("samplingPoint"));
        assertEquals("槽號", text(row(options, 0), R.id.limsmenutitle));
        // Rows 1 and 2 are tapped in turn and row 2 ends ticked. Confirming then gives GRADENAME
        // "TK628B" and BATCH_NAME "B2612". So only one pick per group is kept, and the later tap
        // wins.
        row(options, 1).findViewById(R.id.layout1).performClick();
        row(options, 2).findViewById(R.id.layout1).performClick();
        row(options, 4).findViewById(R.id.layout1).performClick();
        assertEquals(R.drawable.check, shadowOf(((android.widget.ImageView) row(options, 2).findViewById(R.id.imStatus)).getDrawable()).getCreatedFromResId());
        shadowOf(others).clickMenuItem(R.id.OthersConfirm);
        next = shadowOf(others).getNextStartedActivity();
        assertEquals(SQCNotificationComponentList.class.getName(), next.getComponent().getClassName());
        assertEquals("TK628B", next.getStringExtra("GRADENAME"));
        assertEquals("B2612", next.getStringExtra("BATCH_NAME"));

        // The component list gets the picked grade, and its request must carry it.
        final SQCNotificationComponentList components = Robolectric.buildActivity(SQCNotificationComponentList.class, next).setup().get();
        final RecyclerView componentList = components.findViewById(R.id.recyclerView);
        waitFor(() -> count(componentList) == 2);
        assertEquals("TK628B", Backend.last("api/JW_LIMS/SQCNotificationComponentList").fields.get("GRADENAME"));
        View mi = row(componentList, 0);
        assertEquals("熔融指數", text(mi, R.id.tv1));
        // The second line of a component row is its analysis code in "[ ]".
        assertEquals("[ MI ]", text(mi, R.id.tv2));
        mi.findViewById(R.id.layout1).performClick();
        // Choice 1 of the rule dialog is expected to send types A to C on and D off for that
        // component and grade.
        chooseInDialog(1);
        waitFor(() -> Backend.last("api/JW_LIMS/setSQCNotification") != null);
        Backend.Request rule = Backend.last("api/JW_LIMS/setSQCNotification");
        assertEquals("熔融指數", rule.fields.get("COMPONENT"));
        assertEquals("TK628B", rule.fields.get("GRADENAME"));
        assertEquals("true", rule.fields.get("TYPE_A"));
        assertEquals("true", rule.fields.get("TYPE_B"));
        assertEquals("true", rule.fields.get("TYPE_C"));
        assertEquals("false", rule.fields.get("TYPE_D"));

        Toolbar toolbar = components.findViewById(R.id.LimsSQCNotificationComponentListtoolbar);
        // The toolbar's set-all item with choice 0 turns every type on for the whole sampling
        // point (TYPE_ALL "true").
        toolbar.getMenu().performIdentifierAction(R.id.SetAll, 0);
        chooseInDialog(0);
        waitFor(() -> Backend.last("api/JW_LIMS/setSQCNotificationBySamplingPoint") != null);
        assertEquals("true", Backend.last("api/JW_LIMS/setSQCNotificationBySamplingPoint").fields.get("TYPE_ALL"));
        // After set-all, the component list must load again, so the last request is expected to be
        // the list.
        waitFor(() -> Backend.requests().size() > 0 && Backend.requests().get(Backend.requests().size() - 1).path.endsWith("SQCNotificationComponentList"));
    }

    @Test
    public void allOnAfterAFailedLoadReloadsTheComponentsToSet() throws Exception {
        String reloaded = new String(Files.readAllBytes(Paths.get("stubs/backend/factoryCloud/api/JW_LIMS/SQCNotificationComponentList.json")), "UTF-8");
        // Two answers are given for the list: first an error, then the default file with every
        // "false" turned into "true". The first load fails and a later load gets the flipped
        // flags.
        Backend.answer("api/JW_LIMS/SQCNotificationComponentList", "{\"result\":\"ERROR\",\"message\":\"busy\"}", reloaded.replace("false", "true"));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SQCNotificationComponentList.class)
                .putExtra("mode", "JW").putExtra("PLANT", "FPC").putExtra("PLANT_UNIT", "FPC/VCM/1").putExtra("samplingPoint", "JWVCM101")
                .putExtra("APPLY_NO", "").putExtra("SETPURPOSE", "").putExtra("REALPURPOSE", "").putExtra("BATCH_NAME", "").putExtra("GRADENAME", "");
        final SQCNotificationComponentList components = Robolectric.buildActivity(SQCNotificationComponentList.class, start).setup().get();
        // The spinner going away marks the end of the failed first load.
        waitFor(() -> !components.progressDialog.isShowing());
        ((Toolbar) components.findViewById(R.id.LimsSQCNotificationComponentListtoolbar)).getMenu().performIdentifierAction(R.id.SetAll, 0);
        // Set-all on an empty list must load the list again before it can set anything, so two
        // list requests are counted.
        chooseInDialog(0);
        RecyclerView list = list(components);
        assertEquals(2, sent("api/JW_LIMS/SQCNotificationComponentList"));
        row(list, 0).findViewById(R.id.layout1).performClick();
        // With the reloaded rows in place, choice 0 on the first component is expected to send
        // type A off and type D on.
        chooseInDialog(0);
        waitFor(() -> Backend.last("api/JW_LIMS/setSQCNotification") != null);
        Backend.Request rule = Backend.last("api/JW_LIMS/setSQCNotification");
        assertEquals("熔融指數", rule.fields.get("COMPONENT"));
        assertEquals("false", rule.fields.get("TYPE_A"));
        assertEquals("true", rule.fields.get("TYPE_D"));
    }

    @Test
    public void existingOptionSetOpensItsComponents() throws Exception {
        // An existing option set opens the component list directly, with the set's grade.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SQCNotificationExistOptionList.class)
                .putExtra("mode", "ML").putExtra("PLANT", "FPC").putExtra("PLANT_UNIT", "FPC/PE/1").putExtra("samplingPoint", "53TKGR628");
        final SQCNotificationExistOptionList sets = Robolectric.buildActivity(SQCNotificationExistOptionList.class, start).setup().get();
        final RecyclerView list = sets.findViewById(R.id.recyclerView);
        waitFor(() -> count(list) == 1);
        assertEquals("53TKGR628", Backend.last("api/LIMS/SQCNotificationExistOptionList").fields.get("samplingPoint"));
        View row = row(list, 0);
        // The row text joins the set's grade and batch; the count of settings is shown beside it.
        assertEquals("槽號:TK628A 批號:B2612", text(row, R.id.tvEnglishName));
        assertEquals("1", text(row, R.id.tvNotification_Setting));
        row.findViewById(R.id.layout1).performClick();
        Intent next = shadowOf(sets).getNextStartedActivity();
        assertEquals(SQCNotificationComponentList.class.getName(), next.getComponent().getClassName());
        assertEquals("TK628A", next.getStringExtra("GRADENAME"));
        // This set has no application number, so APPLY_NO is passed as an empty string.
        assertTrue(next.getStringExtra("APPLY_NO").isEmpty());
    }
}
