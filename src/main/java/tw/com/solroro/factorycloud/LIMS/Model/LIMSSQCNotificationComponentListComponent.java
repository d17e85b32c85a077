/*
 * Adds to BaseJson one component's notification settings: four type flags starting false and ten
 * descriptive strings starting empty.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

import tw.com.solroro.factorycloud.Model.BaseJson;

public class LIMSSQCNotificationComponentListComponent extends BaseJson {
    /**
     * The flags are boxed Boolean, so they can be set to null, and unboxing a null one throws
     * NullPointerException.
     */
    public Boolean TYPE_A = false;
    public Boolean TYPE_B = false;
    public Boolean TYPE_C = false;
    public Boolean TYPE_D = false;
    public String PLANT = "";
    public String PLANT_UNIT = "";
    public String SAMPLING_POINT = "";
    public String APPLY_NO = "";
    public String SETPURPOSE = "";
    public String REALPURPOSE = "";
    public String ANALYSIS = "";
    public String COMPONENT_NAME = "";
    public String ANALYSIS_NAME = "";
    public String UNITS = "";
}
