package tw.com.solroro.factorycloud.LIMS.Model;

public class LIMSsetSQCNotificationPlantUnitMenu {

    /**
     * aid : 2
     * PLANT : FPC
     * PLANT_UNIT : FPC/PE/1
     * IS_NOTIFY : true
     */

    public int aid = 0;
    public String PLANT = "";
    public String PLANT_UNIT = "";
    /**
     * This is a boxed Boolean, so unboxing throws if null is ever assigned.
     */
    public Boolean IS_NOTIFY = false;
}
