/*
 * Checks MainActivity after Screens.logIn has stored a session. Without a token it hands over to
 * LoginActivity; with one it loads the menu, shows it in groups with the unread count and sends
 * the device information once. The tap helper finds a tile by its function code by walking the
 * groups and functions in the order the adapter lays them out. Tests then check each started
 * Intent: native screens through FunctionCode2Activity.table with mode and title, a sub-menu, web
 * pages with a web token, a dynamic form, codes with no screen, and the toolbar's scanner,
 * settings and inbox.
 */
package tw.com.solroro.factorycloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import backend.Backend;
import tw.com.solroro.factorycloud.AgentWeb.BaseWebActivity;
import tw.com.solroro.factorycloud.Model.Functions;
import tw.com.solroro.factorycloud.Model.Menu;
import tw.com.solroro.factorycloud.QRCode.QRCodeScanner2;
import tw.com.solroro.factorycloud.Util.FunctionCode2Activity;

// The start, the main menu and its tiles.
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        // Each test starts logged in with a kept token; the no-token test clears it itself.
        Screens.logIn();
    }

    private MainActivity open() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An adapter with rows marks that the menu answer has been handled.
        Screens.waitFor(() -> activity.mainActivityAdapter != null && activity.mainActivityAdapter.getItemCount() > 0);
        return activity;
    }

    /** Taps the tile of a function code. */
    private void tap(MainActivity activity, String code) {
        // position mirrors the list: each group takes one row for its title, then one row per
        // function. Entering the first group sets position to 1, so its first function is row 1
        // and its title row 0, as the menu test reads them; the next group's title follows right
        // after the last function.
        int position = 0;
        // Only the groups of the first menuList entry are walked.
        for (Menu group : activity.menuList.get(0).menu) {
            position++;
            for (Functions function : group.functions) {
                if (function.functionCode.equals(code)) {
                    Screens.row((RecyclerView) activity.findViewById(R.id.recyclerView), position).findViewById(R.id.layout1).performClick();
                    return;
                }
                position++;
            }
        }
        // An unknown code fails the test and names the code.
        throw new AssertionError("no tile " + code);
    }

    @Test
    public void withoutTokenTheLoginOpens() {
        Screens.logIn();
        tw.com.solroro.factorycloud.Model.User.clearAllData();
        // Because user data was cleared after the login, MainActivity finds no token, starts
        // LoginActivity and finishes itself.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keptTokenShowsTheMenuInGroupsWithTheUnreadCountAndSendsTheDeviceOnce() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = controller.get();
        Screens.waitFor(() -> activity.mainActivityAdapter != null && activity.mainActivityAdapter.getItemCount() > 0);
        // With a kept token, no other screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        assertEquals("檢驗系統", ((TextView) Screens.row(recyclerView, 0).findViewById(R.id.menutitle)).getText().toString());
        assertEquals("麥寮樣品查詢", ((TextView) Screens.row(recyclerView, 1).findViewById(R.id.tvTitleName)).getText().toString());
        assertEquals("煤場系統", ((TextView) Screens.row(recyclerView, 10).findViewById(R.id.menutitle)).getText().toString());
        // txtCount is static, and shows the unread count from the menu answer.
        assertEquals("3", MainActivity.txtCount.getText().toString());
        assertEquals(View.VISIBLE, MainActivity.txtCount.getVisibility());
        // The device information is sent after the menu loads, so the test waits for its request.
        Screens.waitFor(() -> Backend.last("api/common/updateDeviceInformation") != null);
        Backend.Request device = Backend.last("api/common/updateDeviceInformation");
        assertEquals(App.deviceAppUUID, device.fields.get("deviceID"));
        assertEquals(App.getPushToken(), device.fields.get("pushToken"));

        //設定頁回傳1：重新載入選單，裝置資訊不再送出
        // (the menu read again opens e-commerce by default: its login is sent after where the device information would be)
        String menu = new String(Files.readAllBytes(Paths.get("stubs/backend/factoryCloud/api/common/mainMenu.json")), "UTF-8");
        // Only the empty defaultFunctionCode is replaced. The spacing must match the file exactly,
        // or the menu stays unchanged and the wait for fhiecLogin never ends.
        Backend.answer("api/common/mainMenu", menu.replace("\"defaultFunctionCode\": \"\"", "\"defaultFunctionCode\": \"FHI_ECOMMERCE_EMPLOYEE\""));
        ((Toolbar) activity.findViewById(R.id.MainActivityToolbar)).getMenu().findItem(R.id.Setting).getActionView().performClick();
        // The settings Intent is handed back with the App.refreshList result code, as if the
        // settings screen had finished with it.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), App.refreshList, null);
        Screens.waitFor(() -> Backend.last("api/FHIEC/fhiecLogin") != null);
        // Screens.sent counts the recorded updateDeviceInformation requests. A count of 1 after
        // the reload shows the device is not sent again.
        assertEquals(1, Screens.sent("updateDeviceInformation"));
    }

    @Test
    public void nativeTilesOpenTheirScreenWithModeAndTitle() throws Exception {
        MainActivity activity = open();
        // Each row holds a function code, the FunctionCode2Activity.table key of the screen it
        // should open, and the expected mode extra, where null means no mode. For example,
        // JW_LIMS_REALTIME_SAMPLE_QUERY opens the same screen as the ML tile, but with mode JW.
        String[][] tiles = {
                {"ML_LIMS_REALTIME_SAMPLE_QUERY", "ML_LIMS_REALTIME_SAMPLE_QUERY", "ML"},
                {"JW_LIMS_REALTIME_SAMPLE_QUERY", "ML_LIMS_REALTIME_SAMPLE_QUERY", "JW"},
                {"ML_LIMS_IOT", "ML_LIMS_IOT", "IOT"},
                {"ML_LIMS_INSPECT_ALARM_NOTIFICATION", "ML_LIMS_REALTIME_NOTIFICATION_SET", "ML"},
                {"JW_LIMS_INSPECT_ALARM_NOTIFICATION", "ML_LIMS_REALTIME_NOTIFICATION_SET", "JW"},
                {"ML_LIMS_SQC", "ML_LIMS_SQCNotificationUserPlantUnitList", "ML"},
                {"JW_LIMS_SQC", "ML_LIMS_SQCNotificationUserPlantUnitList", "JW"},
                {"ML_LIMS_HT_MONITOR", "ML_LIMS_Instrument", null},
                {"LY_COAL_DISTRIBUTION", "ML_LYUT_CoalDistribution", "LYUT"},
                {"JW_COAL_DISTRIBUTION", "ML_LYUT_CoalDistribution", "JWUT"},
                {"LY_COAL_RESUME", "ML_LYUT_CoalHistory", "LYUT"},
                {"JW_COAL_RESUME", "ML_LYUT_CoalHistory", "JWUT"},
                {"LY_COAL_WAREHOUSE_EQUIPMENT", "ML_LYUT_Equipment", "LYUT"},
                {"JW_COAL_WAREHOUSE_EQUIPMENT", "ML_LYUT_Equipment", "JWUT"},
                {"LY_COAL_SHIP_POSITION", "ML_LYUT_coalShip", "LYUT"},
                {"JW_COAL_SHIP_POSITION", "ML_LYUT_coalShip", "JWUT"},
                {"LY_COAL_FIRE_FIGHT_EQUIPMENT", "ML_LYUT_FireEquipment", "LYUT"},
                {"JW_COAL_FIRE_FIGHT_EQUIPMENT", "ML_LYUT_FireEquipment", "JWUT"},
                {"LY_COAL_DOCUMENTATION", "ML_LYUT_SOP", "LYUT"},
                {"JW_COAL_DOCUMENTATION", "ML_LYUT_SOP", "JWUT"},
                {"LY_COAL_SCR_MONITOR", "ML_LYUT_SCR", null},
                {"APPID_1_GROUP_2_FUNCTION_8", "ML_LYUT_BoilerAnalysis_List", null},
                {"CFP_APPLY_FOR_REPAIR", "CFP_EquipmentMainGroupList", null},
                {"CFP_ABNORMAL_EQUIPMENT", "CFP_ABNORMAL_EQUIPMENT", null},
                {"CFP_EQUIPMENT_STATUS", "CFP_EquipmentMainGroupList", null},
                {"CFP_SHUTDOWN_WORK", "CFP_SHUTDOWN_WORK", "FORMAL"},
                {"CFP_SHUTDOWN_WORK_TEST", "CFP_SHUTDOWN_WORK", "TEST"},
                {"CFP_REGULAR_MAINTENANCE", "CFP_REGULAR_MAINTENANCE", "FORMAL"},
                {"CFP_REGULAR_MAINTENANCE_TEST", "CFP_REGULAR_MAINTENANCE", "TEST"},
                {"MCC_CEMS", "FACTORY_CLOUD_MCC", "CEMS"},
                {"MCC_CWMS", "FACTORY_CLOUD_MCC", "CWMS"},
                {"MCC_BILLING", "FACTORY_CLOUD_MCC", "BILLING"},
                {"ML_AE_SPC", "ML_AE_SQCNotificationTypeList", "MLAE"},
        };
        for (String[] tile : tiles) {
            tap(activity, tile[0]);
            // getNextStartedActivity takes the Intent off the queue, so each tap's Intent is read
            // fresh. The tile code is used as the assertion message to name the tile that failed.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertNotNull(tile[0], next);
            assertEquals(tile[0], FunctionCode2Activity.table.get(tile[1]).getName(), next.getComponent().getClassName());
            assertEquals(tile[0], tile[2], next.getStringExtra("mode"));
            assertTrue(tile[0], next.getStringExtra("titleName").length() > 0);
        }
        tap(activity, "CFP_EQUIPMENT_STATUS");
        // The equipment status tile shares its screen with the repair tile and adds abnormalcount
        // as the text true.
        assertEquals("true", shadowOf(activity).getNextStartedActivity().getStringExtra("abnormalcount"));
        tap(activity, "FHI_ECOMMERCE_EMPLOYEE");
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The e-commerce screen is matched by its class name as text, and carries a fixed title.
        assertEquals("tw.com.solroro.factorycloud.FPHI.FPHIEcommerce", next.getComponent().getClassName());
        assertEquals("電子商務", next.getStringExtra("titleName"));
    }

    @Test
    public void subMenuWebAndFormTiles() throws Exception {
        MainActivity activity = open();
        tap(activity, "SUB_MENU");
        Intent sub = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), sub.getComponent().getClassName());
        // The sub-menu tile passes the tile's uuid on.
        assertEquals("sub-0001", sub.getStringExtra("uuid"));

        tap(activity, "WEB_REPORT");
        // A web tile starts its page only after a later step, so the wait uses peek, which leaves
        // the Intent in the queue for the read below.
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("once-7f3a9c", web.getStringExtra("webToken"));
        assertTrue(web.getStringExtra("webURL").endsWith("/web/report.html"));
        assertEquals("網頁報表", web.getStringExtra("title"));
        // The web token is also kept in the static MainWebToken.
        assertEquals("once-7f3a9c", MainActivity.MainWebToken);

        tap(activity, "CLOUD_TESTING_SHIFT_RECORD");
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("值班紀錄", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));

        tap(activity, "FPC_DYNAMIC_FORM");
        Intent form = shadowOf(activity).getNextStartedActivity();
        // The dynamic form screen lives in another package, named by text, and receives the form's
        // URL and the session's access token.
        assertEquals("tw.com.solroro.FPCDynamicForm.FPCDynamicFormList", form.getComponent().getClassName());
        assertTrue(form.getStringExtra("formUrl").endsWith("/dynamicForm/repairForm.json"));
        assertEquals("access-0001", form.getStringExtra("accessToken"));
    }

    @Test
    public void codesWithoutScreenSaySo() throws Exception {
        MainActivity activity = open();
        tap(activity, "ML_LIMS_SAMPLE_MANAGEMENT");
        // Codes that open no screen show a toast instead. The next one gives a literal text.
        assertEquals(activity.getString(R.string.prompt_undeveloped), ShadowToast.getTextOfLatestToast());
        tap(activity, "JW_COAL_SCR_MONITOR");
        assertEquals("功能開發中", ShadowToast.getTextOfLatestToast());
        // The menu is answered with a single unknown code and zero unread notifications.
        Backend.answer("api/common/mainMenu", "{\"result\":\"SUCCESS\",\"notification\":{\"unreadNotifications\":0},\"menu\":[{\"functionGroupName\":\"新功能\",\"functions\":"
                + "[{\"functionCode\":\"NEW_FUNCTION\",\"functionName\":\"新功能\",\"iconURL\":\"\",\"webURL\":\"\",\"uuid\":\"\",\"hasSubFunction\":false,\"isShowNameText\":true,\"type\":0}]}]}");
        activity = open();
        // Zero unread makes the count invisible while keeping its space.
        assertEquals(View.INVISIBLE, MainActivity.txtCount.getVisibility());
        tap(activity, "NEW_FUNCTION");
        // An unknown code asks the user to update the app and starts nothing.
        assertEquals(activity.getString(R.string.prompt_update_to_open_function), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void toolbarOpensScannerSettingsAndInbox() throws Exception {
        MainActivity activity = open();
        Toolbar toolbar = activity.findViewById(R.id.MainActivityToolbar);
        // The toolbar items are used through their action views, so each is clicked directly.
        toolbar.getMenu().findItem(R.id.qrcode).getActionView().performClick();
        assertEquals(QRCodeScanner2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        toolbar.getMenu().findItem(R.id.Setting).getActionView().performClick();
        Intent setting = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        // The settings screen receives the app version.
        assertEquals(App.appVersion, setting.getStringExtra("Version"));
        toolbar.getMenu().findItem(R.id.Message).getActionView().performClick();
        assertEquals(NotificationMessage.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
