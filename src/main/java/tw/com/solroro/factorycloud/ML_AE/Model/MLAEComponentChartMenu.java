/*
 * Describes one chart series: its identifying strings, the AVG and STD numbers, and an ordered
 * list of MLAEComponentChartValues points.
 */
package tw.com.solroro.factorycloud.ML_AE.Model;

import java.util.ArrayList;

public class MLAEComponentChartMenu {
    public String SPC_DATE = "";
    public String PLANT = "";
    public String TYPE = "";
    public String TAGNAME = "";
    public String DESCRIPTION = "";
    public Double AVG= 0.0;
    public Double STD = 0.0;
    /**
     * This field has no default, unlike the others, so it stays null until something assigns it.
     */
    public ArrayList<MLAEComponentChartValues> values;
}
