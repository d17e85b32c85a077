/*
 * The tests send calls through API.post to Backend and record every callback in a blocking queue,
 * since the callbacks come on other threads. Each test then checks the callback kind against the
 * requests Backend recorded and the tokens stored in User. Together they cover success, token
 * exchange and resend, result codes routed to processException, an unreachable server, and a
 * parameter array of odd length.
 */
package tw.com.solroro.factorycloud.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import backend.Backend;
import tw.com.solroro.factorycloud.Model.AppUpdate;
import tw.com.solroro.factorycloud.Model.BaseJson;
import tw.com.solroro.factorycloud.Model.User;
import tw.com.solroro.factorycloud.Screens;

// The rules of API.post, through the backend stand-in.
@RunWith(RobolectricTestRunner.class)
public class APITest {

    /**
     * Each entry holds the callback kind first, followed by the arguments it received.
     */
    private final BlockingQueue<Object[]> calls = new LinkedBlockingQueue<>();

    private final ResponseCallback callback = new ResponseCallback() {
        public void response(String str) { calls.add(new Object[]{"response", str}); }
        public void failure() { calls.add(new Object[]{"failure"}); }
        public void processException(String type, Object o) { calls.add(new Object[]{type, o}); }
    };

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        // Known starting tokens let the tests tell the token that was sent from the one that
        // replaced it.
        User.setAccessToken("access-old");
        User.setRefreshToken("refresh-old");
    }

    /**
     * Waits until a callback has been queued, then takes the oldest one.
     */
    private Object[] next() throws Exception {
        Screens.waitFor(() -> !calls.isEmpty());
        return calls.poll();
    }

    @Test
    public void successGoesToResponseWithTokenAndVersion() throws Exception {
        API.post(API.updateDeviceInformation, new String[]{JSONKey.model, "Pixel"}, callback);
        Object[] call = next();
        assertEquals("response", call[0]);
        assertTrue(((String) call[1]).contains("SUCCESS"));
        Backend.Request request = Backend.last("api/common/updateDeviceInformation");
        assertEquals("access-old", request.fields.get(JSONKey.accessToken));
        assertEquals("Pixel", request.fields.get(JSONKey.model));
        // The token and appVersion are added by API.post itself; the caller passes only model.
        assertTrue(request.fields.containsKey(JSONKey.appVersion));
    }

    @Test
    public void expiredTokenIsExchangedAndTheCallSentAgain() throws Exception {
        // Answers are used in order: TOKEN_EXPIRED for the first call, then SUCCESS, which stays
        // in place for any further call.
        Backend.answer("api/common/mainMenu", "{\"result\":\"TOKEN_EXPIRED\"}", "{\"result\":\"SUCCESS\",\"menu\":[]}");
        API.post(API.mainMenu, new String[]{}, callback);
        Object[] call = next();
        assertEquals("response", call[0]);
        // The exchange posts the old refresh token; Backend's answer supplies access-0002 and
        // refresh-0002, and the resent mainMenu uses the new access token.
        assertEquals("refresh-old", Backend.last("api/common/tokenExchange").fields.get(JSONKey.refreshToken));
        assertEquals("access-0002", User.getAccessToken());
        assertEquals("refresh-0002", User.getRefreshToken());
        assertEquals("access-0002", Backend.last("api/common/mainMenu").fields.get(JSONKey.accessToken));
    }

    @Test
    public void otherResultsGoToProcessException() throws Exception {
        Backend.answer("api/common/logout", "{\"result\":\"TOKEN_INVALID\"}");
        API.post(API.logout, new String[]{}, callback);
        Object[] call = next();
        // For TOKEN_INVALID the second argument is the code string. The update codes instead carry
        // an AppUpdate, and ACCOUNT_DISABLED carries a BaseJson.
        assertEquals(Result.TOKEN_INVALID, call[0]);
        assertEquals(Result.TOKEN_INVALID, call[1]);

        for (String code : new String[]{Result.APP_FORCE_UPDATE, Result.APP_UPDATE_TIP}) {
            // answer() replaces the earlier answer for this path, so each loop pass gets its own
            // code.
            Backend.answer("api/common/logout", "{\"result\":\"" + code + "\",\"storeAppURL\":\"market://details?id=x\"}");
            API.post(API.logout, new String[]{}, callback);
            call = next();
            assertEquals(code, call[0]);
            assertEquals("market://details?id=x", ((AppUpdate) call[1]).storeAppURL);
        }

        Backend.answer("api/common/logout", "{\"result\":\"ACCOUNT_DISABLED\"}");
        API.post(API.logout, new String[]{}, callback);
        call = next();
        assertEquals(Result.ACCOUNT_DISABLED, call[0]);
        assertEquals(Result.ACCOUNT_DISABLED, ((BaseJson) call[1]).result);
    }

    @Test
    public void noAnswerGoesToFailure() throws Exception {
        int port;
        // Binding to port 0 and closing the socket yields a port with nothing listening, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        API.post("http://localhost:" + port + "/factoryCloud/api/common/mainMenu", new String[]{}, callback);
        assertEquals("failure", next()[0]);
    }

    @Test
    public void oddParametersSendNothing() throws Exception {
        // One key with no value makes the array odd in length.
        API.post(API.mainMenu, new String[]{JSONKey.account}, callback);
        // a call after it is answered first
        API.post(API.logout, new String[]{}, callback);
        // The only callback awaited is the logout response; after it, no mainMenu request may have
        // been recorded.
        assertEquals("response", next()[0]);
        assertNull(Backend.last("api/common/mainMenu"));
    }
}
