/*
 * Result string plus a plain list of strings, null until assigned.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

import java.util.List;

public class LYUTCoalHistoryAverageInitialMainMenu {
    public String result = "";
    public List<String> data;
}
