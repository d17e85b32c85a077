/*
 * Adds to BaseJson a list of plant menus for sample notification, null until assigned.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

import java.util.List;

import tw.com.solroro.factorycloud.Model.BaseJson;

public class LIMSSampleNotificationPlantUnitMainMenu extends BaseJson {
    public List<LIMSSampleNotificationPlantUnitMenu> data;
}
