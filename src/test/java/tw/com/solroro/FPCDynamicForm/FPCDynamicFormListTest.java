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

import tw.com.solroro.FPCDynamicForm.Model.FPCDynamicFormCells;

import java.util.Arrays;
import java.util.List;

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
        List<FPCDynamicFormCells> cells = form.formlist.get(0).data.cells;

        ((EditText) cell(form, 1).findViewById(R.id.etTextField)).setText("陳建國");
        ((EditText) cell(form, 2).findViewById(R.id.etTextArea)).setText("泵浦異音");
        ((RadioGroup) cell(form, 3).findViewById(R.id.singleChoiceGroup)).getChildAt(1).performClick();
        ViewGroup checkboxes = cell(form, 4).findViewById(R.id.CheckboxGrouplayout);
        checkboxes.getChildAt(0).performClick();
        checkboxes.getChildAt(2).performClick();
        assertEquals("陳建國", cells.get(1).textValue);
        assertEquals("泵浦異音", cells.get(2).textValue);
        assertEquals(Arrays.asList(1), cells.get(3).choiceValue);
        assertEquals(1, cells.get(3).choiceValueId.get(0).choiceId);
        assertTrue(cells.get(4).choiceValue.containsAll(Arrays.asList(0, 2)) && cells.get(4).choiceValue.size() == 2);

        cell(form, 5).findViewById(R.id.tvDate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2026, 11, 10);
        ok(date);
        cell(form, 6).findViewById(R.id.tvTime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(8, 30);
        ok(time);
        cell(form, 7).findViewById(R.id.tvDateTime).performClick();
        date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2026, 11, 11);
        ok(date);
        time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(17, 0);
        ok(time);
        assertEquals("2026-12-10", ((TextView) cell(form, 5).findViewById(R.id.tvDate)).getText().toString());
        assertEquals("08:30", ((TextView) cell(form, 6).findViewById(R.id.tvTime)).getText().toString());
        assertEquals("2026-12-11 17:00", ((TextView) cell(form, 7).findViewById(R.id.tvDateTime)).getText().toString());
        assertEquals("一廠泵浦室", ((TextView) cell(form, 8).findViewById(R.id.tvValue2)).getText().toString());
        assertEquals("維修手冊.pdf", ((TextView) cell(form, 9).findViewById(R.id.tvAttachment)).getText().toString());

        // dynamic text fields: add one, type in it, remove the first
        cell(form, 11).findViewById(R.id.imFieldNew).performClick();
        cell(form, 12).findViewById(R.id.imAreaNew).performClick();
        LinearLayout rows = cell(form, 11).findViewById(R.id.dynamicTextFieldMainlayout);
        assertEquals(2, rows.getChildCount());
        ((EditText) row(rows, 1).getChildAt(0)).setText("待料");
        row(rows, 0).getChildAt(1).performClick();
        assertEquals(1, cells.get(11).count);
        assertEquals("待料", cells.get(11).dynamicField.get(0).name);
        assertEquals(1, cells.get(12).count);
        assertEquals(1, ((LinearLayout) cell(form, 12).findViewById(R.id.dynamicTextAreaMainlayout)).getChildCount());

        // upload: pick a file, remove the first one
        cell(form, 13).findViewById(R.id.imUploadNew).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(form).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///storage/emulated/0/Download/檢修紀錄.pdf")));
        assertEquals("檢修紀錄.pdf", cells.get(13).fileList.get(3).title);
        row((LinearLayout) cell(form, 13).findViewById(R.id.dynamicUploadMainlayout), 0).getChildAt(2).performClick();
        assertEquals(3, cells.get(13).fileList.size());
        assertEquals("現場2.png", cells.get(13).fileList.get(0).title);
        assertEquals(3, ((LinearLayout) cell(form, 13).findViewById(R.id.dynamicUploadMainlayout)).getChildCount());

        // what is typed reaches the Backend when the form is submitted
        submit(form);
        String formJson = Backend.last("rtcapi/insertForm").fields.get("formJson");
        assertTrue(formJson.contains("陳建國") && formJson.contains("待料") && formJson.contains("檢修紀錄.pdf"));
    }

    @Test
    public void submitsAfterConfirmingAndRunsTheButtonsActions() throws Exception {
        FPCDynamicFormList form = openForm().get();
        assertEquals("送出", shadowOf(form).getOptionsMenu().getItem(0).getTitle().toString());
        submit(form);
        Backend.Request sent = Backend.last("rtcapi/insertForm");
        assertEquals("F-REPAIR-01", sent.fields.get("formId"));
        assertEquals("once-7f3a9c", sent.fields.get("factorycloudToken"));
        assertTrue(sent.fields.get("formJson").contains("\"formTitle\":\"設備維修申請單\""));
        assertEquals("表單已送出", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void cancelClosesAndAFormThatCantBeHadIsReported() throws Exception {
        FPCDynamicFormList form = openForm().get();
        shadowOf(form).clickMenuItem(1);
        assertTrue(form.isFinishing());
        assertEquals(null, Backend.last("rtcapi/insertForm"));

        Backend.reset();
        Backend.answer("api/common/getDisposableToken", "{\"result\":\"TOKEN_INVALID\"}");
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        DynamicForm.createForm(host, Screens.formUrl(), tw.com.solroro.factorycloud.Util.API.getDisposableToken, "access-old", "factorycloudToken");
        final FPCDynamicFormList refused = org.robolectric.Robolectric.buildActivity(FPCDynamicFormList.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> "TOKEN_INVALID".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, Backend.last("dynamicForm/repairForm.json"));
        assertEquals(null, refused.dynamicFormListAdapter);

        // a form address the server doesn't know
        Backend.reset();
        DynamicForm.createForm(host, Screens.formUrl().replace("repairForm", "noSuchForm"), tw.com.solroro.factorycloud.Util.API.getDisposableToken, "access-123", "factorycloudToken");
        final FPCDynamicFormList missing = org.robolectric.Robolectric.buildActivity(FPCDynamicFormList.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> "連線失敗，請稍後再試".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, missing.dynamicFormListAdapter);
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static LinearLayout row(LinearLayout rows, int index) {
        return (LinearLayout) ((LinearLayout) rows.getChildAt(index)).getChildAt(0);
    }

    private static void submit(FPCDynamicFormList form) throws Exception {
        shadowOf(form).clickMenuItem(0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        ok(confirm);
        Screens.waitForRequest("rtcapi/insertForm", 1);
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }
}
