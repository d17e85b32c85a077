/*
 * Titled group of history shutdown form entries; data starts null.
 */
package tw.com.solroro.factorycloud.CFP.Model;

import java.util.List;

public class CFPgetHistoryShutdownFormListMainGroup {

    public String title = "";
    public List<CFPgetHistoryShutdownFormListMenuData> data;

}
