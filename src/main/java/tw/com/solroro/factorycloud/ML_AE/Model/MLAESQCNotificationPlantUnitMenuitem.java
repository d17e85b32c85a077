/*
 * One unit row under a plant: visible and open start true, NOTIFICATION_SETTINGS starts at 0 and
 * IS_NOTIFY starts false.
 */
package tw.com.solroro.factorycloud.ML_AE.Model;

public class MLAESQCNotificationPlantUnitMenuitem {
    public boolean visible  = true;
    public boolean open = true;
    public String TYPE = "";
    public String GROUP_ID = "";
    public String CHINESE_UNIT_NAME = "";
    public int NOTIFICATION_SETTINGS = 0;
    public Boolean IS_NOTIFY = false;
}
