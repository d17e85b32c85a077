/*
 * One plant with its display name, an isSelect flag that starts false, and its TYPES list.
 */
package tw.com.solroro.factorycloud.ML_AE.Model;

import java.util.List;

public class MLAESQCNotificationPlantUnitMenu {
    public String PLANT = "";
    public String CHINESE_PLANT_NAME = "";
    public Boolean isSelect = false;
    public List<MLAESQCNotificationPlantUnitMenuitem> TYPES;
}
