/*
 * Groups plant-unit entries under one plant and its Chinese name; the list starts null.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

import java.util.List;

public class LIMSSampleNotificationPlantUnitMenu {
    public String PLANT = "";
    public String CHINESE_PLANT_NAME = "";
    public List<LIMSSampleNotificationPlantUnitPLANTUNITS> PLANT_UNITS;
}
