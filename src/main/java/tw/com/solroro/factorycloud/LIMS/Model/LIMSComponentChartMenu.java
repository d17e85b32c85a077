/*
 * Describes one component's chart with identifying strings, an AVG and STD pair defaulting to 0.0,
 * and a list of timestamped values.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

import java.util.ArrayList;

public class LIMSComponentChartMenu {
    public String SQC_DATE = "";
    public String PLANT = "";
    public String PLANT_UNIT = "";
    public String SAMPLING_POINT = "";
    public String ANALYSIS = "";
    public String COMPONENT_NAME = "";
    public Double AVG = 0.0;
    public Double STD = 0.0;
    /**
     * Declared as ArrayList, not List, and null until assigned.
     */
    public ArrayList<LIMSComponentChartValues> values;
}
