/*
 * Tests the form detail screen against the test backend: its rows for each form type, downloading
 * an attachment and handing it to a viewer, the sign dialog for approving and sending back, when
 * the sign menu is shown, and a refused storage permission. The constructor reads the stored
 * detail answer once, and tests edit copies of it by string replacement or through Gson. setUp has
 * the first detail request answered with BUSY, waits for it, then calls getData for the real form.
 * Each test therefore starts after two detail requests, which is why later waits count three or
 * four.
 */
package tw.com.solroro.factorycloud.FPHI.OverViewDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import backend.Backend;
import tw.com.solroro.factorycloud.FPHI.OverViewDetail.Model.Attachment_Up_Data;
import tw.com.solroro.factorycloud.FPHI.OverViewDetail.Model.ProjectDetailDataMainMenu;
import tw.com.solroro.factorycloud.CreatePackage;
import tw.com.solroro.factorycloud.FPHI.FPHIOverview;
import tw.com.solroro.factorycloud.Screens;
import tw.com.solroro.factorycloud.Model.User;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Util.JSONKey;

@RunWith(RobolectricTestRunner.class)
public class FPHIOverView_DetailTest {
    FPHIOverView_Detail activity;
    RecyclerView list;
    String form;

    /**
     * Reads the stored form as UTF-8, so its Chinese text stays intact through the string edits in
     * the tests.
     */
    public FPHIOverView_DetailTest() throws Exception {
        form = new String(Files.readAllBytes(Paths.get("stubs/backend/factoryCloud/api/FHIEC/getProjectDetailData.json")), "UTF-8");
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        Screens.logIn();
        // the screen shows its sign menu when the form arrives, so the form comes once the menu is made (as on a device)
        Backend.answer("api/FHIEC/getProjectDetailData", "{\"result\":\"BUSY\"}", form);
        // The sn extra is a string here, the same type the overview sends.
        activity = Robolectric.buildActivity(FPHIOverView_Detail.class,
                new Intent().putExtra("sn", "101").putExtra("titleName", "估算呈核表")).setup().get();
        // Waits until the BUSY answer has been handled and the progress dialog has closed before
        // the form is requested again.
        Screens.waitFor(() -> Backend.requests().size() == 1 && !activity.progressDialog.isShowing());
        // getData is public, and the tests call it directly to start each reload.
        activity.getData();
        list = activity.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> list.getAdapter() != null);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * True when the estimate item, which opens the sign dialog, is visible in the detail toolbar's
     * menu.
     */
    private boolean signMenuShown() {
        return ((Toolbar) activity.findViewById(R.id.FPHIOverViewPriceToolbar)).getMenu().findItem(R.id.estimate).isVisible();
    }

    @Test
    public void detailShowsTheFormItsSignFlowAndAttachments() {
        assertEquals("101", Backend.last("api/FHIEC/getProjectDetailData").fields.get(JSONKey.projectSN));
        assertEquals("估算呈核表", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // Eight rows: download links at 0, the form number at 1, sign-flow entries at 2 and 3, the
        // form data at 5, and the two attachments at 6 and 7.
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("下載估算呈核表", text(Screens.row(list, 0), R.id.tvDownload1));
        assertEquals("Q2026-001", text(Screens.row(list, 1), R.id.tvNumber));
        assertEquals("陳經理", text(Screens.row(list, 2), R.id.tvStatusContent));
        assertEquals("2026-12-02 10:15:00", text(Screens.row(list, 2), R.id.tvStatusTime));
        assertEquals("王小明", text(Screens.row(list, 3), R.id.tvStatusContent));
        View data = Screens.row(list, 5);
        assertEquals("冷卻水塔更新", text(data, R.id.tvprojectname));
        // The price is shown with a currency sign and thousands separators, and the remark keeps
        // its line break.
        assertEquals("$1,200,000", text(data, R.id.tvPrice));
        assertEquals("含拆除舊塔\n工期45天", text(data, R.id.tvremark));
        assertEquals("2027-02-15", text(data, R.id.tvdeliverydate));
        assertEquals("規格書.pdf", text(Screens.row(list, 6), R.id.tvName));
        assertEquals("現場說明.txt", text(Screens.row(list, 7), R.id.tvName));
        assertTrue(signMenuShown());
    }

    @Test
    public void theDataFollowsTheFormType() throws Exception {
        // serializeNulls writes null fields out instead of dropping them when the edited form is
        // turned back into JSON.
        Gson gson = new GsonBuilder().serializeNulls().create();
        ProjectDetailDataMainMenu quotation = gson.fromJson(form, ProjectDetailDataMainMenu.class);
        quotation.data.Project.formtype = 2;
        // Copies the first top attachment through JSON and marks the copy as returned by the
        // customer, so the type 2 form has two files and shows a second download link.
        Attachment_Up_Data returned = gson.fromJson(gson.toJson(quotation.data.attachment_top.get(0)), Attachment_Up_Data.class);
        returned.specifytype = "customer";
        quotation.data.attachment_top.add(returned);
        Backend.answer("api/FHIEC/getProjectDetailData", gson.toJson(quotation));
        activity.getData();
        Screens.waitFor(() -> Backend.requests().size() == 3 && !activity.progressDialog.isShowing());
        assertEquals("下載原始報價單", text(Screens.row(list, 0), R.id.tvDownload1));
        assertEquals("下載客戶回傳報價單", text(Screens.row(list, 0), R.id.tvDownload2));
        // For type 2 the number is labelled as an inquiry number, and the data row shows a
        // quotation deadline.
        assertEquals("詢單編號：", text(Screens.row(list, 1), R.id.tvNumberTitle));
        assertEquals("2026-12-20", text(Screens.row(list, 5), R.id.tvquotation_deadlnedate));

        // The same answer with type 3 switches to the price approval layout, which shows an
        // engineering number label, the project number and the profit as a percentage with two
        // decimals.
        quotation.data.Project.formtype = 3;
        Backend.answer("api/FHIEC/getProjectDetailData", gson.toJson(quotation));
        activity.getData();
        Screens.waitFor(() -> Backend.requests().size() == 4 && !activity.progressDialog.isShowing());
        assertEquals("下載售價核定表", text(Screens.row(list, 0), R.id.tvDownload1));
        assertEquals("工程編號：", text(Screens.row(list, 1), R.id.tvNumberTitle));
        View data = Screens.row(list, 5);
        assertEquals("P2026-101", text(data, R.id.tvprojectno));
        assertEquals("10.00%", text(data, R.id.tvprofit));
        assertEquals("2027-03-31", text(data, R.id.tvdeliverydate));
    }

    @Test
    public void aQuotationWithOneAttachmentOffersOneDownload() throws Exception {
        Gson gson = new GsonBuilder().serializeNulls().create();
        ProjectDetailDataMainMenu quotation = gson.fromJson(form, ProjectDetailDataMainMenu.class);
        // With only the original attachment, the second download row is hidden as GONE rather than
        // just left empty.
        quotation.data.Project.formtype = 2;
        Backend.answer("api/FHIEC/getProjectDetailData", gson.toJson(quotation));
        activity.getData();
        Screens.waitFor(() -> Backend.requests().size() == 3 && !activity.progressDialog.isShowing());
        assertEquals("下載原始報價單", text(Screens.row(list, 0), R.id.tvDownload1));
        assertEquals(View.GONE, Screens.row(list, 0).findViewById(R.id.Downloadlayout2).getVisibility());
    }

    @Test
    public void anAttachmentIsDownloadedAndHandedToAViewer() throws Exception {
        // Both storage permissions are granted first, so the download starts without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as on a device, the public Pictures folder lies in external storage (Robolectric keeps them apart), and
        // FileProvider forgets the folders of the tests before (it keeps them in a static cache)
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // sCache is a private static field, so it is made accessible and read with get(null)
        // before it is cleared.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Row 7 is the text attachment. The viewer is started only once the file has arrived, so
        // the test waits for that intent.
        Screens.row(list, 7).findViewById(R.id.attachmentlayout).performClick();
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The file is shared through the app's provider with read permission, named after the
        // attachment without its extension, and its content must equal the stored upload.
        assertEquals("tw.com.solroro.factorycloud.provider", viewer.getData().getAuthority());
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("現場說明", viewer.getData().getLastPathSegment());
        assertEquals(new String(Files.readAllBytes(Paths.get("stubs/backend/factoryCloud/uploads/FHIEC/site-101.txt")), "UTF-8"),
                new String(Files.readAllBytes(Paths.get(CreatePackage.File, "現場說明")), "UTF-8"));
        // The last request is the file download itself, made on the path given in the form data.
        assertEquals("/factoryCloud/uploads/FHIEC/site-101.txt", Backend.requests().get(Backend.requests().size() - 1).path);
    }

    @Test
    public void approvingShowsTheResultAndLeavesTheList() throws Exception {
        // An overview is set up and stopped first, as the list left behind the detail; after an
        // approval it must finish itself once it is restarted.
        ActivityController<FPHIOverview> overview = Robolectric.buildActivity(FPHIOverview.class, new Intent()).setup();
        overview.pause().stop();
        // The estimate item opens the sign dialog, and its confirm button asks again in an
        // AlertDialog before the sign-off is sent.
        shadowOf(activity).clickMenuItem(R.id.estimate);
        Dialog sign = ShadowDialog.getLatestDialog();
        ((EditText) sign.findViewById(R.id.etSignRemark)).setText("同意辦理");
        sign.findViewById(R.id.imConfirm).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The result dialog appears only after the request returns, so the test waits for its
        // tvResult view.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvResult) != null);

        Backend.Request request = Backend.last("api/FHIEC/projectSignOff");
        // An approval sends the project sn, func "approval" and the typed remark.
        assertEquals("101", request.fields.get(JSONKey.projectSN));
        assertEquals("approval", request.fields.get(JSONKey.func));
        assertEquals("同意辦理", request.fields.get(JSONKey.remark));
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("簽核完成", ((TextView) result.findViewById(R.id.tvResult)).getText().toString());
        // Confirming the result finishes the detail screen, and the overview finishes too once it
        // is resumed.
        result.findViewById(R.id.imConfirm).performClick();
        assertTrue(activity.isFinishing());
        overview.restart().resume();
        assertTrue(overview.get().isFinishing());
    }

    @Test
    public void sendingBackNeedsARemark() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.estimate);
        // Sending back with an empty remark shows a warning instead of a request. Dismissing the
        // warning returns to the sign dialog, and nothing is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.imBack).performClick();
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("請填寫退回原因", ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.etSignRemark) != null);
        assertNull(Backend.last("api/FHIEC/projectSignOff"));

        Dialog sign = ShadowDialog.getLatestDialog();
        ((EditText) sign.findViewById(R.id.etSignRemark)).setText("利潤率過低");
        // With a remark, sending back asks for confirmation and then posts func "back" with that
        // remark.
        sign.findViewById(R.id.imBack).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> Backend.last("api/FHIEC/projectSignOff") != null);
        assertEquals("back", Backend.last("api/FHIEC/projectSignOff").fields.get(JSONKey.func));
        assertEquals("利潤率過低", Backend.last("api/FHIEC/projectSignOff").fields.get(JSONKey.remark));
    }

    @Test
    public void signingIsNotOfferedWhenTheFormWasSentBackOrIsNotTheUsersTurn() throws Exception {
        // Rebuilding the menu lets its visibility follow the next form answer.
        activity.invalidateOptionsMenu();
        // Putting E1002 in place of A0001 in the form makes the current signer differ from the
        // logged-in user, so the sign menu stays hidden.
        Backend.answer("api/FHIEC/getProjectDetailData", form.replace("\"A0001\"", "\"E1002\""));
        activity.getData();
        Screens.waitFor(() -> Backend.requests().size() == 3 && !activity.progressDialog.isShowing());
        assertFalse(signMenuShown());

        // Now E1002 is the logged-in user, but the first isback is set to true, which marks the
        // form as sent back and keeps signing hidden.
        User.setAccount("E1002");
        Backend.answer("api/FHIEC/getProjectDetailData", form.replace("\"A0001\"", "\"E1002\"").replaceFirst("\"isback\": false", "\"isback\": true"));
        activity.getData();
        Screens.waitFor(() -> Backend.requests().size() == 4 && !activity.progressDialog.isShowing());
        assertFalse(signMenuShown());
    }

    @Test
    public void aRefusedFilePermissionLeavesNoSpinner() {
        // Tapping attachment row 6 leads to a permission request. Denying it must close the
        // progress dialog, leave an alert showing, and fetch no file.
        Screens.row(list, 6).findViewById(R.id.attachmentlayout).performClick();
        activity.onRequestPermissionsResult(5, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(activity.progressDialog.isShowing());
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
        assertNull(Backend.last("uploads/FHIEC/spec-101.pdf"));
    }
}
