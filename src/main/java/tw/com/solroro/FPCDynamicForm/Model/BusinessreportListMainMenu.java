/*
 * Pairs a result string with a list of BusinessreportListMenu entries.
 */
package tw.com.solroro.FPCDynamicForm.Model;

import java.util.ArrayList;
import java.util.List;

public class BusinessreportListMainMenu {
    public BusinessreportListMainMenu() {
        // The list starts empty, so callers can iterate it without a null check, but result is
        // left null.
        data = new ArrayList<BusinessreportListMenu>();
    }

    public String result;
    public List<BusinessreportListMenu> data;
}
