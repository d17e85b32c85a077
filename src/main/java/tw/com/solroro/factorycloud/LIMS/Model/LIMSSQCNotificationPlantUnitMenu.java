/*
 * Groups plant-unit items under one plant and its Chinese name. A selection flag starts false, and
 * the list starts null.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

import java.util.List;

public class LIMSSQCNotificationPlantUnitMenu {
    public Boolean isSelect = false;
    public String PLANT = "";
    public String CHINESE_PLANT_NAME = "";
    public List<LIMSSQCNotificationPlantUnitMenuitem> PLANT_UNITS;
}
