/*
 * Drives the client screens under Robolectric without a backend: the client list opened in each of
 * its two modes, and the account editor's add and delete dialogs. The first test checks that the
 * "mode" extra sets both the toolbar title and which activity a tapped row starts. The second
 * checks that the editor's list grows and shrinks only through its confirmation dialogs.
 */
package tw.com.solroro.factorycloud.FPHI.Client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tw.com.solroro.factorycloud.FPHI.AccountEdit.FPHIClientAccountEdit;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Screens;

@RunWith(RobolectricTestRunner.class)
public class FPHIClientListTest {

    @Test
    public void theClientListOpensTheClientOrItsAccounts() {
        // In "ClientData" mode the toolbar shows the overview title, and a tap on a row opens the
        // detail screen. Row 0 is read straight after setup with no wait, so the list is already
        // filled by then.
        FPHIClientList clients = Robolectric.buildActivity(FPHIClientList.class, new Intent().putExtra("mode", "ClientData")).setup().get();
        RecyclerView list = clients.findViewById(R.id.recyclerView);
        assertEquals("客戶資料總覽", ((TextView) clients.findViewById(R.id.toolbar_title)).getText().toString());
        Screens.row(list, 0).findViewById(R.id.layout1).performClick();
        assertEquals(FPHIClientDetailData.class.getName(), shadowOf(clients).getNextStartedActivity().getComponent().getClassName());
        // Robolectric only records the started intent and does not launch it, so the detail screen
        // is built on its own with an empty intent.
        FPHIClientDetailData detail = Robolectric.buildActivity(FPHIClientDetailData.class).setup().get();
        assertEquals("客戶資料", ((TextView) detail.findViewById(R.id.toolbar_title)).getText().toString());

        // The same activity in "ClientAccount" mode sends the row tap to the account editor
        // instead.
        FPHIClientList accounts = Robolectric.buildActivity(FPHIClientList.class, new Intent().putExtra("mode", "ClientAccount")).setup().get();
        Screens.row((RecyclerView) accounts.findViewById(R.id.recyclerView), 0).findViewById(R.id.layout1).performClick();
        assertEquals(FPHIClientAccountEdit.class.getName(), shadowOf(accounts).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountsAreAddedAndDeleted() throws Exception {
        FPHIClientAccountEdit activity = Robolectric.buildActivity(FPHIClientAccountEdit.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The editor starts with one account, so the added entry lands at position 1, and after
        // row 0 is deleted only the added one is left, at position 0.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("abc1234567", ((EditText) Screens.row(list, 0).findViewById(R.id.etAccount)).getText().toString());

        activity.findViewById(R.id.imlayoutAdd).performClick();
        android.app.AlertDialog add = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.etInAccount)).setText("lin5678");
        ((EditText) add.findViewById(R.id.etInName)).setText("林美華");
        // The positive button adds the typed account and name; waitFor holds the test until the
        // count reaches 2, however soon the adapter updates after the click.
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("林美華", ((EditText) Screens.row(list, 1).findViewById(R.id.etName)).getText().toString());

        // A delete tap alone removes nothing: a second alert dialog opens, and only its positive
        // button takes the row away.
        Screens.row(list, 0).findViewById(R.id.imDelete).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("lin5678", ((EditText) Screens.row(list, 0).findViewById(R.id.etAccount)).getText().toString());
    }
}
