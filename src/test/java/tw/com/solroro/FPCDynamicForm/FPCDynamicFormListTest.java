package tw.com.solroro.FPCDynamicForm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tw.com.solroro.FPCDynamicForm.FormTesting.cell;
import static tw.com.solroro.FPCDynamicForm.FormTesting.openForm;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;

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
}
