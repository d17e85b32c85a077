/*
 * Adds to BaseJson a list of other-option menus, null until assigned.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

import java.util.List;

import tw.com.solroro.factorycloud.Model.BaseJson;

public class LIMSSQCNotificationOthersListMainMenu extends BaseJson {
    public List<LIMSSQCNotificationOthersListMenu> data;
}
