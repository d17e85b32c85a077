package tw.com.solroro.factorycloud.QRCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.factorycloud.Screens.*;

import android.Manifest;
import android.content.Intent;
import android.widget.ExpandableListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import backend.Backend;
import tw.com.solroro.factorycloud.CFP.Shutdown.CFPShutdownFormList;
import tw.com.solroro.factorycloud.CFP.Shutdown.CFPShutdownFormListDetail;
import tw.com.solroro.factorycloud.Model.GlobalData;
import tw.com.solroro.factorycloud.R;

// An inspector authorises an order by scanning the QR code its supervisor shows.
@RunWith(RobolectricTestRunner.class)
public class CFPShutdownQRCodeScannerTest {

    /**
     * The order list the screens load: one zone holding one order, fid 41. Its uuid f41uuid is the
     * text the tests put in the QR code.
     */
    static final String INSPECTION_LIST = "{\"result\":\"SUCCESS\",\"enName\":\"INSPECTION\",\"data\":[{\"zid\":1,\"zoneName\":\"鍋爐區\",\"formList\":[{\"fid\":41,\"equipmentName\":\"一號給水泵\",\"uuid\":\"f41uuid\",\"formNumber\":\"S-0041\",\"formTaskList\":[],\"dutyPersonList\":[],\"isAuthorization\":false}]}]}";

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        GlobalData.GD.Reload = "true";
        // The camera and storage permissions are granted before any screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The answer is registered before the list screen starts, so its first request already
        // gets it.
        Backend.answer("CFP/getShutdownFormList", INSPECTION_LIST);
    }

    @After
    public void tearDown() {
        // A system property outlives the test in the same JVM. Clearing it keeps a later test's
        // camera from still seeing this test's code.
        System.clearProperty("factorycloud.camera.image");
    }

    /**
     * Draws text as a 200 x 200 QR code, with set modules black (0) and the rest white (0xFFFFFF).
     * It writes the picture to a temporary PNG removed at JVM exit and names that file in the
     * camera property.
     */
    static void showCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
        File file = File.createTempFile("qrcode", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        System.setProperty("factorycloud.camera.image", file.getPath());
    }

    /**
     * Returns the intent the list sends when its scanner button is clicked, without starting it.
     * Each test shows its code first and then starts the scanner, so the first frame already holds
     * the code.
     */
    static Intent scannerFromTheList() throws Exception {
        final CFPShutdownFormList orders = start(CFPShutdownFormList.class, new Intent().putExtra("mode", "FORMAL").putExtra("titleName", "停車作業"));
        final ExpandableListView view = orders.findViewById(R.id.EXPANListView);
        // The button is clicked only once the list has loaded.
        waitFor(() -> view.getExpandableListAdapter() != null);
        orders.findViewById(R.id.QRCodeScannerLayout).performClick();
        Intent scanner = shadowOf(orders).getNextStartedActivity();
        assertEquals(CFPShutdownQRCodeScanner2.class.getName(), scanner.getComponent().getClassName());
        return scanner;
    }

    @Test
    public void aScannedOrderInIsAuthorisedAndOpened() throws Exception {
        Intent toScanner = scannerFromTheList();
        showCode("f41uuid");
        CFPShutdownQRCodeScanner2 scanner = start(CFPShutdownQRCodeScanner2.class, toScanner);
        android.app.Dialog done = waitForDialog("授權完成");
        // The dialog shows only after the code was read, so the camera is emptied before the
        // dialog is answered.
        System.clearProperty("factorycloud.camera.image");
        click(done, OK);
        // The uuid sent to the server is exactly the scanned text.
        assertEquals("f41uuid", Backend.last("api/CFP/updateAuthQRCode").fields.get("uuid"));
        Intent detail = shadowOf(scanner).getNextStartedActivity();
        assertEquals(CFPShutdownFormListDetail.class.getName(), detail.getComponent().getClassName());
        // The fid and title come from the list entry whose uuid matches the code: fid 41 as the
        // string "41", and the zone's name as the title.
        assertEquals("41", detail.getStringExtra("fid"));
        assertEquals("鍋爐區", detail.getStringExtra("titleName"));
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void aScannedOrderOutIsSaidToBeClosed() throws Exception {
        // A data value of OUT, registered before the list loads, gives the closed dialog instead
        // of the completed one.
        Backend.answer("CFP/updateAuthQRCode", "{\"result\":\"SUCCESS\",\"data\":\"OUT\"}");
        Intent toScanner = scannerFromTheList();
        showCode("f41uuid");
        // This test starts the other scanner class with the list's intent, adding the fid and
        // position of the order.
        CFPShutdownQRCodeScanner scanner = start(CFPShutdownQRCodeScanner.class, toScanner.putExtra("fid", "41").putExtra("position", "0"));
        android.app.Dialog closed = waitForDialog("授權已關閉");
        System.clearProperty("factorycloud.camera.image");
        click(closed, OK);
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void aCodeTheServerDoesNotKnowIsSaidToBeUnreadable() throws Exception {
        // An answer of NOT_FOUND gives the unreadable-code dialog and starts no screen.
        Backend.answer("CFP/updateAuthQRCode", "{\"result\":\"NOT_FOUND\",\"data\":\"\"}");
        Intent toScanner = scannerFromTheList();
        showCode("unknown-code");
        CFPShutdownQRCodeScanner2 scanner = start(CFPShutdownQRCodeScanner2.class, toScanner);
        android.app.Dialog unreadable = waitForDialog("無法辨識的條碼");
        System.clearProperty("factorycloud.camera.image");
        assertEquals("unknown-code", Backend.last("api/CFP/updateAuthQRCode").fields.get("uuid"));
        click(unreadable, OK);
        assertEquals(null, shadowOf(scanner).getNextStartedActivity());
    }

    @Test
    public void anAuthorisedCodeOfAnOrderNotInTheListOpensNothing() throws Exception {
        Intent toScanner = scannerFromTheList();
        // f99uuid matches no order in the list. The authorisation is still reported done, but
        // nothing opens and the scanner finishes.
        showCode("f99uuid");
        CFPShutdownQRCodeScanner2 scanner = start(CFPShutdownQRCodeScanner2.class, toScanner);
        android.app.Dialog done = waitForDialog("授權完成");
        System.clearProperty("factorycloud.camera.image");
        assertEquals("f99uuid", Backend.last("api/CFP/updateAuthQRCode").fields.get("uuid"));
        click(done, OK);
        assertEquals(null, shadowOf(scanner).getNextStartedActivity());
        assertTrue(scanner.isFinishing());
    }
}
