/*
 * Single key-value string pair; both fields start empty rather than null.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

public class JWUTCoalStockListMenu {
    public String key = "";
    public String value = "";
}
