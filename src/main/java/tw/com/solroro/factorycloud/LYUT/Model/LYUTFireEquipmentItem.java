/*
 * Named point with boxed Double latitude, longitude and dis, each starting at 0.0.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

public class LYUTFireEquipmentItem {
    public String name = "";
    public Double latitude = 0.0,
            longitude = 0.0,
            dis = 0.0;
}
