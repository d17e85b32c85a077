/*
 * Each test logs in as account A0001 with Screens.logIn against a Backend emptied by reset, then
 * builds SettingActivity with the Version extra under Robolectric and drives its views, dialogs
 * and toolbar menu. Assertions check three things: the text on screen, the requests Backend
 * recorded and the tokens User holds afterwards. Their values come from the answers Backend reads
 * for fakeLogin, logout and fhiecLogout.
 */
package tw.com.solroro.factorycloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import tw.com.solroro.factorycloud.Model.User;

// Settings as MainActivity opens them (extra Version): who is logged in, taking another account, logging out.
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private SettingActivity activity;

    @Before
    public void setUp() throws Exception {
        // start() must come first: it creates the static server only once per JVM and sets the
        // factorycloud.server property the app reads, while reset() drops the requests and
        // per-test answers an earlier test left behind.
        Backend.start();
        Backend.reset();
        Screens.logIn();
        Intent intent = new Intent().putExtra("Version", App.appVersion);
        // setup() runs the activity through create, start and resume, so the views are filled
        // before any assertion reads them.
        activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    /**
     * Reads the current text of a TextView by id, so each assertion sees what is on screen at that
     * moment.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAccountNameAndVersion() {
        assertEquals("A0001", text(R.id.tvID));
        assertEquals("王小明", text(R.id.tvname));
        assertEquals(activity.getString(R.string.prompt_name_setting), text(R.id.textName));
        assertEquals(activity.getString(R.string.app_version) + " " + App.appVersion, text(R.id.tvVersion));
    }

    @Test
    public void superUserTakesAnotherAccountAndGivesItBack() throws Exception {
        // The click on tvID is expected to open the account dialog with the super-user flag set in
        // User.
        User.setIsSuperUser(true);
        activity.findViewById(R.id.tvID).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's input has no id of its own, so it is reached as the first child of the
        // frame behind android.R.id.custom.
        EditText input = (EditText) ((FrameLayout) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        input.setText("B0002");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The fake login is answered on another thread, so the test waits until tvID shows "->"
        // before reading the screen or User.
        Screens.waitFor(() -> text(R.id.tvID).contains("->"));
        // Backend.last returns the newest request whose path ends this way, so this checks the
        // account typed into the dialog was posted.
        assertEquals("B0002", Backend.last("api/common/fakeLogin").fields.get("account"));
        assertEquals("A0001 -> B0002", text(R.id.tvID));
        assertEquals("王小明 -> 陳大華", text(R.id.tvname));
        assertEquals("access-fake-0002", User.getAccessToken());
        // After a switch the activity's result code must be App.refreshList.
        assertEquals(App.refreshList, shadowOf(activity).getResultCode());

        // A second click while switched restores the first account at once, with no wait, and puts
        // its token access-0001 back in User.
        activity.findViewById(R.id.tvID).performClick();
        assertEquals("A0001", text(R.id.tvID));
        assertEquals("access-0001", User.getAccessToken());
    }

    @Test
    public void logoutAsksThenClearsTheUserAndReturnsToLogin() throws Exception {
        // With isFPHI set, logout is expected to call the FHIEC endpoint as well; the SUCCESS
        // answer holds only until the next reset().
        MainActivity.isFPHI = true;
        Backend.answer("api/FHIEC/fhiecLogout", "{\"result\":\"SUCCESS\"}");
        Toolbar toolbar = activity.findViewById(R.id.settoolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_logout, 0);
        // The logout confirmation is an androidx AlertDialog, unlike the platform AlertDialog of
        // the account switch, hence the other cast.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peekNextStartedActivity waits without taking the intent; getNextStartedActivity on the
        // next line then takes it.
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Other flags may be set too, so only the CLEAR_TASK bit is tested.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", User.getAccessToken());
        // Both logout requests must carry the token held before logout, even though User's token
        // is empty afterwards.
        assertEquals("access-0001", Backend.last("api/FHIEC/fhiecLogout").fields.get("accessToken"));
        assertEquals("access-0001", Backend.last("api/common/logout").fields.get("accessToken"));
    }
}
