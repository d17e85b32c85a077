/*
 * Ship position with latitude and longitude as strings but timestamp as a long.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

public class LYUTCoalShipLocationMenu {
    public String MMSI = "";
    public String latitude = "";
    public String longitude = "";
    public long timestamp = 0L;
}
