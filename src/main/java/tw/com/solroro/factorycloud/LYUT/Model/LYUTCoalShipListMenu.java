/*
 * One coal ship entry; only id is an int, while quantity, stock figures and timestamp are Strings
 * that need parsing before any arithmetic.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

public class LYUTCoalShipListMenu {
    public int id = 0;
    public String dt = "";
    public String shipname = "";
    public String IMO = "";
    public String predt = "";
    public String dischargeport = "";
    public String supplier = "";
    public String origin = "";
    public String quantity = "";
    public String JWstock = "";
    public String LYstock = "";
    public String timestamp = "";
    public String stock = "";
}
