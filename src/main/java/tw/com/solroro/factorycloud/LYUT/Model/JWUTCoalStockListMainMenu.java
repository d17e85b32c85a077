/*
 * Result string plus a list of key-value entries; the list starts null.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

import java.util.List;

public class JWUTCoalStockListMainMenu {
    public String result = "";
    public List<JWUTCoalStockListMenu> data;
}
