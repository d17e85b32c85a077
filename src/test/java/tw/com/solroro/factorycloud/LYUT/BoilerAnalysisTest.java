/*
 * Tests the boiler-flame analysis screens against the Backend, whose data folder is a temporary
 * directory that setUp fills with copies of one PNG under every slice name. The first test opens
 * the case list and expands case 1. It confirms a download and checks the files kept under
 * CreatePackage.LYUTBoilerAnalysis, then opens the O2 screen from the list's intent and moves its
 * three seek bars. The second test opens the Temp screen with nothing kept, so that screen fetches
 * the pictures itself. The two tests share the kept directory and the backend.data property, so
 * tearDown clears both.
 */
package tw.com.solroro.factorycloud.LYUT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import backend.Backend;
import tw.com.solroro.factorycloud.CreatePackage;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Screens;

// The 15 boiler-flame cases and their parameters, a case's pictures downloaded from the stand-in and kept,
// the download state, and the slices of one gas switched with the three bars.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class BoilerAnalysisTest {

    /**
     * JUnit gives each test a fresh root and deletes it afterwards; setUp passes its path to the
     * Backend through the backend.data property.
     */
    @Rule
    public TemporaryFolder pictures = new TemporaryFolder();

    // the file server holds every slice of case 1 and the section positions
    @Before
    public void setUp() throws Exception {
        Backend.start();
        // Resetting before each test keeps an earlier test's requests from answering the
        // Backend.last checks; the later Backend.reset followed by
        // assertNull(Backend.last(".png")) relies on the same clearing.
        Backend.reset();
        // One real PNG is copied under every slice name, so every picture decodes but all have the
        // same bytes; tests can check that a picture is shown, not which one.
        byte[] png = Files.readAllBytes(new File("stubs/backend/dl/lybpic/case1/CO/H01.png").toPath());
        // Four gas folders for case 1 plus position, which the section pictures come from. The
        // server names differ from the names kept on the device: Temperature is kept as Temp and
        // CO2molefraction as CO2, as the kept() checks show.
        for (String folder : new String[]{"case1/CO", "case1/CO2molefraction", "case1/O2molefraction", "case1/Temperature", "position"}) {
            File dir = new File(pictures.getRoot(), "dl/lybpic/" + folder);
            dir.mkdirs();
            // Each pair is a direction and its slice count, H 1..48, W 1..18 and L 1..21, which
            // are the totals the seek-bar labels show as "/ 48", "/ 18" and "/ 21".
            for (String[] slices : new String[][]{{"H", "48"}, {"W", "18"}, {"L", "21"}}) {
                for (int i = 1; i <= Integer.parseInt(slices[1]); i++) {
                    // The number is padded to two digits: i = 7 gives "H07.png" and i = 12 gives
                    // "H12.png", so every name runs from H01 to H48 and so on.
                    Files.write(new File(dir, slices[0] + (i < 10 ? "0" : "") + i + ".png").toPath(), png);
                }
            }
        }
        // Set only after every file is written, so the Backend serves from a complete tree.
        System.setProperty("backend.data", pictures.getRoot().getPath());
    }

    // the pictures kept on the device go with the test
    @After
    public void tearDown() throws Exception {
        Screens.picassoDone();
        System.clearProperty("backend.data");
        // The walk runs only when the app has set a kept-pictures path. Reverse order deletes each
        // file before its folder, because File.delete fails on a folder that still has entries.
        if (!CreatePackage.LYUTBoilerAnalysis.isEmpty()) {
            Files.walk(new File(CreatePackage.LYUTBoilerAnalysis).toPath()).sorted(java.util.Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
        }
    }

    /**
     * Returns the resource id that the ImageView's drawable was created from, which tells the
     * download icon apart from downloadok. It works only when the view was given a resource
     * drawable.
     */
    private static int shownResource(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Looks under the device copy for case 1, using the short gas folder names the app keeps (CO,
     * CO2, O2, Temp), not the server's names.
     */
    private static boolean kept(String gas, String name) {
        return new File(CreatePackage.LYUTBoilerAnalysis + "/case1/" + gas + "/" + name).exists();
    }

    @Test
    public void casePicturesDownloadedKeptAndShown() throws Exception {
        BoilerAnalysisCaseMenuList list = Robolectric.buildActivity(BoilerAnalysisCaseMenuList.class,
                new Intent().putExtra("titleName", "鍋爐火焰模型分析")).setup().get();
        final RecyclerView cases = list.findViewById(R.id.recyclerView);
        // The list shows 15 cases, and each row starts with its name and a download label.
        Screens.waitFor(() -> cases.getChildCount() == 15);
        assertEquals(List.of("Case#1", "下載"), Screens.texts(cases.getChildAt(0)));
        assertEquals(List.of("Case#15", "下載"), Screens.texts(cases.getChildAt(14)));

        // Tapping the title expands the row: layout1, which holds the case parameters and the
        // per-gas icons, becomes visible.
        cases.getChildAt(0).findViewById(R.id.title).performClick();
        Screens.waitFor(() -> cases.getChildAt(0).findViewById(R.id.layout1).getVisibility() == View.VISIBLE);
        assertEquals("1.39", ((TextView) cases.getChildAt(0).findViewById(R.id.tvExairData)).getText().toString());
        assertEquals("60", ((TextView) cases.getChildAt(0).findViewById(R.id.tvSecond_Wind_swirl_angle_data)).getText().toString());
        // Before any download, each gas icon shows the download resource.
        assertEquals(R.drawable.download, shownResource(cases.getChildAt(0), R.id.imCODownload));

        // The download icon first asks for confirmation, and only the positive button starts the
        // transfer.
        cases.getChildAt(0).findViewById(R.id.imDownload).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the completion toast and for the Temp L21 pair of files to exist before
        // checking the whole set.
        Screens.waitFor(() -> "case1_下載完成".equals(ShadowToast.getTextOfLatestToast())
                && kept("Temp", "Section_L21.png") && kept("Temp", "L21.png"));
        // For each of the four gases, the first and last slice of every direction and the section
        // pictures are kept: 4 × 7 = 28 checks.
        for (String gas : new String[]{"CO", "CO2", "O2", "Temp"}) {
            for (String name : new String[]{"H01.png", "H48.png", "W18.png", "L21.png", "Section_H01.png", "Section_W18.png", "Section_L21.png"}) {
                assertTrue(gas + "/" + name, kept(gas, name));
            }
        }
        // Gas slices are asked for under the server's gas folder, and section pictures under
        // position.
        assertNotNull(Backend.last("/dl/lybpic/case1/Temperature/L21.png"));
        assertNotNull(Backend.last("/dl/lybpic/position/L21.png"));
        // Once the download is complete, the row's icon changes to downloadok, and so does each
        // gas icon.
        Screens.waitFor(() -> shownResource(cases.getChildAt(0), R.id.imDownload) == R.drawable.downloadok);
        assertEquals(R.drawable.downloadok, shownResource(cases.getChildAt(0), R.id.imO2Download));

        // a downloaded case is not fetched again
        cases.getChildAt(0).findViewById(R.id.imDownload).performClick();
        // The confirmation dialog now carries the already-downloaded message instead of starting a
        // transfer.
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).contains("case1 已下載完成"));

        // A gas icon starts BoilerAnalysis with the gas as mode and the case folder name as Case.
        cases.getChildAt(0).findViewById(R.id.imO2).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(BoilerAnalysis.class.getName(), next.getComponent().getClassName());
        assertEquals("O2", next.getStringExtra("mode"));
        assertEquals("case1", next.getStringExtra("Case"));

        // Clears recorded requests, so the null check below shows that the analysis screen read
        // only kept files and asked the server for no picture.
        Backend.reset();
        BoilerAnalysis gas = Robolectric.buildActivity(BoilerAnalysis.class, next).setup().get();
        final TextView name = gas.findViewById(R.id.tvimName);
        Screens.waitFor(() -> name.length() > 0);
        assertEquals("Case#1_O2molefraction", ((TextView) gas.findViewById(R.id.toolbar_title)).getText().toString());
        // The screen opens on H slice 1 of 48, with both the slice picture and the section picture
        // set.
        assertEquals("分析圖H:01  / 48 ", name.getText().toString());
        assertNotNull(((ImageView) gas.findViewById(R.id.imageView)).getDrawable());
        assertNotNull(((ImageView) gas.findViewById(R.id.imSectionView)).getDrawable());
        assertNull(Backend.last(".png"));

        ((SeekBar) gas.findViewById(R.id.sb_h)).setProgress(12);
        // Bar progress is the slice number itself (12 shows 12, not 13). This label's spacing
        // differs from the one shown on opening, and the test pins both forms.
        assertEquals("分析圖 H :12  / 48 ", name.getText().toString());
        ((SeekBar) gas.findViewById(R.id.sb_w)).setProgress(7);
        // W progress 7 is padded to "07" out of 18.
        assertEquals("分析圖:07  / 18 ", ((TextView) gas.findViewById(R.id.tv_w)).getText().toString());
        ((SeekBar) gas.findViewById(R.id.sb_l)).setProgress(21);
        // Progress 21 on the L bar is the last slice, 21 of 21, and a picture is still shown.
        assertEquals("分析圖:21  / 21 ", ((TextView) gas.findViewById(R.id.tv_l)).getText().toString());
        assertNotNull(((ImageView) gas.findViewById(R.id.imageView)).getDrawable());
    }

    /**
     * tearDown has removed the kept pictures, so case 1's Temp set is not on the device when its
     * screen opens.
     */
    @Test
    public void aGasNotYetKeptIsDownloadedWhenOpened() throws Exception {
        BoilerAnalysisCaseMenuList list = Robolectric.buildActivity(BoilerAnalysisCaseMenuList.class,
                new Intent().putExtra("titleName", "鍋爐火焰模型分析")).setup().get();
        final RecyclerView cases = list.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> cases.getChildCount() == 15);
        cases.getChildAt(0).findViewById(R.id.title).performClick();
        Screens.waitFor(() -> cases.getChildAt(0).findViewById(R.id.layout1).getVisibility() == View.VISIBLE);
        cases.getChildAt(0).findViewById(R.id.imTemp).performClick();
        BoilerAnalysis gas = Robolectric.buildActivity(BoilerAnalysis.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // A progress dialog is showing while the screen fetches the missing pictures.
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        final TextView name = gas.findViewById(R.id.tvimName);
        // Waits for the first slice label and for the last section picture to be kept.
        Screens.waitFor(() -> name.length() > 0 && kept("Temp", "Section_L21.png"));
        assertEquals("載入完成", ShadowToast.getTextOfLatestToast());
        // The dialog closes after the "載入完成" toast.
        assertTrue(!progress.isShowing());
        assertTrue(kept("Temp", "H48.png") && kept("Temp", "W18.png") && kept("Temp", "L21.png"));
        // The slices came from the server's Temperature folder, as the rebuilt set on the device
        // confirms.
        assertNotNull(Backend.last("/dl/lybpic/case1/Temperature/H01.png"));
        assertNotNull(((ImageView) gas.findViewById(R.id.imageView)).getDrawable());
    }
}
