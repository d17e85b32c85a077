/*
 * Adds to BaseJson eight identifying strings and the list of component settings under them. The
 * list starts null, so check it before iterating.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

import java.util.List;

import tw.com.solroro.factorycloud.Model.BaseJson;

public class LIMSSQCNotificationComponentListMenu extends BaseJson {
    public String PLANT = "";
    public String PLANT_UNIT = "";
    public String SAMPLING_POINT = "";
    public String APPLY_NO = "";
    public String SETPURPOSE = "";
    public String REALPURPOSE = "";
    public String BATCH_NAME = "";
    public String GRADENAME = "";
    public List<LIMSSQCNotificationComponentListComponent> COMPONENTS;
}
