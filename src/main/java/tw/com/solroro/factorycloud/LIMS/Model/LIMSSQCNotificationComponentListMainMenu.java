/*
 * Adds to BaseJson one component-list menu, null until assigned.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

import tw.com.solroro.factorycloud.Model.BaseJson;

public class LIMSSQCNotificationComponentListMainMenu extends BaseJson {
    public LIMSSQCNotificationComponentListMenu data;
}
