/*
 * After logging in, each test builds one screen from the extras its callers pass and checks what
 * that screen loads: a WebView URL, a VideoView URI, or a GET request recorded by Backend. URLs
 * are built from the address Backend.start returns.
 */
package tw.com.solroro.factorycloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import tw.com.solroro.factorycloud.AgentWeb.BaseWebActivity;
import tw.com.solroro.factorycloud.CLOUD.CloudShiftRecord;
import tw.com.solroro.factorycloud.PhotoView.PhotoViewDisplay;
import tw.com.solroro.factorycloud.Video.ShowVideo;

// The web page, shift record, video and photo screens, opened with the extras their callers pass.
@RunWith(RobolectricTestRunner.class)
public class WebVideoPhotoTest {
    private String server;

    @Before
    public void setUp() throws Exception {
        // start() returns Backend's own address, and the expected URLs are built from it.
        server = Backend.start();
        Backend.reset();
        Screens.logIn();
    }

    @Test
    public void webPageOpensWithItsOneTimeToken() {
        Intent intent = new Intent().putExtra("webToken", "web-token-0001").putExtra("webURL", server + "/web/report.html").putExtra("title", "網頁報表");
        BaseWebActivity activity = Robolectric.buildActivity(BaseWebActivity.class, intent).setup().get();
        // The one-time token is appended to the page URL as a token query parameter.
        assertEquals(server + "/web/report.html?token=web-token-0001", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("網頁報表", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void shiftRecordOpensItsPageTheGivenOneOrThePushLink() {
        // With no webURL, the record opens /MM_ES/Day.aspx on the server with the token.
        CloudShiftRecord record = Robolectric.buildActivity(CloudShiftRecord.class, new Intent().putExtra("webToken", "web-token-0001")).setup().get();
        assertEquals(server + "/MM_ES/Day.aspx?token=web-token-0001", shadowOf((WebView) record.findViewById(R.id.ShiftRecordWebView)).getLastLoadedUrl());

        // A given webURL replaces the default page but still gets the token.
        record = Robolectric.buildActivity(CloudShiftRecord.class, new Intent().putExtra("webToken", "t2").putExtra("webURL", server + "/shift")).setup().get();
        assertEquals(server + "/shift?token=t2", shadowOf((WebView) record.findViewById(R.id.ShiftRecordWebView)).getLastLoadedUrl());

        // When the extra JsonData has a link, that link is loaded exactly as given, with no token
        // added.
        record = Robolectric.buildActivity(CloudShiftRecord.class, new Intent().putExtra("JsonData", "{\"link\":\"" + server + "/daily\"}")).setup().get();
        assertEquals(server + "/daily", shadowOf((WebView) record.findViewById(R.id.ShiftRecordWebView)).getLastLoadedUrl());
    }

    @Test
    public void videoPlaysItsAddress() {
        String uri = server + "/factoryCloud/uploads/CFP/2026/v1.mp4";
        ShowVideo activity = Robolectric.buildActivity(ShowVideo.class, new Intent().putExtra("uri", uri)).setup().get();
        VideoView video = activity.findViewById(R.id.myVideo);
        // The shadow keeps the URI set on the VideoView; isPlaying then shows that playback was
        // started.
        assertEquals(uri, shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
    }

    @Test
    public void photoIsFetchedFromItsAddress() throws Exception {
        String url = server + "/factoryCloud/uploads/CFP/2026/p1";
        // The activity is not kept: the test only needs the fetch, which runs in the background,
        // so it waits until Backend records a request to that path.
        Robolectric.buildActivity(PhotoViewDisplay.class, new Intent().putExtra("url", url).putExtra("mode", "FORMAL")).setup();
        Screens.waitFor(() -> Backend.last("/factoryCloud/uploads/CFP/2026/p1") != null);
        assertEquals("GET", Backend.last("/factoryCloud/uploads/CFP/2026/p1").method);
    }
}
