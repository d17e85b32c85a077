package tw.com.solroro.factorycloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

/**
 * The start: runs the app under Robolectric, on the backend stand-in, from the command line.
 *
 *   mvn -q test -Dtest=LaunchApp                                  the launcher activity (MainActivity)
 *   -Dapp.activity=tw.com.solroro.factorycloud.LIMS.SampleSearch  start a screen by class name
 *   -Dapp.extras="titleName=樣品查詢;mode=ML"                       with the extras its callers pass
 *   -Dapp.do="type:login_account=A0001;type:login_password=1234;tap:login_button;tap:麥寮樣品查詢"
 *        type:ID=TEXT types into a field (type:=TEXT the first one); tap:ID or tap:TEXT taps a view, a list row, a
 *        dialog's button or a toolbar menu item by id name or text (lists are scrolled to it); pick:2026-12-09 or
 *        pick:08:30 sets the picker shown; back presses back; wait:MS lets the server answer. When a tap starts
 *        another screen, it is opened and shown; a screen that closes gives its result to the one under it.
 *        push:type=SAMPLE_TEST_OUT_OF_RANGE|message=樣品異常|jsondata={...} delivers an FCM message as the push
 *        service does, shows the notification and taps it; gcm:... the same for a GCM message.
 *        press:ID or press:TEXT long-presses as tap: taps; seek:ID=N moves a slider to N as a finger does;
 *        file:PATH answers the file picker the app just started with that file.
 *   -Dapp.screenshot=target/screen.png  -Dapp.waitMs=2000
 *
 * Each step prints what the screen shows (each visible view with its id and text) and the toasts it showed. While a
 * step waits the main looper's clock moves (delayed posts run); a SurfaceView laid out gets its surface; a screen
 * that closes is paused, stopped and destroyed. Left out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    /**
     * The screen in front. Every step acts on it, and open() and backTo() replace it.
     */
    private Activity activity;
    /**
     * Collects everything the steps report; it is printed once, at the end.
     */
    private final StringBuilder out = new StringBuilder();

    @Test
    public void launch() throws Exception {
        Backend.start();
        Robolectric.setupContentProvider(Picked.class, Picked.AUTHORITY);
        Intent intent;
        String name = System.getProperty("app.activity");
        if (name != null) {
            // app.activity, when given, replaces the launcher's intent.
            intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        } else {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        }
        // Extras come as "key=value;key=value", all as strings, split at the first '='. Keys are
        // trimmed, values are not, and an entry without '=' is skipped. {{server}} in a value
        // becomes the factorycloud.server property.
        for (String extra : System.getProperty("app.extras", "").split(";")) {
            if (extra.contains("=")) intent.putExtra(extra.substring(0, extra.indexOf('=')).trim(),
                    extra.substring(extra.indexOf('=') + 1).replace("{{server}}", System.getProperty("factorycloud.server")));
        }
        open(intent);
        // Steps are split on ';', so a typed or tapped text cannot contain one.
        for (String step : System.getProperty("app.do", "").split(";")) {
            if (step.isBlank()) continue;
            step = step.trim();
            out.append("\n--- ").append(step).append(" ---\n");
            if (step.equals("back")) {
                // Goes through onBackPressed. Whether the screen then closes is seen after
                // settling, below.
                activity.onBackPressed();
            } else if (step.startsWith("push:") || step.startsWith("gcm:")) {
                // Pairs are split on '|' and each at its first '=', so a value may hold '=' but
                // not '|'. Every pair needs an '='.
                Intent push = new Intent().putExtra("from", "push");
                for (String pair : step.substring(step.indexOf(':') + 1).split("\\|")) {
                    push.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
                Class<? extends android.app.Service> service = step.startsWith("gcm:") ? tw.com.solroro.factorycloud.GCM.MyGcmListenerService.class
                        : MyFirebaseMessagingService.class;
                Robolectric.buildService(service, push).create().startCommand(0, 1);
                NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                List<Notification> posted = shadowOf(manager).getAllNotifications();
                if (posted.isEmpty()) {
                    out.append("(no notification)\n");
                } else {
                    // Notifications from earlier push steps are still posted, so the newest one is
                    // taken.
                    Notification notification = posted.get(posted.size() - 1);
                    out.append("[notification] ").append(shadowOf(notification).getContentTitle()).append(": ")
                            .append(shadowOf(notification).getContentText()).append('\n');
                    open(shadowOf(notification.contentIntent).getSavedIntent());
                }
            } else if (step.startsWith("pick:")) {   // the date or time picker shown takes this value; tap:button1 sets it
                // pick:2026-12-09 gives 2026, 12, 9, and the month is passed as 11 because the
                // date picker counts months from 0. pick:08:30 gives 8 and 30.
                String[] v = step.substring(5).split("[-:]");
                Dialog dialog = dialog();
                if (dialog instanceof android.app.DatePickerDialog) {
                    ((android.app.DatePickerDialog) dialog).updateDate(Integer.parseInt(v[0]), Integer.parseInt(v[1]) - 1, Integer.parseInt(v[2]));
                } else if (dialog instanceof android.app.TimePickerDialog) {
                    ((android.app.TimePickerDialog) dialog).updateTime(Integer.parseInt(v[0]), Integer.parseInt(v[1]));
                } else {
                    out.append("(no picker)\n");
                }
            } else if (step.startsWith("wait:")) {
                settle(Long.parseLong(step.substring(5)));
            } else if (step.startsWith("type:")) {
                // The target is the text between "type:" and the first '='. An empty target means
                // the first visible field, and the text is everything after that '='.
                String target = step.substring(5, step.indexOf('='));
                View v = target.isEmpty() ? findEdit(root()) : find(target);
                if (v instanceof TextView) ((TextView) v).setText(step.substring(step.indexOf('=') + 1));
                else out.append("(not found)\n");
            } else if (step.startsWith("tap:") || step.startsWith("press:")) {
                String target = step.substring(step.indexOf(':') + 1);
                View v = find(target);
                // A toolbar item is looked for only when no view matched, and only for tap:.
                android.view.MenuItem item = v == null && step.startsWith("tap:") ? menuItem(activity.getWindow().getDecorView(), target) : null;
                // The printed true or false is performIdentifierAction's answer, whether the item
                // was handled.
                if (item != null) out.append("(menu ").append(item.getTitle()).append(' ').append(toolbarMenu.performIdentifierAction(item.getItemId(), 0)).append(")\n");
                else if (v == null) out.append("(not found)\n");
                else tap(v, step.startsWith("press:"));
            } else if (step.startsWith("seek:")) {   // a finger puts the slider's thumb at N
                View v = find(step.substring(5, step.indexOf('=')));
                if (v instanceof android.widget.SeekBar) seek((android.widget.SeekBar) v, Integer.parseInt(step.substring(step.indexOf('=') + 1)));
                else out.append("(not found)\n");
            } else if (step.startsWith("file:")) {   // the user picks this file in the picker the app started
                try {
                    // receiveResult throws when no picker intent was kept or it was not started
                    // for a result; that throw prints "(no picker)". The picker is cleared either
                    // way, so one picker answers one file: step.
                    shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(new Uri.Builder().scheme("content")
                            .authority(Picked.AUTHORITY).path(new File(step.substring(5)).getAbsolutePath()).build()));
                } catch (RuntimeException notForResult) {
                    out.append("(no picker)\n");
                }
                picker = null;
            }
            // Each step is followed by the same sequence: settle, print what was sent, follow a
            // started screen, return from finished ones, show.
            settle(Long.getLong("app.waitMs", 2000));
            sent();
            if (activity.isFinishing()) out.append("(closed)\n");
            // follow() runs before backTo(). A screen that finishes while starting another is
            // replaced through open(), which drops finished screens, instead of returning to the
            // screen under it.
            follow();
            backTo();
            show();
        }
        out.append("\n=== ").append(activity.getClass().getName()).append(" ===\n");
        show();
        screenshot();
        System.out.println(out);
        System.out.flush();
    }

    // what the app sent to the server, and the toasts it showed, since the last look
    private int seen, toasts;

    /**
     * Clamped with Math.min because the request list may be shorter than what was seen before.
     */
    private void sent() {
        List<Backend.Request> sent = Backend.requests();
        for (Backend.Request request : sent.subList(Math.min(seen, sent.size()), sent.size())) {
            out.append("(sent ").append(request).append(")\n");
        }
        seen = sent.size();
        List<android.widget.Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (android.widget.Toast toast : shown.subList(toasts, shown.size())) {
            // The toast's text is read from the shadow's private field "text".
            out.append("[toast] ").append((Object) ReflectionHelpers.getField(shadowOf(toast), "text")).append('\n');
        }
        toasts = shown.size();
    }

    // the screens under the current one, as the task's back stack holds them, with the intents that started them
    private final java.util.ArrayDeque<org.robolectric.android.controller.ActivityController<? extends Activity>> screens = new java.util.ArrayDeque<>();
    /**
     * Kept in step with screens: every push or pop on one is matched on the other, so the head
     * intent is the one that started the head screen.
     */
    private final java.util.ArrayDeque<Intent> requests = new java.util.ArrayDeque<>();

    // a finished screen is paused, stopped and destroyed, and gives its result to the one under it, which comes back in front
    private void backTo() throws Exception {
        // The bottom screen is never popped, so a last screen that finishes stays current.
        while (activity.isFinishing() && screens.size() > 1) {
            Activity done = screens.pop().pause().stop().destroy().get();
            Intent request = requests.pop();
            activity = screens.peek().get();
            try {
                // receiveResult throws for a screen not started for a result; that case is caught
                // below.
                shadowOf(activity).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            } catch (RuntimeException notForResult) {
                // started with startActivity
            }
            // The screen under comes back to the front, as on a device.
            screens.peek().restart().resume();
            settle(Long.getLong("app.waitMs", 2000));
            out.append("\n=== ").append(activity.getClass().getName()).append(" (back) ===\n");
            sent();
        }
    }

    private void open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Finished screens are dropped, or every screen when the intent clears the task. Only the
        // front screen is paused and stopped first, because the others were stopped when they were
        // covered.
        while (!screens.isEmpty() && (screens.peek().get().isFinishing()
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0)) {
            if (screens.peek().get() == activity) screens.peek().pause().stop();
            screens.pop().destroy();
            requests.pop();
        }
        // The screen being covered is paused and stopped before the new one starts.
        if (!screens.isEmpty()) screens.peek().pause().stop();
        // as on a device, the screen is shown and its menu made before an answer of the server comes in
        android.os.MessageQueue queue = Looper.getMainLooper().getQueue();
        // postSyncBarrier is called by reflection and returns the token removeSyncBarrier needs.
        // Until then only asynchronous messages run, so a server answer posted meanwhile waits
        // until the menu is made.
        int barrier = (Integer) android.os.MessageQueue.class.getMethod("postSyncBarrier").invoke(queue);
        screens.push(Robolectric.buildActivity(cls, intent).setup());
        screens.peek().get().invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        android.os.MessageQueue.class.getMethod("removeSyncBarrier", int.class).invoke(queue, barrier);
        requests.push(intent);
        // The new screen becomes current only after it is on the stack.
        activity = screens.peek().get();
        settle(Long.getLong("app.waitMs", 2000));
        out.append("\n=== ").append(cls.getName()).append(" ===\n");
        sent();
        follow();
    }

    // a screen started by the current one is opened in its place; one of another app (e.g. a file picker) is kept for file:
    private Intent picker;

    private void follow() throws Exception {
        // Starts are looked for on the screen first, then on the application, for starts made from
        // a non-screen context.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Every requested permission is granted. The screen then hears all results as 0, which is
        // PERMISSION_GRANTED, and follow() runs again for whatever it starts next.
        if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {   // the user allows
            String[] names = next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
            if (shadowOf(activity).getLastRequestedPermission() != null) {
                activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, names, new int[names.length]);
            }
            out.append("(allowed ").append(String.join(", ", names)).append(")\n");
            follow();
            return;
        }
        // An intent without a component belongs to another app. It is only printed and kept as the
        // picker for a later file: step.
        if (next == null || next.getComponent() == null) {
            if (next != null) out.append("(started ").append(next).append(' ').append(next.getDataString()).append(")\n");
            if (next != null) picker = next;
            return;
        }
        out.append("(opens ").append(next.getComponent().getClassName()).append(" ").append(next.getExtras()).append(")\n");
        open(next);
    }

    // the dialog in front: the last one of this screen still shown (a picker closed over a dialog leaves that dialog)
    private Dialog dialog() {
        // Newest first. A dialog's context is unwrapped down to its screen, and a dialog counts
        // only if it belongs to the current screen or to no screen at all.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.content.Context c = shown.get(i).getContext();
            while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
            if (shown.get(i).isShowing() && (c == activity || !(c instanceof Activity))) return shown.get(i);
        }
        return null;
    }

    private View root() {
        Dialog dialog = dialog();
        // With a dialog shown, find and type: search only inside that dialog.
        return dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    private void show() {
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("[dialog]\n");
            dump(dialog.getWindow().getDecorView(), 1);
        } else {
            dump(activity.getWindow().getDecorView(), 0);
        }
    }

    private View find(String target) {
        View root = root();
        // An id name is looked up in the app's package, then the platform's. 0 means there is no
        // such id, so the text is matched instead.
        int id = activity.getResources().getIdentifier(target, "id", activity.getPackageName());
        if (id == 0) id = activity.getResources().getIdentifier(target, "id", "android");
        View v = null;
        // At most 30 rounds, each scrolling half a height. It stops early once nothing can scroll
        // further.
        for (int i = 0; v == null && i < 30; i++) {   // not on screen: the lists are scrolled down, as a finger does
            if (id != 0) v = findShown(root, id, null);
            if (v == null) v = findShown(root, 0, target);
            if (v == null && !scroll(root)) break;
        }
        return v;
    }

    // a toolbar menu item (also one in the overflow) by its id name or title
    private android.view.Menu toolbarMenu;

    private android.view.MenuItem menuItem(View v, String target) {
        if (v instanceof androidx.appcompat.widget.Toolbar) {
            android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) v).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                android.view.MenuItem item = menu.getItem(i);
                // A menu item with a code-made id has no name, so only its title can match.
                if (target.equals(name(activity.getResources(), item.getItemId()))
                        || target.contentEquals(String.valueOf(item.getTitle()))) {
                    // Remembered so the tap step can run the item through this menu.
                    toolbarMenu = menu;
                    return item;
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.view.MenuItem item = menuItem(((ViewGroup) v).getChildAt(i), target);
                if (item != null) return item;
            }
        }
        return null;
    }

    /**
     * Depth-first: the first visible view that can scroll down is moved and its children are left
     * alone. Returns whether anything moved.
     */
    private static boolean scroll(View v) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v.canScrollVertically(1)) {
            // A list moves its rows with scrollListBy; other views are moved with scrollBy.
            if (v instanceof android.widget.AbsListView) ((android.widget.AbsListView) v).scrollListBy(v.getHeight() / 2);
            else v.scrollBy(0, v.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idle();
            return true;
        }
        boolean moved = false;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) moved |= scroll(((ViewGroup) v).getChildAt(i));
        }
        return moved;
    }

    // as a finger reaches it: a view shown, with a size, by its id or else its text
    private static View findShown(View v, int id, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // A view of size zero cannot be reached and is skipped. When an id is given the text is
        // ignored; otherwise a TextView's trimmed text must equal the target.
        if (v.getWidth() > 0 && v.getHeight() > 0 && (id != 0 ? v.getId() == id : v instanceof TextView && text.equals(((TextView) v).getText().toString().trim()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findShown(((ViewGroup) v).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    // type:=TEXT types into the first field, e.g. a dialog's field without id
    private static View findEdit(View v) {
        if (v instanceof android.widget.EditText && v.getVisibility() == View.VISIBLE) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findEdit(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    // as a finger does: the touch (a long one for press) goes to the view or to its nearest clickable parent; a list row
    // is clicked by its list
    private static void tap(View v, boolean press) {
        // Climbs until it reaches a view that takes the touch. With no such parent, the top view
        // gets the click.
        while (!v.isClickable() && !(press && v.isLongClickable()) && v.getParent() instanceof View) {
            View parent = (View) v.getParent();
            if (parent instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                // A long press on a list row reaches only a long-click listener, and nothing
                // happens when none is set.
                if (!press) list.performItemClick(v, position, list.getItemIdAtPosition(position));
                else if (list.getOnItemLongClickListener() != null) list.getOnItemLongClickListener().onItemLongClick(list, v, position, list.getItemIdAtPosition(position));
                return;
            }
            v = parent;
        }
        if (press) v.performLongClick();
        else v.performClick();
    }

    // a finger puts the thumb at progress n and lifts it: the listener hears the touch start, the change (fromUser) and the end
    private static void seek(android.widget.SeekBar bar, int n) {
        // Example: width 300, padding 16 on each side, min 0, max 100, n 50 gives 16 + 268 × 50 /
        // 100 = 150.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (n - bar.getMin()) / (float) (bar.getMax() - bar.getMin());
        long t = android.os.SystemClock.uptimeMillis();
        // Down and up at the same point with no move in between, at half the bar's height.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    // a SurfaceView laid out gets its surface: its holder's callbacks are told once, as on a device (QRCodeScannerTest too)
    private static final java.util.Set<android.view.SurfaceHolder> surfaces = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    /**
     * Holders are weak keys, so a destroyed screen's holders can be collected. add() is false for
     * a holder already seen, which keeps its callbacks to a single call. The callback list is
     * copied because a callback may change it while it is being called.
     */
    public static void surfaces(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof android.view.SurfaceView && v.getWidth() > 0 && surfaces.add(((android.view.SurfaceView) v).getHolder())) {
            android.view.SurfaceHolder holder = ((android.view.SurfaceView) v).getHolder();
            for (android.view.SurfaceHolder.Callback callback : new java.util.ArrayList<>(shadowOf((android.view.SurfaceView) v).getFakeSurfaceHolder().getCallbacks())) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, android.graphics.PixelFormat.RGBA_8888, v.getWidth(), v.getHeight());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) surfaces(((ViewGroup) v).getChildAt(i));
        }
    }

    private void screenshot() throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the screen's size. A shown dialog is drawn over it, centred, on a
        // half-transparent black (0x80).
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.jumpDrawablesToCurrentState();   // a check mark's animation has ended, as it has on a phone by then
        root.draw(new Canvas(bitmap));
        Dialog dialog = dialog();
        if (dialog != null) {   // a shown dialog on top, centred
            View d = dialog.getWindow().getDecorView();
            Canvas c = new Canvas(bitmap);
            c.drawARGB(0x80, 0, 0, 0);
            c.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            d.draw(c);
        }
        File file = new File(System.getProperty("app.screenshot", "target/screen.png")).getAbsoluteFile();
        // Creates target/ or whatever parent directory the screenshot path names.
        file.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        out.append("\nscreenshot: ").append(file).append('\n');
    }

    // the main looper runs what is due while its clock moves with the time waited (delayed posts run, as on a device);
    // a SurfaceView laid out meanwhile gets its surface
    private void settle(long maxMillis) throws InterruptedException {
        // Each round moves the looper's clock by the real time since the last round, capped at
        // maxMillis. The 50 ms sleeps let answers from other threads arrive; with 2000 ms that is
        // about 40 rounds.
        long start = System.currentTimeMillis(), moved = 0;
        do {
            surfaces(activity.getWindow().getDecorView());
            long now = Math.min(System.currentTimeMillis() - start, maxMillis);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(now - moved));
            moved = now;
            if (moved < maxMillis) Thread.sleep(50);
        } while (moved < maxMillis);
    }

    private void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        // A view whose id is not a resource gets no name.
        String id = v.getId() == View.NO_ID ? null : name(v.getResources(), v.getId());
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        // A WebView shows its last loaded address, and a VideoView its video address, in place of
        // text.
        if (v instanceof android.webkit.WebView) text = shadowOf((android.webkit.WebView) v).getLastLoadedUrl();
        if (v instanceof android.widget.VideoView) text = shadowOf((android.widget.VideoView) v).getVideoURIString();
        // A view is printed if it has an id, a text or a check state. Only children of a printed
        // view are indented.
        boolean shown = id != null || (text != null && text.length() > 0) || v instanceof android.widget.Checkable;
        if (shown) {
            out.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
            if (id != null) out.append(" #").append(id);
            if (text != null && text.length() > 0) out.append(" \"").append(text).append('"');
        if (v instanceof android.widget.Checkable && ((android.widget.Checkable) v).isChecked()) out.append(" [x]");
            out.append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), shown ? depth + 1 : depth);
            }
        }
    }

    // an id's resource name (android:NAME for the platform's); none for an id the code made itself (a menu item's 1..n)
    private static String name(Resources r, int id) {
        try {
            // Platform ids get the prefix "android:".
            return ("android".equals(r.getResourcePackageName(id)) ? "android:" : "") + r.getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    // the phone's documents provider, which answers a picked file: content://AUTHORITY/PATH, its type and its bytes
    public static class Picked extends android.content.ContentProvider {
        static final String AUTHORITY = "com.android.externalstorage.documents";

        @Override public boolean onCreate() { return true; }
        /**
         * The type is guessed from the file's name alone.
         */
        @Override public String getType(Uri uri) { return java.net.URLConnection.guessContentTypeFromName(uri.getPath()); }
        @Override public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The file at the address's path is opened read-only.
            return android.os.ParcelFileDescriptor.open(new File(uri.getPath()), android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public android.database.Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues values, String s, String[] a) { return 0; }
    }
}
