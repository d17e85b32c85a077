/*
 * App-wide mutable state kept in one static instance, GD, which is created when the class loads.
 * It holds several saved list positions, a click counter, text buffers and reload flags; any class
 * can read or change them without locking.
 */
package tw.com.solroro.factorycloud.Model;

public class GlobalData {

    public static GlobalData GD = new GlobalData();
    public int ScrollNotificationPlantUnitPosition = 0;
    public int ScrollNotificationPlantUnitSamplePosition = 0;
    public int ScrollSQCNotificationPlantUnitPosition = 0;
    public int ScrollSQCNotificationPlantUnitSamplePosition = 0;
    public int SQCNotificationExistOptionListPosition = 0;
    public int ScrollCSPAllEquipmentListPosition = 0;
    public int ScrollgroupPosition = 0;
    public int ScrollchildPosition = 0;
    public int isClickCount = 0;

    public String texts = "";


    public String postcomment = "";

    /**
     * These flags are the strings "true" and "false", not booleans, so readers must compare text.
     */
    public String Reload = "true";
    public String Reloadlist = "true";
    public String abnormalcountBackForReload = "false";
    public String repairfromBackToEquimentReloadlist = "false";
}
