/*
 * Holds one component entry of the notification component list. It extends BaseJson, so it also
 * carries result, username and userId alongside its own identifying strings.
 */
package tw.com.solroro.factorycloud.ML_AE.Model;

import tw.com.solroro.factorycloud.Model.BaseJson;

public class MLAESQCNotificationComponentListComponent extends BaseJson {
    public String PLANT ="";
    public String TYPE = "";
    public String TAGNAME = "";
    public String DESCRIPTION = "";
    public String UNITS = "";
    public String APPLY_NO = "";
    public String SETPURPOSE ="";
    public String REALPURPOSE ="";
    public String ANALYSIS ="";
    public String COMPONENT_NAME ="";
    public String ANALYSIS_NAME = "";
    /**
     * The four TYPE_ flags start false, but they are boxed Booleans, so they can still be set to
     * null.
     */
    public Boolean TYPE_A = false;
    public Boolean TYPE_B = false;
    public Boolean TYPE_C = false;
    public Boolean TYPE_D = false;

}
