/*
 * Result string plus a list of typed coal history detail groups.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

import java.util.List;

public class LYUTCoalHistoryDetailMainMenu {
    public String result = "";
    public List<LYUTCoalHistoryDetailMenu> data;
}
