/*
 * Result and mode strings plus a list of coal ship entries.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

import java.util.List;

public class LYUTCoalShipListMainMenu {
    public String result = "";
    public String mode = "";
    public List<LYUTCoalShipListMenu> data;
}
