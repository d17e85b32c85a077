/*
 * Tests the picker that searches the server: a single pick for cell 14, several picks reviewed in
 * FPCDynamicCheckSelectionList for cell 15, and closing before the list loads. A search goes out
 * when menu item 0 is clicked with a keyword, and its request shows up in Backend.last under
 * dynamicForm/searchEmployee. The helpers wait for the 選擇人員 title before touching the screen and
 * for three results after a search, and each pick is checked back in the form after
 * pause().resume().
 */
package tw.com.solroro.FPCDynamicForm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.factorycloud.Screens.cell;
import static tw.com.solroro.factorycloud.Screens.openForm;
import static tw.com.solroro.factorycloud.Screens.waitFor;

import android.content.Intent;
import android.view.View;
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

// Picking values from a list searched on the server, reviewing them, and seeing them in the form.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class FPCDynamicSelectionListTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    @Test
    public void picksOneValueFoundByKeyword() throws Exception {
        ActivityController<FPCDynamicFormList> form = openForm();
        cell(form.get(), 14).findViewById(R.id.imSingel).performClick();
        Intent intent = shadowOf(form.get()).getNextStartedActivity();
        // The cell's index travels as the string extra position, here 14.
        assertEquals("14", intent.getStringExtra("position"));
        FPCDynamicSelectionList list = open(intent);

        // nothing typed: no search
        shadowOf(list).clickMenuItem(0);
        // Backend.last gives null for a path never requested, which shows no search was sent.
        assertNull(Backend.last("dynamicForm/searchEmployee"));

        search(list, "王");
        assertEquals("王", Backend.last("dynamicForm/searchEmployee").fields.get("pattern"));
        // checkSeleclayout, the way into the review screen, stays hidden for a single pick.
        assertEquals(View.GONE, list.findViewById(R.id.checkSeleclayout).getVisibility());
        // In single mode, tapping a row finishes the picker at once.
        row(list, 1).performClick();
        assertTrue(list.isFinishing());

        form.pause().resume();
        assertEquals("王小華", ((TextView) cell(form.get(), 14).findViewById(R.id.tvsingleSelection)).getText().toString());
        // Row 1 of the three 王 results is 王小華, stored with id E002.
        assertEquals("E002", form.get().formlist.get(0).data.cells.get(14).dynamicField.get(0).id);
    }

    @Test
    public void picksSeveralValuesReviewsThemAndConfirms() throws Exception {
        ActivityController<FPCDynamicFormList> form = openForm();
        cell(form.get(), 15).findViewById(R.id.imMultipe).performClick();
        ActivityController<FPCDynamicSelectionList> list = Robolectric.buildActivity(FPCDynamicSelectionList.class, shadowOf(form.get()).getNextStartedActivity()).setup();
        waitForTitle(list.get());
        search(list.get(), "王");
        row(list.get(), 0).performClick();
        row(list.get(), 2).performClick();
        TextView count = list.get().findViewById(R.id.tvSelectCount);
        assertEquals("2", count.getText().toString());

        // review: untick 王大明
        list.get().findViewById(R.id.checkSeleclayout).performClick();
        Intent review = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(FPCDynamicCheckSelectionList.class.getName(), review.getComponent().getClassName());
        ActivityController<FPCDynamicCheckSelectionList> check = Robolectric.buildActivity(FPCDynamicCheckSelectionList.class, review).setup();
        RecyclerView checked = check.get().findViewById(R.id.recyclerView);
        assertEquals(2, checked.getAdapter().getItemCount());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        checked.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout1).performClick();
        // The review screen is closed with the up arrow and then torn down by hand, since a
        // Robolectric controller does not move an activity through its lifecycle on its own.
        shadowOf(check.get()).clickMenuItem(android.R.id.home);
        check.pause().stop().destroy();
        // Resuming the picker is where it takes up the untick made on the review screen; the count
        // then reads 1.
        list.pause().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("1", count.getText().toString());
        // Menu item 99 carries the tick count in its title, and clicking it confirms the picks.
        assertEquals("確定（1）", shadowOf(list.get()).getOptionsMenu().findItem(99).getTitle().toString());

        shadowOf(list.get()).clickMenuItem(99);
        assertTrue(list.get().isFinishing());
        form.pause().resume();
        // Only 王志強 is left, so row 2 was 王志強 and the unticked row 0 was 王大明.
        assertEquals("王志強", ((TextView) cell(form.get(), 15).findViewById(R.id.tvmultipleSelection)).getText().toString());
    }

    private static FPCDynamicSelectionList open(Intent intent) throws Exception {
        FPCDynamicSelectionList list = Robolectric.buildActivity(FPCDynamicSelectionList.class, intent).setup().get();
        waitForTitle(list);
        return list;
    }

    private static void waitForTitle(final FPCDynamicSelectionList list) throws Exception {
        waitFor(() -> "選擇人員".equals(list.getTitle().toString()));
    }

    private static void search(final FPCDynamicSelectionList list, String keyword) throws Exception {
        ((EditText) list.findViewById(R.id.etKeyWord)).setText(keyword);
        shadowOf(list).clickMenuItem(0);
        // Three results is what the backend gives for 王, the one keyword these tests search; the
        // null check covers the time before the adapter exists.
        waitFor(() -> list.dynamicSearchListAdapterd != null && list.dynamicSearchListAdapterd.getItemCount() == 3);
    }

    private static View row(FPCDynamicSelectionList list, int position) {
        RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition only finds rows that are laid out, so the main Looper
        // is idled first.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout1);
    }

    @Test
    public void theUpArrowClosesTheListEvenBeforeItIsLoaded() throws Exception {
        ActivityController<FPCDynamicFormList> form = openForm();
        cell(form.get(), 14).findViewById(R.id.imSingel).performClick();
        // The selection list's answer is replaced with text that isn't JSON, so the screen has no
        // list yet when the up arrow is tapped.
        Backend.answer("dynamicForm/employeeSelection.json", "not yet");
        FPCDynamicSelectionList list = Robolectric.buildActivity(FPCDynamicSelectionList.class, shadowOf(form.get()).getNextStartedActivity()).setup().get();
        shadowOf(list).clickMenuItem(android.R.id.home);
        assertTrue(list.isFinishing());
    }
}
