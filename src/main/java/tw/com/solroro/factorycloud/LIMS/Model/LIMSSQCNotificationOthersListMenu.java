/*
 * Adds to BaseJson an option key, a name, and a string list that starts null.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

import java.util.List;

import tw.com.solroro.factorycloud.Model.BaseJson;

public class LIMSSQCNotificationOthersListMenu extends BaseJson {
    public String option = "";
    public String name = "";
    public List<String> item;
}
