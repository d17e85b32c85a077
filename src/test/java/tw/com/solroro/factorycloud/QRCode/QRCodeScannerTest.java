/*
 * Feeds generated QR images to the two scanner activities and checks what each decoded text leads
 * to: a web address, an extension or phone number, or anything else. showCode writes the image to
 * a temporary PNG and puts its path in the factorycloud.camera.image system property, which
 * tearDown clears. scan runs only create until the extension table is loaded, then shows the code
 * and brings the activity to resume, and dialed reads the resulting ACTION_DIAL intent.
 */
package tw.com.solroro.factorycloud.QRCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import backend.Backend;
import tw.com.solroro.factorycloud.AgentWeb.BaseWebActivity;
import tw.com.solroro.factorycloud.LaunchApp;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Screens;

// Scanning a code with QRCodeScanner2 (opened from the main menu) and QRCodeScanner (started directly).
@RunWith(RobolectricTestRunner.class)
public class QRCodeScannerTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        Screens.logIn();
    }

    /**
     * Clearing the property after each test keeps a code shown in one test from reaching the next.
     */
    @After
    public void tearDown() {
        System.clearProperty("factorycloud.camera.image");
    }

    /** Puts a picture of the QR code of text in front of the camera. */
    private void showCode(String text) throws Exception {
        // The writer gives a 200 by 200 grid; each set cell becomes a black pixel and each clear
        // one white, a plain RGB picture of the code.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // Each call makes a fresh temp file that is removed when the JVM exits, and the property
        // then points at it.
        File file = File.createTempFile("qrcode", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        System.setProperty("factorycloud.camera.image", file.getPath());
    }

    /** QRCodeScanner2 with its extension table loaded, looking at the code of text. */
    private QRCodeScanner2 scan(String text) throws Exception {
        // Only create runs here, so the extension table can load before any code is shown; the
        // remaining lifecycle steps follow once the image is in place.
        ActivityController<QRCodeScanner2> controller = Robolectric.buildActivity(QRCodeScanner2.class,
                new Intent().putExtra("titleName", "QRCode掃瞄器")).create();
        final QRCodeScanner2 activity = controller.get();
        // The wait is for ExtensionTableList to hold entries, which the ML-123 case below needs to
        // become a number.
        Screens.waitFor(() -> !activity.ExtensionTableList.isEmpty());
        showCode(text);
        controller.start().postCreate(null).resume().visible();
        return activity;
    }

    private String dialed(final QRCodeScanner2 activity) throws Exception {
        // Takes the one started intent and requires it to be a dial; each call is made on its own
        // newly scanned activity.
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        return dial.getData().toString();
    }

    @Test
    public void webAddressAsksThenOpensThePageWithAToken() throws Exception {
        final QRCodeScanner2 activity = scan("https://web.example/report?id=7");
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirm message ends with the scanned address; confirming opens BaseWebActivity with
        // that URL, the one-time web token the Backend answers with and the app name as title.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().endsWith("https://web.example/report?id=7"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://web.example/report?id=7", web.getStringExtra("webURL"));
        assertEquals("once-7f3a9c", web.getStringExtra("webToken"));
        assertEquals(activity.getString(R.string.app_name), web.getStringExtra("title"));
    }

    @Test
    public void extensionAndPhoneNumbersAreDialed() throws Exception {
        // ML-123 is an extension: it dials 05-6812345, then a comma pause and 123, while mobile
        // and landline numbers are dialed as scanned.
        assertEquals("tel:05-6812345,123", dialed(scan("ML-123")));
        assertEquals("tel:0912345678", dialed(scan("0912345678")));
        assertEquals("tel:07-3456789", dialed(scan("07-3456789")));
    }

    @Test
    public void anythingElseIsAnUnknownCode() throws Exception {
        // A shelf label is neither an address nor a number, so the dialog shows the NullOfBarCode
        // text and no screen is started.
        final QRCodeScanner2 activity = scan("貨架A-12");
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.NullOfBarCode), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void visionScannerDialsAPhoneNumber() throws Exception {
        showCode("+886912345678");
        // The code is shown before QRCodeScanner is built, with no extras and full setup.
        final QRCodeScanner activity = Robolectric.buildActivity(QRCodeScanner.class).setup().get();
        LaunchApp.surfaces(activity.getWindow().getDecorView());   // its camera opens once its surface is made
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The leading plus of the international number is kept in the tel URI.
        assertEquals("tel:+886912345678", dial.getData().toString());
    }
}
