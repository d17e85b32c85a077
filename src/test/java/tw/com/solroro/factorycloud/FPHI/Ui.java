package tw.com.solroro.factorycloud.FPHI;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;
import tw.com.solroro.factorycloud.Model.User;

// Test helpers for the FPHI screens: the logged-in user on the backend stand-in, waiting for answers, list rows.
public class Ui {
    public static void login() throws Exception {
        Backend.start();
        Backend.reset();
        User.setAccessToken("access-0001");
        User.setAccount("A0001");
        FPHIEcommerce.startDate = "";
        FPHIEcommerce.endDate = "2026-12-10";
        FPHIOverview.isSignBack = false;
    }

    /** Runs the main looper until done (answers come from okhttp's thread through runOnUiThread), at most 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The row the list shows at a position, made and bound by the list's own adapter. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
