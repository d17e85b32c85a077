package tw.com.solroro.FPCDynamicForm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.factorycloud.Screens.cell;
import static tw.com.solroro.factorycloud.Screens.openForm;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;

import tw.com.solroro.FPCDynamicForm.Model.FPCDynamicFormCells;
import tw.com.solroro.FPCDynamicForm.Model.FPCDynamicFormMainMenu;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;
import tw.com.solroro.factorycloud.Screens;

// The form screen reached from a menu tile of type 3 through DynamicForm.createForm.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class FPCDynamicFormListTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    @Test
    public void opensTheFormWithAOneTimeToken() throws Exception {
        // Opening the form takes two requests in this order: a one-time token for the access token
        // and app version, then the form JSON fetched with that token as factorycloudToken.
        FPCDynamicFormList form = openForm().get();
        assertEquals("access-123", Backend.last("api/common/getDisposableToken").fields.get("accessToken"));
        assertEquals("4.6.5", Backend.last("api/common/getDisposableToken").fields.get("appVersion"));
        assertEquals("once-7f3a9c", Backend.last("dynamicForm/repairForm.json").fields.get("factorycloudToken"));
        assertEquals("設備維修申請單", form.getTitle().toString());
        assertEquals("請填寫維修資料", ((TextView) cell(form, 0).findViewById(R.id.tvLabel)).getText().toString());
        assertEquals("申請人", ((TextView) cell(form, 1).findViewById(R.id.tvTextField)).getText().toString());
    }

    @Test
    public void fillsInEveryCellType() throws Exception {
        FPCDynamicFormList form = openForm().get();
        ((EditText) cell(form, 1).findViewById(R.id.etTextField)).setText("陳建國");
        ((EditText) cell(form, 2).findViewById(R.id.etTextArea)).setText("泵浦異音");
        ((RadioGroup) cell(form, 3).findViewById(R.id.singleChoiceGroup)).getChildAt(1).performClick();
        ViewGroup checkboxes = cell(form, 4).findViewById(R.id.CheckboxGrouplayout);
        checkboxes.getChildAt(0).performClick();
        checkboxes.getChildAt(2).performClick();
        cell(form, 5).findViewById(R.id.tvDate).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2026, 11, 10);
        ok((AlertDialog) ShadowDialog.getLatestDialog());
        cell(form, 6).findViewById(R.id.tvTime).performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(8, 30);
        ok((AlertDialog) ShadowDialog.getLatestDialog());
        // The date-time cell opens a date picker, then a time picker once the date is confirmed.
        // Each one needs its own OK, in that order.
        cell(form, 7).findViewById(R.id.tvDateTime).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2026, 11, 11);
        ok((AlertDialog) ShadowDialog.getLatestDialog());
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(17, 0);
        ok((AlertDialog) ShadowDialog.getLatestDialog());

        // dynamic text fields: add one, type in it, remove the first; a text area added
        cell(form, 11).findViewById(R.id.imFieldNew).performClick();
        cell(form, 12).findViewById(R.id.imAreaNew).performClick();
        // Cell 11 now has an added row at index 1. Text typed there survives removing row 0, so
        // one field is sent and its name is 待料.
        LinearLayout rows = cell(form, 11).findViewById(R.id.dynamicTextFieldMainlayout);
        ((EditText) row(rows, 1).getChildAt(0)).setText("待料");
        row(rows, 0).getChildAt(1).performClick();

        // upload: pick a file, remove the first one
        cell(form, 13).findViewById(R.id.imUploadNew).performClick();
        // Picking a file starts ACTION_GET_CONTENT, and receiveResult hands the chosen file back
        // as if the user had picked it.
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(form).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///storage/emulated/0/Download/檢修紀錄.pdf")));
        // Removing upload row 0 leaves the other two files, and the picked file is added last:
        // 現場2.png, 報告.docx, 檢修紀錄.pdf.
        row((LinearLayout) cell(form, 13).findViewById(R.id.dynamicUploadMainlayout), 0).getChildAt(2).performClick();

        // what is filled in is what the form sends
        submit(form);
        List<FPCDynamicFormCells> sent = new Gson().fromJson(Backend.last("rtcapi/insertForm").fields.get("formJson"), FPCDynamicFormMainMenu.class).cells;
        assertEquals("陳建國 泵浦異音", sent.get(1).textValue + " " + sent.get(2).textValue);
        // choiceValue holds option indices: the second radio button gives [1]. The checkbox picks
        // are compared as a set, so the order they are sent in does not matter.
        assertEquals(Arrays.asList(1), sent.get(3).choiceValue);
        assertEquals(new HashSet<>(Arrays.asList(0, 2)), new HashSet<>(sent.get(4).choiceValue));
        // Date and time cells send textValue as milliseconds since the epoch. format() turns them
        // back into text to compare with what was picked.
        assertEquals("2026-12-10 08:30 2026-12-11 17:00", format("yyyy-MM-dd", sent.get(5)) + " " + format("HH:mm", sent.get(6)) + " " + format("yyyy-MM-dd HH:mm", sent.get(7)));
        assertEquals("待料", sent.get(11).dynamicField.get(0).name);
        assertEquals(1, sent.get(11).dynamicField.size());
        assertEquals(1, sent.get(12).dynamicField.size());
        assertEquals(Arrays.asList("現場2.png", "報告.docx", "檢修紀錄.pdf"), sent.get(13).fileList.stream().map(f -> f.title).collect(Collectors.toList()));
    }

    /**
     * textValue must be a decimal millisecond count, or Long.parseLong throws. It is formatted in
     * the default time zone and locale.
     */
    private static String format(String pattern, FPCDynamicFormCells cell) {
        return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(cell.textValue)));
    }

    @Test
    public void submitsAfterConfirmingAndRunsTheButtonsActions() throws Exception {
        FPCDynamicFormList form = openForm().get();
        // Menu item 0 is submit (送出) and item 1 is cancel.
        assertEquals("送出", shadowOf(form).getOptionsMenu().getItem(0).getTitle().toString());
        submit(form);
        Backend.Request sent = Backend.last("rtcapi/insertForm");
        assertEquals("F-REPAIR-01", sent.fields.get("formId"));
        // The submit carries the same one-time token that fetched the form; no second token is
        // asked for.
        assertEquals("once-7f3a9c", sent.fields.get("factorycloudToken"));
        assertTrue(sent.fields.get("formJson").contains("\"formTitle\":\"設備維修申請單\""));
        assertEquals("表單已送出", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void aSubmitAnsweredWithoutJsonIsAConnectionFailure() throws Exception {
        FPCDynamicFormList form = openForm().get();
        // An answer that is not JSON ends in the connection-failure toast, not a crash.
        Backend.answer("rtcapi/insertForm", "<html>Internal Server Error</html>");
        submit(form);
        assertEquals("連線失敗，請稍後再試", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelClosesAndAFormThatCantBeHadIsReported() throws Exception {
        FPCDynamicFormList form = openForm().get();
        // Cancel finishes the screen without sending insertForm.
        shadowOf(form).clickMenuItem(1);
        assertTrue(form.isFinishing());
        assertEquals(null, Backend.last("rtcapi/insertForm"));

        Backend.reset();
        // A TOKEN_INVALID token answer stops before the form is fetched. Its result text is shown
        // as the toast, and no adapter is made.
        Backend.answer("api/common/getDisposableToken", "{\"result\":\"TOKEN_INVALID\"}");
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // A bare host activity calls createForm; the intent it starts is then built into the form
        // screen.
        DynamicForm.createForm(host, Screens.formUrl(), tw.com.solroro.factorycloud.Util.API.getDisposableToken, "access-old", "factorycloudToken");
        final FPCDynamicFormList refused = org.robolectric.Robolectric.buildActivity(FPCDynamicFormList.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Loading is asynchronous, so the test waits for the toast before checking what was
        // fetched.
        Screens.waitFor(() -> "TOKEN_INVALID".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, Backend.last("dynamicForm/repairForm.json"));
        assertEquals(null, refused.dynamicFormListAdapter);

        // a form address the server doesn't know
        Backend.reset();
        // An unknown form name gets the connection-failure toast and leaves the adapter null.
        DynamicForm.createForm(host, Screens.formUrl().replace("repairForm", "noSuchForm"), tw.com.solroro.factorycloud.Util.API.getDisposableToken, "access-123", "factorycloudToken");
        final FPCDynamicFormList missing = org.robolectric.Robolectric.buildActivity(FPCDynamicFormList.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> "連線失敗，請稍後再試".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, missing.dynamicFormListAdapter);
    }

    /**
     * Idling the main looper after OK lets posted work run before the next step, such as the time
     * picker that follows a date.
     */
    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Each dynamic row is wrapped once: the child at index holds a LinearLayout whose first child
     * is the row with the field and its remove button.
     */
    private static LinearLayout row(LinearLayout rows, int index) {
        return (LinearLayout) ((LinearLayout) rows.getChildAt(index)).getChildAt(0);
    }

    /**
     * Menu item 0 only opens a confirmation dialog; insertForm is sent after OK. The test then
     * waits for the request and for the toast, because the answer comes back asynchronously.
     */
    private static void submit(FPCDynamicFormList form) throws Exception {
        shadowOf(form).clickMenuItem(0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        ok(confirm);
        Screens.waitForRequest("rtcapi/insertForm", 1);
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }
}
