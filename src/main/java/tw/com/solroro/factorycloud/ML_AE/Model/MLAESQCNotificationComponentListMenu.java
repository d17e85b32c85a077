/*
 * Groups the identifying strings of one apply number and batch with its list of
 * MLAESQCNotificationComponentListComponent entries.
 */
package tw.com.solroro.factorycloud.ML_AE.Model;

import java.util.List;

import tw.com.solroro.factorycloud.Model.BaseJson;

public class MLAESQCNotificationComponentListMenu extends BaseJson {
    public String PLANT ="";
    public String TYPE ="";
    public String TAGNAME ="";
    public String APPLY_NO = "";
    public String SETPURPOSE ="";
    public String REALPURPOSE ="";
    public String BATCH_NAME ="";
    public String GRADENAME ="";
    /**
     * This list has no default, so it stays null unless set; callers that iterate it must check
     * first.
     */
    public List<MLAESQCNotificationComponentListComponent> DESCRIPTIONS;
}
