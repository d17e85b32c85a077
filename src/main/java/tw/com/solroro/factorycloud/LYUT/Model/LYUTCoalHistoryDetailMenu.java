/*
 * Groups name-value-unit items under a type string; the item list starts null.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

import java.util.List;

public class LYUTCoalHistoryDetailMenu {
    public String type = "";
    public List<LYUTCoalHistoryDetailMenuItem> item;
}
