/*
 * Holds one business report list entry as strings plus a reader flag, every field starting at a
 * non-null default.
 */
package tw.com.solroro.FPCDynamicForm.Model;

public class BusinessreportListMenu {
    public BusinessreportListMenu() {
        id = "";
        title = "";
        owner = "";
        motifyTime = "";
        businessunit = "";
        readCount = "";
        personalimage = "";
        notesID = "";
        // isReader is a boxed Boolean, and setting it false here avoids a null that would throw
        // when unboxed in a condition.
        isReader = false;

    }

    public String id;
    public String title;
    public String owner;
    public  String motifyTime;
    public String businessunit;
    public String readCount;
    public String personalimage;
    public String notesID;
    public Boolean isReader;
}
