/*
 * Robolectric tests of how a form cell's photos and attachments open: an upload cell's photo
 * starts DynamicPhotoViewDisplay with an imageUrl list, an outside link leaves as ACTION_VIEW, and
 * a picture attachment goes to the same viewer. Each tap's Intent is read with
 * getNextStartedActivity() and, where the next screen matters, handed to
 * Robolectric.buildActivity, so the tests chain the screens themselves.
 */
package tw.com.solroro.FPCDynamicForm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.factorycloud.Screens.cell;
import static tw.com.solroro.factorycloud.Screens.openForm;

import android.content.Intent;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import backend.Backend;

// Seeing a cell's photos, and opening an attachment.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class DynamicPhotoViewDisplayTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    @Test
    public void showsTheUploadCellsPhotosTappedOneFirst() throws Exception {
        FPCDynamicFormList form = openForm().get();
        LinearLayout files = cell(form, 13).findViewById(R.id.dynamicUploadMainlayout);
        // Child 1 is the tapped photo; the expected list starts with site2.png, so the tapped
        // photo leads and the cell's other photo follows.
        files.getChildAt(1).performClick();
        Intent intent = shadowOf(form).getNextStartedActivity();
        // Expected URLs are built from the factorycloud.server system property, so they match
        // whatever server the run points at.
        String server = System.getProperty("factorycloud.server");
        assertEquals(Arrays.asList(server + "/mobilefpc/files/site2.png", server + "/mobilefpc/files/site1.png"), intent.getStringArrayListExtra("imageUrl"));

        DynamicPhotoViewDisplay photos = Robolectric.buildActivity(DynamicPhotoViewDisplay.class, intent).setup().get();
        ViewPager pager = photos.findViewById(R.id.viewPager);
        // Two URLs give two pages, and the first child being a PhotoView shows setup has already
        // laid out a page.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(PhotoView.class, pager.getChildAt(0).getClass());
    }

    @Test
    public void aPhotoWithoutAnAddressIsAnEmptyPage() {
        // One empty address still yields one PhotoView page instead of none.
        Intent intent = new Intent().putStringArrayListExtra("imageUrl", new ArrayList<>(Arrays.asList("")));
        DynamicPhotoViewDisplay photos = Robolectric.buildActivity(DynamicPhotoViewDisplay.class, intent).setup().get();
        ViewPager pager = photos.findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(PhotoView.class, pager.getChildAt(0).getClass());
    }

    @Test
    public void opensAttachmentsAndPictures() throws Exception {
        FPCDynamicFormList form = openForm().get();
        String server = System.getProperty("factorycloud.server");
        ((LinearLayout) cell(form, 13).findViewById(R.id.dynamicUploadMainlayout)).getChildAt(2).performClick();
        // Child 2 holds an outside address, so it goes out as a plain ACTION_VIEW with that
        // address as data.
        Intent view = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://docs.example/report.docx", view.getDataString());

        cell(form, 9).findViewById(R.id.tvAttachment).performClick();
        // A file attachment's intent carries the server address joined to the file path as its
        // data.
        assertEquals(server + "/mobilefpc/files/manual.pdf", shadowOf(form).getNextStartedActivity().getDataString());

        cell(form, 10).findViewById(R.id.imAttachment).performClick();
        Intent picture = shadowOf(form).getNextStartedActivity();
        // A picture attachment goes to the photo viewer with a one-item imageUrl list.
        assertEquals(DynamicPhotoViewDisplay.class.getName(), picture.getComponent().getClassName());
        assertEquals(Arrays.asList(server + "/mobilefpc/files/pump.png"), picture.getStringArrayListExtra("imageUrl"));
    }
}
