/*
 * Extends BaseJson with one plant-unit setting object in data, shaped like the sample below.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

import tw.com.solroro.factorycloud.Model.BaseJson;

public class LIMSsetSQCNotificationPlantUnitMainMenu extends BaseJson {


    /**
     * data : {"aid":2,"PLANT":"FPC","PLANT_UNIT":"FPC/PE/1","IS_NOTIFY":true}
     */

    public LIMSsetSQCNotificationPlantUnitMenu data;
}
