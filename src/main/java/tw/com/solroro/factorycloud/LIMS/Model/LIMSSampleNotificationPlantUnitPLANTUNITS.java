/*
 * Holds one plant unit's group ID, name and integer notification setting, with visible and open
 * starting true.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

public class LIMSSampleNotificationPlantUnitPLANTUNITS {
    public boolean visible = true;
    public boolean open = true;
    public String PLANT_UNIT = "";
    public String GROUP_ID = "";
    public String CHINESE_UNIT_NAME = "";
    public int NOTIFICATION_SETTINGS = 0;
}
