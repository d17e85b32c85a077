/*
 * One named value with its unit, all kept as strings.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

public class LYUTCoalHistoryDetailMenuItem {
    public String name = "";
    public String value = "";
    public String unit = "";
}
