/*
 * Map area given by center and delta coordinates, plus a fire equipment list that starts null.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

import java.util.List;

public class LYUTFireEquipmentMenu {
    public Double centerLatitude = 0.0,
            centerLongitude = 0.0,
            deltaLatitude = 0.0,
            deltaLongitude = 0.0;
    public List<LYUTFireEquipmentItem> fireEquipment;
}
