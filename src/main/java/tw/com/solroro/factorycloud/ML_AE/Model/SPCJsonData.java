/*
 * Flat bundle of ten strings that identify one record, mixing camelCase and upper-case field
 * names; every field starts as an empty string.
 */
package tw.com.solroro.factorycloud.ML_AE.Model;

public class SPCJsonData {
    public String plant = "";
    public String type = "";
    public String tagName = "";
    public String description = "";
    public String unit = "";
    public String APPLY_NO = "";
    public String SETPURPOSE ="";
    public String REALPURPOSE = "";
    public String BATCH_NAME = "";
    public String GRADENAME = "";
}
