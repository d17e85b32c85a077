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

import backend.Backend;

/**
 * The start: runs the app under Robolectric, on the backend stand-in, from the command line.
 *
 *   mvn -q test -Dtest=LaunchApp                                  the launcher activity (MainActivity)
 *   -Dapp.activity=tw.com.solroro.factorycloud.LIMS.SampleSearch  start a screen by class name
 *   -Dapp.extras="titleName=樣品查詢;mode=ML"                       with the extras its callers pass
 *   -Dapp.do="type:login_account=A0001;type:login_password=1234;tap:login_button;tap:麥寮樣品查詢"
 *        type:ID=TEXT types into a field; tap:ID or tap:TEXT taps a view (or a dialog's button) by id name or text;
 *        back presses back; wait:MS lets the server answer. When a tap starts another screen, it is opened and shown.
 *        push:type=SAMPLE_TEST_OUT_OF_RANGE|message=樣品異常|jsondata={...} delivers an FCM message as the push
 *        service does, shows the notification and taps it.
 *   -Dapp.screenshot=target/screen.png  -Dapp.waitMs=2000
 *
 * Each step prints what the screen shows (each visible view with its id and text). Left out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    private Activity activity;
    private final StringBuilder out = new StringBuilder();

    @Test
    public void launch() throws Exception {
        Backend.start();
        Intent intent;
        String name = System.getProperty("app.activity");
        if (name != null) {
            intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        } else {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        }
        for (String extra : System.getProperty("app.extras", "").split(";")) {
            if (extra.contains("=")) intent.putExtra(extra.substring(0, extra.indexOf('=')).trim(), extra.substring(extra.indexOf('=') + 1));
        }
        open(intent);
        for (String step : System.getProperty("app.do", "").split(";")) {
            if (step.isBlank()) continue;
            step = step.trim();
            out.append("\n--- ").append(step).append(" ---\n");
            if (step.equals("back")) {
                activity.onBackPressed();
            } else if (step.startsWith("push:")) {
                Intent push = new Intent().putExtra("from", "push");
                for (String pair : step.substring(5).split("\\|")) {
                    push.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
                Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
                NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                List<Notification> posted = shadowOf(manager).getAllNotifications();
                if (posted.isEmpty()) {
                    out.append("(no notification)\n");
                } else {
                    Notification notification = posted.get(posted.size() - 1);
                    out.append("[notification] ").append(shadowOf(notification).getContentTitle()).append(": ")
                            .append(shadowOf(notification).getContentText()).append('\n');
                    open(shadowOf(notification.contentIntent).getSavedIntent());
                }
            } else if (step.startsWith("wait:")) {
                settle(Long.parseLong(step.substring(5)));
            } else if (step.startsWith("type:")) {
                String target = step.substring(5, step.indexOf('='));
                View v = find(target);
                if (v instanceof TextView) ((TextView) v).setText(step.substring(step.indexOf('=') + 1));
                else out.append("(not found)\n");
            } else if (step.startsWith("tap:")) {
                View v = find(step.substring(4));
                if (v == null) out.append("(not found)\n");
                else if (!v.performClick()) clickParents(v);
            }
            settle(Long.getLong("app.waitMs", 2000));
            follow();
            show();
        }
        out.append("\n=== ").append(activity.getClass().getName()).append(" ===\n");
        show();
        screenshot();
        System.out.println(out);
        System.out.flush();
    }

    private void open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle(Long.getLong("app.waitMs", 2000));
        out.append("\n=== ").append(cls.getName()).append(" ===\n");
        follow();
    }

    // a screen started by the current one is opened in its place
    private void follow() throws Exception {
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            if (next != null) out.append("(started ").append(next).append(")\n");
            return;
        }
        out.append("(opens ").append(next.getComponent().getClassName()).append(" ").append(next.getExtras()).append(")\n");
        open(next);
    }

    private void show() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("[dialog]\n");
            dump(dialog.getWindow().getDecorView(), 1);
        } else {
            dump(activity.getWindow().getDecorView(), 0);
        }
    }

    private View find(String target) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        int id = activity.getResources().getIdentifier(target, "id", activity.getPackageName());
        if (id == 0) id = activity.getResources().getIdentifier(target, "id", "android");
        View v = id == 0 ? null : root.findViewById(id);
        return v != null ? v : findText(root, target);
    }

    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    // a text inside a list row: the row (or a parent) holds the listener
    private static void clickParents(View v) {
        while (v.getParent() instanceof View) {
            View parent = (View) v.getParent();
            if (parent instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.performClick()) return;
            v = parent;
        }
    }

    private void screenshot() throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {   // a shown dialog on top, centred
            View d = dialog.getWindow().getDecorView();
            Canvas c = new Canvas(bitmap);
            c.drawARGB(0x80, 0, 0, 0);
            c.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            d.draw(c);
        }
        File file = new File(System.getProperty("app.screenshot", "target/screen.png")).getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        out.append("\nscreenshot: ").append(file).append('\n');
    }

    private static void settle(long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = null;
        if (v.getId() != View.NO_ID) {
            try {
                Resources r = v.getResources();
                id = ("android".equals(r.getResourcePackageName(v.getId())) ? "android:" : "") + r.getResourceEntryName(v.getId());
            } catch (Resources.NotFoundException e) {
                id = null;
            }
        }
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        boolean shown = id != null || (text != null && text.length() > 0);
        if (shown) {
            out.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
            if (id != null) out.append(" #").append(id);
            if (text != null && text.length() > 0) out.append(" \"").append(text).append('"');
            out.append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), shown ? depth + 1 : depth);
            }
        }
    }
}
