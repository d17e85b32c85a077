/*
 * Result and mode strings plus a list of coal history records.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

import java.util.List;

public class LYUTCoalHistoryMainMenu {
    public String result = "";
    public String mode = "";
    public List<LYUTCoalHistoryMenu> data;
}
