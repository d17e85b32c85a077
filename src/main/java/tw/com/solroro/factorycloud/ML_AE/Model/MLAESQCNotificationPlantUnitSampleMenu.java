/*
 * Flat record of one sample's notification state: its identifying strings, an int
 * NOTIFICATION_SETTINGS that starts at 0, and boxed flags that all start false.
 */
package tw.com.solroro.factorycloud.ML_AE.Model;

public class MLAESQCNotificationPlantUnitSampleMenu {
    public int NOTIFICATION_SETTINGS = 0;
    public Boolean COMPLETE_NOTIFICATION = false;
    public Boolean OTHER_OPTIONS = false;
    public String PLANT = "";
    public String TYPE = "";
    public String TAGNAME = "";
    public String DESCRIPTION = "";
    public String UNITS = "";
    /**
     * TYPE_A to TYPE_D use the same names and defaults as the flags in
     * MLAESQCNotificationComponentListComponent.
     */
    public Boolean TYPE_A = false;
    public Boolean TYPE_B = false;
    public Boolean TYPE_C = false;
    public Boolean TYPE_D = false;
}
