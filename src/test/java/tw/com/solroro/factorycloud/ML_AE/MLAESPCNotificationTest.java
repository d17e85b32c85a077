/*
 * These tests drive the ML_AE alarm-setting screens under Robolectric against a stubbed backend
 * that each test starts and resets first. They set stub answers, click rows, switches, menu items
 * and dialog choices, then check the text shown, the fields sent to the backend and the intent
 * each tap would start. The type-list and tag tests follow one type, and then one of its tags,
 * through list, switch and dialog. Later tests start the trend chart from extras or a message,
 * feed it empty data, and walk the top 20 screen.
 */
package tw.com.solroro.factorycloud.ML_AE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.factorycloud.Screens.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import backend.Backend;
import tw.com.solroro.factorycloud.ML_AE.Model.MLAESQCNotificationPlantUnitMainMenu;
import tw.com.solroro.factorycloud.R;

// SPC alarm settings of ML_AE: plant/type list, a type's tags, a tag's four rule alarms, trend chart, top 20.
@RunWith(RobolectricTestRunner.class)
public class MLAESPCNotificationTest {

    /**
     * Runs before every test, so each one begins from the same backend state whatever answers or
     * requests an earlier test left behind.
     */
    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    @Test
    public void typeListShowsPlantsAndTypesSwitchesAllAlarmsAndOpensTagsAndTop20() throws Exception {
        // The title checked below is the titleName extra shown as given, and mode selects the
        // ML_AE variant of the shared screen.
        final MLAESQCNotificationTypeList activity = start(MLAESQCNotificationTypeList.class,
                new Intent().putExtra("mode", "MLAE").putExtra("titleName", "SPC通報設定"));
        final ExpandableListView list = activity.findViewById(R.id.EXPANListView);
        // The adapter is only installed once the type list has been loaded, so group and child
        // counts are not read before then.
        waitFor(() -> list.getExpandableListAdapter() != null);
        assertEquals("SPC通報設定", text(activity.findViewById(R.id.toolbar_title), R.id.toolbar_title));
        // The stub lists two plants; group 1 is the second plant, and group 0 holds the type
        // checked below.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        View group = list.getExpandableListAdapter().getGroupView(1, true, null, list);
        assertEquals("AE2-麥寮二廠", text(group, R.id.mlaemenutitle));
        View child = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        assertEquals("反應", text(child, R.id.tv1));
        // The count shown is the type's NOTIFICATION_SETTINGS value; the stub file holds it as 3,
        // which the replaceFirst below relies on.
        assertEquals("3", text(child, R.id.tvNotification_Setting));

        // all alarms of the type off, then the list read again counts none for it
        String types = new String(Files.readAllBytes(Paths.get("stubs/backend/factoryCloud/api/ML_AE/SPCNotificationTypeList.json")), "UTF-8");
        // replaceFirst changes only the first occurrence, the type at group 0 child 0, so the
        // reread answer reports zero for it and leaves any other type unchanged.
        Backend.answer("ML_AE/SPCNotificationTypeList", types.replaceFirst("\"NOTIFICATION_SETTINGS\": 3", "\"NOTIFICATION_SETTINGS\": 0"));
        child.findViewById(R.id.layout3).performClick();
        // Dialog choice 1 is the one that turns the type's alarms off, as the IS_NOTIFY field
        // checked below confirms.
        chooseInDialog(1);
        // the adapter makes that list anew on okhttp's thread: the screen waits for it, so it is not laid out half made
        waitOffTheMainThread(() -> {
            // Reads the list straight from the activity's static adapter, the only place the
            // reread result is visible before the view is redrawn.
            List<MLAESQCNotificationPlantUnitMainMenu> read = MLAESQCNotificationTypeList.adapter.MLAE_SQCNotification_menuList;
            return read.size() == 1 && read.get(0).data.get(0).TYPES.get(0).NOTIFICATION_SETTINGS == 0;
        });
        // A child view built anew from the adapter after the reread now shows 0.
        assertEquals("0", text(list.getExpandableListAdapter().getChildView(0, 0, false, null, list), R.id.tvNotification_Setting));
        // The bulk request names the plant code of group 0 and the type, and sends IS_NOTIFY as
        // the string false.
        Backend.Request set = Backend.last("ML_AE/setSPCPlantUnitNotificationAll");
        assertEquals("AE1", set.fields.get("PLANT"));
        assertEquals("反應", set.fields.get("TYPE"));
        assertEquals("false", set.fields.get("IS_NOTIFY"));

        // the type opens its tags
        child.findViewById(R.id.layout2).performClick();
        // getNextStartedActivity hands back the intent the click asked for without starting it, so
        // its extras can be checked directly.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MLAENotificationTagNameList.class.getName(), next.getComponent().getClassName());
        assertEquals("AE1", next.getStringExtra("plant"));
        assertEquals("反應", next.getStringExtra("type"));
        // These three extras are exactly what the tag test below passes in when it starts the tag
        // list itself.
        assertEquals("反應製程", next.getStringExtra("CHINESE_UNIT_NAME"));

        // send to group: read from the server, then switched on
        final Switch groupSwitch = activity.findViewById(R.id.GroupSwitch);
        // The switch is set from the server's reply, so its state is only read after the get
        // request has gone out.
        waitFor(() -> Backend.last("ML_AE/getSPCNotificationToFPCIM") != null);
        assertTrue(!groupSwitch.isChecked());
        groupSwitch.performClick();
        // The new state is written to the DATA preferences under IS_NOTIFY; waiting on that also
        // covers the request that is checked next.
        waitFor(() -> activity.getSharedPreferences("DATA", 0).getBoolean("IS_NOTIFY", false));
        assertEquals("true", Backend.last("ML_AE/setSPCNotificationToFPCIM").fields.get("IS_NOTIFY"));

        // Clicking the Top20 menu item is expected to pass the screen's mode on to the top 20
        // list.
        shadowOf(activity).clickMenuItem(R.id.Top20);
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MLAETOP20List.class.getName(), next.getComponent().getClassName());
        assertEquals("MLAE", next.getStringExtra("mode"));
    }

    @Test
    public void tagListOpensOneTagWhoseFourRuleAlarmsAreSet() throws Exception {
        // Uses the same extras that the type list's row put on its intent.
        Activity tags = start(MLAENotificationTagNameList.class, new Intent().putExtra("mode", "MLAE")
                .putExtra("plant", "AE1").putExtra("type", "反應").putExtra("CHINESE_UNIT_NAME", "反應製程"));
        final RecyclerView tagList = tags.findViewById(R.id.recyclerView);
        // The stub returns two tags, so waiting for a count of 2 ensures the whole reply has been
        // bound.
        waitFor(() -> tagList.getAdapter() != null && tagList.getAdapter().getItemCount() == 2);
        // The title is the CHINESE_UNIT_NAME extra.
        assertEquals("反應製程", text(tags.findViewById(R.id.toolbar_title), R.id.toolbar_title));
        assertEquals("TI-1001", text(row(tagList, 0), R.id.tvEnglishName));
        assertEquals("3", text(row(tagList, 0), R.id.tvNotification_Setting));
        row(tagList, 0).findViewById(R.id.layout1).performClick();
        Intent next = shadowOf(tags).getNextStartedActivity();
        assertEquals(MLAENotificationDescriptionList.class.getName(), next.getComponent().getClassName());

        // The captured intent is started for real, so the rule screen gets exactly the extras the
        // tag row set.
        Activity rules = start(MLAENotificationDescriptionList.class, next);
        final RecyclerView ruleList = rules.findViewById(R.id.recyclerView);
        waitFor(() -> ruleList.getAdapter() != null);
        // The load request names the tag in tagName, while the set request below uses TAGNAME.
        Backend.Request load = Backend.last("ML_AE/SPCNotificationDescriptionList");
        assertEquals("TI-1001", load.fields.get("tagName"));
        assertEquals(1, ruleList.getAdapter().getItemCount());
        assertEquals("反應器出口溫度", text(row(ruleList, 0), R.id.tv2));

        // Each row gives the TYPE_A to TYPE_D values expected after the dialog choice at the same
        // index, for example choice 5 on the second pass expects all four false.
        String[][] expected = {{"true", "true", "true", "true"}, {"false", "false", "false", "false"}, {"true", "true", "true", "true"}};
        int[] choices = {2, 5, 4};// C on, all off, all on
        for (int i = 0; i < choices.length; i++) {
            // Reset at the top of each pass, so the wait below only succeeds on the request this
            // pass sends.
            Backend.reset();
            row(ruleList, 0).findViewById(R.id.layout1).performClick();
            chooseInDialog(choices[i]);
            waitFor(() -> Backend.last("ML_AE/setSPCNotification") != null);
            Backend.Request set = Backend.last("ML_AE/setSPCNotification");
            assertEquals("TI-1001", set.fields.get("TAGNAME"));
            assertEquals("反應器出口溫度", set.fields.get("DESCRIPTION"));
            // The four flags are joined into one string, so a mismatch shows all of them at once,
            // such as truetruetruetrue against falsefalsefalsefalse.
            assertEquals(expected[i][0] + expected[i][1] + expected[i][2] + expected[i][3],
                    set.fields.get("TYPE_A") + set.fields.get("TYPE_B") + set.fields.get("TYPE_C") + set.fields.get("TYPE_D"));
        }
        // With the set call answered by result ERROR, the screen is expected to show that result
        // as a toast.
        Backend.answer("ML_AE/setSPCNotification", "{\"result\":\"ERROR\"}");// refused: the user is told
        row(ruleList, 0).findViewById(R.id.layout1).performClick();
        chooseInDialog(0);
        waitFor(() -> "ERROR".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        // The chart link passes the rule's unit as UNITS and its description on to the trend
        // screen.
        row(ruleList, 0).findViewById(R.id.tvChart).performClick();
        next = shadowOf(rules).getNextStartedActivity();
        assertEquals(MLAENotificationHistoryTrendData.class.getName(), next.getComponent().getClassName());
        assertEquals("°C", next.getStringExtra("UNITS"));
        assertEquals("反應器出口溫度", next.getStringExtra("description"));
    }

    @Test
    public void trendChartFromTheListAndFromAMessage() throws Exception {
        // The chart's keys and unit come from separate extras here; the message case below packs
        // them into one JSON string.
        MLAENotificationHistoryTrendData chart = start(MLAENotificationHistoryTrendData.class, new Intent().putExtra("mode", "MLAE")
                .putExtra("plant", "AE1").putExtra("type", "反應").putExtra("tagName", "TI-1001")
                .putExtra("description", "反應器出口溫度").putExtra("UNITS", "°C"));
        final TextView range = chart.findViewById(R.id.tvRecord_TimeValue);
        // The range text is filled only after the trend reply is handled, so a non-empty text
        // marks the end of loading.
        waitFor(() -> range.getText().length() > 0);
        assertEquals("2026/12/06 ~ 2026/12/10", range.getText().toString());
        // The title is built as description, then the unit in parentheses, with a trailing space.
        assertEquals("反應器出口溫度 ( °C ) ", text(chart.findViewById(R.id.toolbar_title), R.id.toolbar_title));
        assertEquals(View.VISIBLE, chart.findViewById(R.id.chart1).getVisibility());
        assertEquals("TI-1001", Backend.last("ML_AE/SPCHistoryTrendData").fields.get("tagName"));

        // from a push message: keys and unit come from JsonData
        MLAENotificationHistoryTrendData fromMessage = start(MLAENotificationHistoryTrendData.class, new Intent().putExtra("JsonData",
                "{\"plant\":\"AE1\",\"type\":\"反應\",\"tagName\":\"TI-1001\",\"description\":\"反應器出口溫度\",\"unit\":\"°C\"}"));
        final TextView range2 = fromMessage.findViewById(R.id.tvRecord_TimeValue);
        waitFor(() -> range2.getText().length() > 0);
        assertEquals("反應器出口溫度 ( °C ) ", text(fromMessage.findViewById(R.id.toolbar_title), R.id.toolbar_title));
        // CustomMarkerView is an inner class, so it is created through this activity instance and
        // reads that activity's loaded data.
        MLAENotificationHistoryTrendData.CustomMarkerView marker = fromMessage.new CustomMarkerView(fromMessage, R.layout.chart_markview);
        marker.refreshContent(new com.github.mikephil.charting.data.Entry(0, 148.9f), new com.github.mikephil.charting.highlight.Highlight(0, 148.9f, 7));
        // The marker shows the value to two decimals, the unit and, after a line break, the date
        // of the entry at index 0, which matches the start of the range above.
        assertTrue(text(marker, R.id.tvMarkView).startsWith("148.90 °C\n12/06"));
    }

    @Test
    public void trendChartWithoutValuesSaysNoData() throws Exception {
        // An answer with an empty values array, and zero AVG and STD, stands for a tag with no
        // history.
        Backend.answer("ML_AE/SPCHistoryTrendData", "{\"result\":\"SUCCESS\",\"data\":{\"AVG\":0,\"STD\":0,\"values\":[]}}");
        // No mode or UNITS extra is given, so the screen must still load from plant, type and tag
        // alone.
        Activity chart = start(MLAENotificationHistoryTrendData.class, new Intent().putExtra("plant", "AE1")
                .putExtra("type", "反應").putExtra("tagName", "TI-1001").putExtra("description", "反應器出口溫度"));
        final TextView range = chart.findViewById(R.id.tvRecord_TimeValue);
        waitFor(() -> range.getText().length() > 0);
        assertEquals("查無資料", range.getText().toString());
        // With no data, the range field carries the no-data message and the chart is removed from
        // layout rather than left blank.
        assertEquals(View.GONE, chart.findViewById(R.id.chart1).getVisibility());
    }

    @Test
    public void top20ListsCountsAndOpensTheTagsAlarms() throws Exception {
        Activity top = start(MLAETOP20List.class, new Intent().putExtra("mode", "MLAE"));
        final ExpandableListView list = top.findViewById(R.id.EXPANListView);
        waitFor(() -> list.getExpandableListAdapter() != null);
        assertEquals("通報前20名", text(top.findViewById(R.id.toolbar_title), R.id.toolbar_title));
        // Group headers here use the limsmenutitle view, not the mlaemenutitle view of the type
        // list.
        assertEquals("AE1-麥寮一廠", text(list.getExpandableListAdapter().getGroupView(0, true, null, list), R.id.limsmenutitle));
        View child = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        assertEquals("TI-1001", text(child, R.id.tv1));
        // tvACount and tvAllCount show the stub's counts for this tag, 4 and 7.
        assertEquals("4", text(child, R.id.tvACount));
        assertEquals("7", text(child, R.id.tvAllCount));
        child.findViewById(R.id.layout1).performClick();
        Intent next = shadowOf(top).getNextStartedActivity();
        assertEquals(MLAENotificationDescriptionList.class.getName(), next.getComponent().getClassName());
        assertEquals("TI-1001", next.getStringExtra("tagName"));
        // Only the presence of type is checked, since the top 20 row supplies it from its own
        // data.
        assertNotNull(next.getStringExtra("type"));
    }
}
