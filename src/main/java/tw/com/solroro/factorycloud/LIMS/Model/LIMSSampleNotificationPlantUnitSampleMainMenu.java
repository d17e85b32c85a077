package tw.com.solroro.factorycloud.LIMS.Model;

import java.util.List;

import tw.com.solroro.factorycloud.Model.BaseJson;

/**
 * data has no initializer, so it stays null until assigned; check it before iterating.
 */
public class LIMSSampleNotificationPlantUnitSampleMainMenu extends BaseJson {

    /**
     * NOTIFICATION_SETTINGS : 1
     * COMPLETE_NOTIFICATION : true
     * SAMPLING_POINT : 53TBfPCTO00
     * PLANT : FPC
     * PLANT_UNIT : FPC/PE/1
     */

    public List<LIMSSampleNotificationPlantUnitSampleMenu> data;
}
