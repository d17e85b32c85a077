/*
 * One plant entry: code, Chinese name and its list of plant units.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

import java.util.List;

public class LIMSSampleSearchMenu {
    public String PLANT = "";
    public String CHINESE_PLANT_NAME = "";
    public List<LIMSSampleSearchPLANTUNITS> PLANT_UNITS;

}
