/*
 * One row of the TOP20 list: the identifying strings for a tag, four alert counters, a TOTAL and
 * the other-option fields.
 */
package tw.com.solroro.factorycloud.ML_AE.Model;

public class MLAESQCTOP20Menuitem {
    public boolean visible  = true;
    public boolean open = true;
    public String PLANT = "";
    public String TYPE = "";
    public String TAGNAME = "";
    public String DESCRIPTION = "";
    public String BATCH_NAME ="";
    public String APPLY_NO = "";
    public String SETPURPOSE ="";
    public String REALPURPOSE ="";
    public String COMPONENT_NAME ="";
    /**
     * ALERT_A to ALERT_D and TOTAL all start at 0. Nothing here links TOTAL to their sum, so
     * whoever fills the row must set it.
     */
    public int ALERT_A = 0;
    public int ALERT_B = 0;
    public int ALERT_C = 0;
    public int ALERT_D = 0;
    public int TOTAL = 0;
    public String OTHER_DESCRIPTION = "";
    public boolean OTHER_OPTIONS = false;
}
