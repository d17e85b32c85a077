/*
 * Drives the login screen against a local Backend, filling the account and password fields and
 * clicking the login button through logIn. The first test checks that missing fields are refused
 * with a toast before any request is made. The other two answer the login path with a refusal,
 * then check what was sent, that the button is enabled again and which message or dialog follows.
 */
package tw.com.solroro.factorycloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.EditText;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import tw.com.solroro.factorycloud.Model.User;

// The login screen's refusals; the push token goes with the login.
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Both fields are rebuilt by setUp before each test, so every test starts from a fresh screen.
     */
    private LoginActivity activity;
    private Button button;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        // User data is cleared before the activity is built, so no access token from an earlier
        // test reaches it.
        User.clearAllData();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        button = activity.findViewById(R.id.login_button);
    }

    private void logIn(String account, String password) {
        ((EditText) activity.findViewById(R.id.login_account)).setText(account);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        // The empty-field test asserts the toast right after this click, so those refusals happen
        // during the click itself; a real request is answered later, and the callers then wait
        // with Screens.waitFor.
        button.performClick();
    }

    @Test
    public void emptyFieldsAreAskedFor() {
        logIn("", "");
        assertEquals("請輸入帳號與密碼", ShadowToast.getTextOfLatestToast());
        logIn("A0001", "");
        assertEquals("請輸入密碼", ShadowToast.getTextOfLatestToast());
        logIn("", "pw");
        assertEquals("請輸入帳號", ShadowToast.getTextOfLatestToast());
        // All three refusals leave the button enabled, and no login request is recorded for the
        // path.
        assertTrue(button.isEnabled());
        assertNull(Backend.last("api/common/login"));
    }

    @Test
    public void refusedAccountSaysSoAndGivesTheButtonBack() throws Exception {
        Backend.answer("api/common/login", "{\"result\":\"LOGIN_FAILED\"}");
        logIn("A0001", "wrong");
        // The button coming back enabled marks that the answer has been handled, so the toast is
        // only read after it.
        Screens.waitFor(() -> button.isEnabled());
        assertEquals("驗證失敗，帳號或密碼錯誤", ShadowToast.getTextOfLatestToast());
        Backend.Request login = Backend.last("api/common/login");
        assertEquals("A0001", login.fields.get("account"));
        assertEquals("wrong", login.fields.get("password"));
        //推播token隨登入送出
        assertEquals(FirebaseInstanceId.getInstance().getToken(), login.fields.get("pushToken"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), App.getPushToken());
        assertEquals(App.deviceAppUUID, login.fields.get("deviceID"));
        // A refused login starts no other screen and leaves the access token empty.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", User.getAccessToken());
    }

    @Test
    public void otherRefusalsGoToTheCommonHandlingAndGiveTheButtonBack() throws Exception {
        Backend.answer("api/common/login", "{\"result\":\"APP_UPDATE_TIP\",\"storeAppURL\":\"https://store.example/factorycloud\",\"webDownloadAppURL\":\"\",\"updateComment\":\"有新版本\"}");
        logIn("A0001", "pw");
        Screens.waitFor(() -> button.isEnabled());
        // The latest dialog must be showing and must not be a ProgressDialog, so an APP_UPDATE_TIP
        // answer ends in the common handling's dialog and not in the waiting indicator.
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
    }
}
