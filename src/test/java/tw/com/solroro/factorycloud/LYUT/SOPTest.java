/*
 * Walks the LYUT technical-document screens as a user would: the type list, a subtype's category
 * list, the documents in a category and one document's detail. At each step it checks the extras
 * passed on and the fields sent to the SOPList or SOPDetail endpoint. Each screen is built from
 * the intent the previous one started, read from Robolectric's shadow. The same four classes are
 * then driven in JWUT mode, and a second test shows a type-list entry that is itself a document
 * going straight to the detail screen.
 */
package tw.com.solroro.factorycloud.LYUT;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;
import tw.com.solroro.factorycloud.R;
import tw.com.solroro.factorycloud.Screens;

// Technical documents, by type, subtype and category, down to a document's text and attachments.
@RunWith(RobolectricTestRunner.class)
public class SOPTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    /**
     * Returns the screen's RecyclerView once it has exactly rows children; any other count keeps
     * Screens.waitFor waiting, so each step's expected row count also marks that the list has
     * loaded.
     */
    private static RecyclerView shown(android.app.Activity screen, int rows) throws Exception {
        final RecyclerView rv = screen.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> rv.getChildCount() == rows);
        return rv;
    }

    @Test
    public void documentFoundThroughTypesSubtypesAndCategories() throws Exception {
        String list = "api/LYUT/SOPList";
        SOPSection1 section1 = Robolectric.buildActivity(SOPSection1.class,
                new Intent().putExtra("mode", "LYUT").putExtra("titleName", "技術文件")).setup().get();
        RecyclerView rv = shown(section1, 3);
        assertEquals(List.of("操作規範"), Screens.texts(rv.getChildAt(0)));
        // Row 0 only shows the type 操作規範; tapping row 1 leads to a list request with that type and
        // subtype 輸煤系統, as the checks on section 2 confirm.
        rv.getChildAt(1).findViewById(R.id.layout1).performClick();
        Intent next = shadowOf(section1).getNextStartedActivity();
        assertEquals(SOPSection2.class.getName(), next.getComponent().getClassName());

        SOPSection2 section2 = Robolectric.buildActivity(SOPSection2.class, next).setup().get();
        rv = shown(section2, 1);
        // Sections 2 and 3 both call SOPList, so Backend.last returns the latest request, here the
        // one section 2 made.
        assertEquals("操作規範", Backend.last(list).fields.get("type"));
        assertEquals("輸煤系統", Backend.last(list).fields.get("subtype"));
        assertEquals(List.of("皮帶機"), Screens.texts(rv.getChildAt(0)));
        rv.getChildAt(0).findViewById(R.id.layout1).performClick();
        next = shadowOf(section2).getNextStartedActivity();
        assertEquals(SOPSection3.class.getName(), next.getComponent().getClassName());

        SOPSection3 section3 = Robolectric.buildActivity(SOPSection3.class, next).setup().get();
        rv = shown(section3, 2);
        assertEquals("皮帶機", Backend.last(list).fields.get("category"));
        assertEquals(List.of("皮帶啟動程序"), Screens.texts(rv.getChildAt(1)));
        // a category within a category keeps the document type
        rv.getChildAt(0).findViewById(R.id.layout1).performClick();
        next = shadowOf(section3).getNextStartedActivity();
        assertEquals("操作規範", next.getStringExtra("type"));
        assertEquals("皮帶維修", next.getStringExtra("category"));
        // Row 1 of section 3 is a document, 皮帶啟動程序, so it opens SOPDetail rather than another
        // section.
        rv.getChildAt(1).findViewById(R.id.layout1).performClick();
        next = shadowOf(section3).getNextStartedActivity();
        assertEquals(SOPDetail.class.getName(), next.getComponent().getClassName());

        SOPDetail detail = Robolectric.buildActivity(SOPDetail.class, next).setup().get();
        rv = shown(detail, 4);
        assertEquals("9102", Backend.last("api/LYUT/SOPDetail").fields.get("SOPId"));
        assertEquals("皮帶啟動程序", ((TextView) detail.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(List.of("目的", "確保輸煤作業安全"), Screens.texts(rv.getChildAt(0)));
        // The detail lists the document's text rows first, then an 附件檔案 heading in row 2 and one
        // attachment per row after it.
        assertEquals(List.of("附件檔案"), Screens.texts(rv.getChildAt(2)));
        assertEquals(List.of("作業流程圖.pdf"), Screens.texts(rv.getChildAt(3)));
        rv.getChildAt(3).findViewById(R.id.tvContent).performClick();
        Intent file = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, file.getAction());
        // The file URL joins the server property, the site LYUT and the document id 9102, as in
        // sop-9102-1.pdf.
        assertEquals(System.getProperty("factorycloud.server") + "/factoryCloud/uploads/LYUT/SOP/sop-9102-1.pdf", file.getData().toString());

        // JWUT's four screens are code of their own: through them its document is asked of its site
        android.app.Activity screen = Robolectric.buildActivity(SOPSection1.class, new Intent().putExtra("mode", "JWUT")).setup().get();
        // In JWUT mode the type list has two rows; the same taps on rows 1, 0 and 1 reach a detail
        // of four rows.
        shown(screen, 2).getChildAt(1).findViewById(R.id.layout1).performClick();
        screen = Robolectric.buildActivity(SOPSection2.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        shown(screen, 1).getChildAt(0).findViewById(R.id.layout1).performClick();
        screen = Robolectric.buildActivity(SOPSection3.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        shown(screen, 2).getChildAt(1).findViewById(R.id.layout1).performClick();
        shown(Robolectric.buildActivity(SOPDetail.class, shadowOf(screen).getNextStartedActivity()).setup().get(), 4);
        assertEquals("9202", Backend.last("api/JWUT/SOPDetail").fields.get("SOPId"));
    }

    @Test
    public void aTypeEntryThatIsADocumentOpensItDirectly() throws Exception {
        SOPSection1 section1 = Robolectric.buildActivity(SOPSection1.class,
                new Intent().putExtra("mode", "LYUT").putExtra("titleName", "技術文件")).setup().get();
        RecyclerView rv = shown(section1, 3);
        // Row 2, 煤場巡檢要點, is a document listed among the types, so its SOPId 9101 and title go
        // straight into the SOPDetail intent.
        rv.getChildAt(2).findViewById(R.id.layout1).performClick();
        Intent next = shadowOf(section1).getNextStartedActivity();
        assertEquals(SOPDetail.class.getName(), next.getComponent().getClassName());
        assertEquals("9101", next.getStringExtra("SOPId"));
        assertEquals("煤場巡檢要點", next.getStringExtra("title"));
    }
}
