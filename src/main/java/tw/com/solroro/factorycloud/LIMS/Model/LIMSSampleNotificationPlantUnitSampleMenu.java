/*
 * Holds one sampling point's notification setting and completion flag; fields default to zero,
 * false or empty.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

public class LIMSSampleNotificationPlantUnitSampleMenu {

    public int NOTIFICATION_SETTINGS = 0;
    public Boolean COMPLETE_NOTIFICATION = false;
    public String SAMPLING_POINT = "";
    public String PLANT = "";
    public String PLANT_UNIT = "";
}
