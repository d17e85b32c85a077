/*
 * Gives SubActivity different subMenu answers from the Backend to check how each result is
 * handled: a bad token, a forced or optional update, any other result code and an empty body.
 * openWithAnswer registers the answer before building the activity, so the request the screen
 * makes during setup finds it. Each test then waits with Screens.waitFor for the effect that
 * answer should have.
 */
package tw.com.solroro.factorycloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import tw.com.solroro.factorycloud.Model.User;

// processExceptionMain, through the sub-menu screen: what a refused call does on any screen.
@RunWith(RobolectricTestRunner.class)
public class ProcessExceptionTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        Screens.logIn();
    }

    /**
     * The answer must be set before buildActivity; the uuid and an empty webURL are the extras the
     * sub-menu screen is started with.
     */
    private SubActivity openWithAnswer(String json) {
        Backend.answer("api/common/subMenu", json);
        return Robolectric.buildActivity(SubActivity.class, new Intent().putExtra("uuid", "sub-0001").putExtra("webURL", "")).setup().get();
    }

    @Test
    public void invalidTokenReturnsToLogin() throws Exception {
        final SubActivity activity = openWithAnswer("{\"result\":\"TOKEN_INVALID\"}");
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can take it
        // after the wait.
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // On TOKEN_INVALID the screen starts LoginActivity, finishes itself and leaves the stored
        // access token as "".
        assertTrue(activity.isFinishing());
        assertEquals("", User.getAccessToken());
    }

    @Test
    public void forcedUpdateCantBeDismissedAndOpensTheStore() throws Exception {
        final SubActivity activity = openWithAnswer("{\"result\":\"APP_FORCE_UPDATE\",\"storeAppURL\":\"https://store.example/factorycloud\",\"webDownloadAppURL\":\"\",\"updateComment\":\"請更新至新版\"}");
        // android.app.ProgressDialog is itself an AlertDialog subclass, so the wait skips it and
        // holds out for the update dialog.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A forced update can't be cancelled and hides its negative button; after the store URL is
        // opened the dialog is still showing.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://store.example/factorycloud", store.getData().toString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void updateTipCanBePutOffAndOpensTheDownload() throws Exception {
        final SubActivity activity = openWithAnswer("{\"result\":\"APP_UPDATE_TIP\",\"storeAppURL\":\"\",\"webDownloadAppURL\":\"https://files.example/factorycloud.apk\",\"updateComment\":\"有新版本\"}");
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The optional update keeps its negative button, and with storeAppURL empty the positive
        // button opens webDownloadAppURL.
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("https://files.example/factorycloud.apk", shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    @Test
    public void otherResultsAreShown() throws Exception {
        openWithAnswer("{\"result\":\"NO_PERMISSION\"}");
        // Any other result code is shown as a toast of the code's own text.
        Screens.waitFor(() -> "NO_PERMISSION".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEmptyAnswerHidesTheProgress() throws Exception {
        final SubActivity activity = openWithAnswer("");
        // With an empty body, the test first waits for the request to be made, then for the
        // progress dialog to be hidden.
        Screens.waitForRequest("api/common/subMenu", 1);
        Screens.waitFor(() -> !activity.progressDialog.isShowing());
    }
}
