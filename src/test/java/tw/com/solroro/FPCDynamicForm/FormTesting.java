package tw.com.solroro.FPCDynamicForm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import backend.Backend;

// Opens the form as the app's menu tile (type 3) does, and waits for okhttp answers.
class FormTesting {

    static String formUrl() {
        return System.getProperty("factorycloud.server") + "/mobilefpc/api/dynamicForm/repairForm.json";
    }

    static ActivityController<FPCDynamicFormList> openForm() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DynamicForm.createForm(host, formUrl(), tw.com.solroro.factorycloud.Util.API.getDisposableToken, "access-123", "factorycloudToken");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(FPCDynamicFormList.class.getName(), intent.getComponent().getClassName());
        final ActivityController<FPCDynamicFormList> controller = Robolectric.buildActivity(FPCDynamicFormList.class, intent).setup();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return controller.get().dynamicFormListAdapter != null;
            }
        });
        return controller;
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitForRequest(final String pathEnd, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                int n = 0;
                for (Backend.Request r : Backend.requests()) {
                    if (r.path.endsWith(pathEnd)) n++;
                }
                return n >= count;
            }
        });
    }

    // the view of the form's cell at position (laid out on a tall screen)
    static View cell(Activity form, int position) {
        RecyclerView recyclerView = form.findViewById(R.id.recyclerView);
        recyclerView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }
}
