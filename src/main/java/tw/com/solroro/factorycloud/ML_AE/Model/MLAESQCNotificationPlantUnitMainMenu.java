/*
 * BaseJson envelope that holds a list of MLAESQCNotificationPlantUnitMenu entries in data.
 */
package tw.com.solroro.factorycloud.ML_AE.Model;

import java.util.List;

import tw.com.solroro.factorycloud.Model.BaseJson;

public class MLAESQCNotificationPlantUnitMainMenu extends BaseJson {
    public List<MLAESQCNotificationPlantUnitMenu> data;
}
