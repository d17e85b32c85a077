/*
 * One test walks from a cleared User through the launcher MainActivity, the login form and back
 * into MainActivity with the main menu. Robolectric does not launch started activities, so each
 * step builds the next activity from the intent the previous one recorded. Backend answers the
 * login with token access-0001 and supplies the menu titles through mainMenu.
 */
package tw.com.solroro.factorycloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import tw.com.solroro.factorycloud.Model.User;

// The start: the launcher opens the login screen; logging in shows the main menu with the stand-in's tiles.
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void loginThenMainMenu() throws Exception {
        Backend.start();
        Backend.reset();
        // With all user data cleared, the MainActivity built next is expected to send straight to
        // LoginActivity.
        User.clearAllData();
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent toLogin = shadowOf(start).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        // Built from toLogin so that LoginActivity gets whatever extras MainActivity put in that
        // intent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText("A0001");
        ((EditText) login.findViewById(R.id.login_password)).setText("1234");
        login.findViewById(R.id.login_button).performClick();
        // The login request finishes on another thread, so this waits for the started intent
        // before taking it.
        Screens.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent toMenu = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMenu.getComponent().getClassName());
        assertEquals("access-0001", User.getAccessToken());

        MainActivity menu = Robolectric.buildActivity(MainActivity.class, toMenu).setup().get();
        RecyclerView tiles = menu.findViewById(R.id.recyclerView);
        // The adapter may be null or empty until the mainMenu answer arrives, so both are checked
        // before reading rows.
        Screens.waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > 0);
        // Row 0 is read through menutitle and row 1 through tvTitleName, so the two rows use
        // different item layouts.
        assertEquals("檢驗系統", ((TextView) Screens.row(tiles, 0).findViewById(R.id.menutitle)).getText().toString());
        assertEquals("麥寮樣品查詢", ((TextView) Screens.row(tiles, 1).findViewById(R.id.tvTitleName)).getText().toString());
        assertNotNull(Backend.last("api/common/mainMenu"));
        assertTrue(menu.findViewById(R.id.txtCount).isShown());
    }
}
