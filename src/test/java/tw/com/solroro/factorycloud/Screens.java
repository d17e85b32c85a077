package tw.com.solroro.factorycloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;
import tw.com.solroro.FPCDynamicForm.DynamicForm;
import tw.com.solroro.FPCDynamicForm.FPCDynamicFormList;
import tw.com.solroro.factorycloud.FPHI.FPHIEcommerce;
import tw.com.solroro.factorycloud.FPHI.FPHIOverview;
import tw.com.solroro.factorycloud.Model.User;
import tw.com.solroro.factorycloud.Util.API;

// What every test shares: the one way of waiting for the stand-in's answer or a screen (it fails the test when what it
// waits for doesn't come), the logged-in user, a screen started as its caller starts it, and what a screen shows.
public class Screens {

    /** Runs the main looper until done holds (okhttp's answers come from its threads through runOnUiThread); fails after 20 s. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        waitFor(done, true);
    }

    /** The same wait with the main looper standing still, for what a screen does on okhttp's thread (a list it makes there is not laid out half made). */
    public static void waitOffTheMainThread(Callable<Boolean> done) throws Exception {
        waitFor(done, false);
    }

    /**
     * The looper runs before each check so that callbacks posted to the main thread have run. The
     * check comes before the timeout test, so a condition met at the last moment still passes. The
     * 20 ms sleep lets okhttp's threads progress.
     */
    private static void waitFor(Callable<Boolean> done, boolean runTheMainLooper) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // When false, tasks posted to the main thread stay queued until something else idles
            // the looper.
            if (runTheMainLooper) shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** How many requests to a path ending so have reached the stand-in. */
    public static long sent(String pathEnd) {
        // Paths are matched by their ending, so "common/mainMenu" matches the full request path.
        // The count covers every request since the backend was reset.
        return Backend.requests().stream().filter(r -> r.path.endsWith(pathEnd)).count();
    }

    public static void waitForRequest(String pathEnd, int count) throws Exception {
        // Uses at least count, so requests sent before the wait started also count.
        waitFor(() -> sent(pathEnd) >= count);
    }

    /** The dialog shown (not a progress dialog) once its message holds text (any message if null). */
    public static Dialog waitForDialog(String text) throws Exception {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // The latest dialog may already be dismissed, or be a progress dialog shown while a
            // request is in flight. Neither ends the wait. A null text accepts any message.
            return d != null && d.isShowing() && !(d instanceof android.app.ProgressDialog) && (text == null || message(d).contains(text));
        });
        return ShadowDialog.getLatestDialog();
    }

    // Picasso hands finished loads to the screen in batches 200 ms apart; Robolectric clears the background queues
    // between tests, so a batch still waiting would stop Picasso for the tests after: let it go first.
    public static void picassoDone() throws InterruptedException {
        // 400 ms covers two of Picasso's 200 ms batches.
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user of the backend's login answer, logged in, with the permissions the app asks for; the e-commerce dates as its home sets them. */
    public static void logIn() {
        User.clearAllData();
        User.setAccessToken("access-0001");
        User.setAccount("A0001");
        User.setName("王小明");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FPHIEcommerce.startDate = "";
        FPHIEcommerce.endDate = "2026-12-10";
        FPHIOverview.isSignBack = false;
    }

    /** A screen started with its caller's intent; its toolbar menu is laid out (a frame later) before onResume asks the stand-in, as on a device. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass aims the caller's intent at type even if it already names a component.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type));
        controller.create().start().postCreate(null).visible();
        // idleFor also advances the clock by 100 ms, so the toolbar menu laid out a frame later is
        // ready before resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return controller.resume().postResume().get();
    }

    /** The view of a list's row, laid out on a tall screen. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Rows are laid out on a 1080 x 20000 screen so that the row at position has a view
        // holder. findViewHolderForAdapterPosition gives null for a row that is not laid out, and
        // the call after it would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen's list (R.id.recyclerView), once it shows rows. */
    public static RecyclerView list(Activity screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> count(list) > 0);
        return list;
    }

    /** The rows a list shows (-1 before it has an adapter). */
    public static int count(RecyclerView list) {
        // -1 tells "no adapter yet" apart from an empty list (0).
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    // the view of a child row of an expandable list, as the list shows it
    public static View child(ExpandableListView list, int group, int child) {
        list.expandGroup(group);
        // A fresh child view is made on each call (convertView null), so it is not the view the
        // list is showing.
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    public static void clickChild(ExpandableListView list, int group, int child) {
        list.expandGroup(group);
        // The group is expanded first so the child has a position in the flat list, which
        // performItemClick expects.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(child(list, group, child), flat, child);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    // the texts of the visible, non-empty TextViews under a view, in layout order
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden view hides all it holds, so its subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    public static LineDataSet line(LineChart chart, int index) {
        return (LineDataSet) chart.getData().dataSets.get(index);
    }

    public static GoogleMap mapOf(FragmentActivity screen) throws Exception {
        // A one-element array lets the lambda store the map.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null);
        return map[0];
    }

    public static String message(Dialog d) {
        TextView m = d.findViewById(android.R.id.message);
        // Gives "" when the dialog has no message view, so waitForDialog with a text keeps waiting
        // instead of throwing.
        return m == null ? "" : m.getText().toString();
    }

    // picks an item of the dialog last shown (an androidx AlertDialog with items)
    public static void chooseInDialog(int item) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
    }

    public static void click(Dialog d, int which) {
        // The androidx and platform AlertDialog classes are unrelated, so each needs its own cast.
        if (d instanceof AlertDialog) {
            ((AlertDialog) d).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) d).getButton(which).performClick();
        }
        // Idling runs what the button's handler posted to the main thread before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static final int OK = DialogInterface.BUTTON_POSITIVE;

    public static String formUrl() {
        // Reads the server address from the factorycloud.server property. If the property is
        // unset, the address starts with "null".
        return System.getProperty("factorycloud.server") + "/mobilefpc/api/dynamicForm/repairForm.json";
    }

    /** The dynamic form opened as the app's menu tile (type 3) opens it, once its cells are shown. */
    public static ActivityController<FPCDynamicFormList> openForm() throws Exception {
        // createForm starts the form from an activity. A plain one is used, and the intent it
        // starts is then launched by hand.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DynamicForm.createForm(host, formUrl(), API.getDisposableToken, "access-123", "factorycloudToken");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(FPCDynamicFormList.class.getName(), intent.getComponent().getClassName());
        ActivityController<FPCDynamicFormList> controller = Robolectric.buildActivity(FPCDynamicFormList.class, intent).setup();
        // The id comes from the form library's R, not the app's.
        RecyclerView cells = controller.get().findViewById(tw.com.solroro.FPCDynamicForm.R.id.recyclerView);
        waitFor(() -> cells.getAdapter() != null);
        return controller;
    }

    // the view of the form's cell at position
    public static View cell(Activity form, int position) {
        return row(form.findViewById(tw.com.solroro.FPCDynamicForm.R.id.recyclerView), position);
    }
}
