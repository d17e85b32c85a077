/*
 * Flat holder of eleven string fields covering plant location, component, application, purpose,
 * batch, grade and unit; each defaults to empty.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

public class SQCJsonData {

    public String plant = "";
    public String plantUnit = "";
    public String samplingPoint = "";
    public String analysys = "";
    public String componentName = "";
    public String APPLY_NO = "";
    public String SETPURPOSE = "";
    public String REALPURPOSE = "";
    public String BATCH_NAME = "";
    public String GRADENAME = "";
    public String unit = "";

}
