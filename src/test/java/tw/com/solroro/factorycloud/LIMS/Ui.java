package tw.com.solroro.factorycloud.LIMS;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

// What the LIMS tests share: waiting for the stand-in's answer, reading rows.
class Ui {

    static void waitUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static com.github.mikephil.charting.data.LineDataSet line(com.github.mikephil.charting.charts.LineChart chart, int index) {
        return (com.github.mikephil.charting.data.LineDataSet) chart.getData().dataSets.get(index);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    // the view of a child row of an expandable list, as the list shows it
    static View child(ExpandableListView list, int group, int child) {
        list.expandGroup(group);
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    // picks an item of the dialog last shown (an androidx AlertDialog with items)
    static void chooseInDialog(int item) {
        ListView items = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
    }

    static void clickChild(ExpandableListView list, int group, int child) {
        list.expandGroup(group);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(child(list, group, child), flat, child);
    }
}
