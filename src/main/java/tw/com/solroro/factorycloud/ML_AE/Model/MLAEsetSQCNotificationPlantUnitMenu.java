/*
 * Pairs aid with PLANT, PLANT_UNIT and an IS_NOTIFY flag that starts false.
 */
package tw.com.solroro.factorycloud.ML_AE.Model;

public class MLAEsetSQCNotificationPlantUnitMenu {
    public int aid = 0;
    public String PLANT = "";
    public String PLANT_UNIT = "";
    public Boolean IS_NOTIFY = false;
}
