/*
 * Tests the fixed-list picker behind form cell 16: it opens with three entries, narrows them as
 * text is typed, and a tapped row finishes the picker and is written back to the form. The form is
 * kept as an ActivityController so pause().resume() can bring it to the front again, which is when
 * the chosen label and id are expected in the cell.
 */
package tw.com.solroro.FPCDynamicForm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.factorycloud.Screens.cell;
import static tw.com.solroro.factorycloud.Screens.openForm;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.Backend;

// Picking a value from the cell's fixed list, filtered as the user types.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class FPCDynamicSelectionBySpinnerListTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    @Test
    public void picksAValueFromTheFilteredList() throws Exception {
        ActivityController<FPCDynamicFormList> form = openForm();
        cell(form.get(), 16).findViewById(R.id.imSingel).performClick();
        Intent intent = shadowOf(form.get()).getNextStartedActivity();
        assertEquals(FPCDynamicSelectionBySpinnerList.class.getName(), intent.getComponent().getClassName());
        FPCDynamicSelectionBySpinnerList list = Robolectric.buildActivity(FPCDynamicSelectionBySpinnerList.class, intent).setup().get();
        assertEquals("選擇項目", list.getTitle().toString());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(3, rows.getAdapter().getItemCount());

        ((EditText) list.findViewById(R.id.etKeyWord)).setText("二");
        // Idling the main Looper runs the pending main-thread work, so the filtered count is read
        // after the typing takes effect.
        shadowOf(Looper.getMainLooper()).idle();
        // Of the three entries only one matches 二, so the list drops from 3 rows to 1.
        assertEquals(1, rows.getAdapter().getItemCount());
        TextView name = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvKey1);
        assertEquals("二廠", name.getText().toString());
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout1).performClick();
        assertTrue(list.isFinishing());

        form.pause().resume();
        assertEquals("二廠", ((TextView) cell(form.get(), 16).findViewById(R.id.tvsingleSelection)).getText().toString());
        // The cell shows the label 二廠 while its data keeps the entry's id B in
        // dynamicField.get(0).
        assertEquals("B", form.get().formlist.get(0).data.cells.get(16).dynamicField.get(0).id);
    }
}
