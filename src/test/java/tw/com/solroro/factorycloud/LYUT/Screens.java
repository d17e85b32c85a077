package tw.com.solroro.factorycloud.LYUT;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

// Waiting for the okhttp answers (they come through runOnUiThread) and reading what a screen shows.
class Screens {

    static void waitFor(BooleanSupplier shown) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shown.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("not shown in time");
            Thread.sleep(20);
        }
    }

    // Picasso hands finished loads to the screen in batches 200 ms apart; Robolectric clears the background queues
    // between tests, so a batch still waiting would stop Picasso for the tests after: let it go first.
    static void picassoDone() throws InterruptedException {
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the texts of the visible, non-empty TextViews under a view, in layout order
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
