/*
 * Result string plus one ship location object, null until assigned.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

public class LYUTCoalShipLocationMainMenu {
    public String result = "";
    public LYUTCoalShipLocationMenu data;
}
