/*
 * Holds one component result of a sample as eight strings, all defaulting to empty. The limits and
 * result are kept as text.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

public class LIMSPlantUnitSampleSearchSampleItemResult {
    public String COMPONENT_NAME = "";
    public String RESULT_TEXT = "";
    public String MAX_LIMIT = "";
    public String MIN_LIMIT = "";
    public String UNITS = "";
    public String DESCRIPTION = "";
    public String ANALYSIS = "";
    public String PRODUCT = "";
}
