/*
 * Adds to BaseJson a list of sampling-point notification rows, null until assigned.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

import java.util.List;

import tw.com.solroro.factorycloud.Model.BaseJson;

public class LIMSSQCNotificationPlantUnitSampleMainMenu extends BaseJson {
    public List<LIMSSQCNotificationPlantUnitSampleMenu> data;
}
