/*
 * Boiler analysis case holding string settings plus nested items that carry the same settings
 * minus Case; expand is a boxed Boolean defaulting to false.
 */
package tw.com.solroro.factorycloud.LYUT.Model;

import java.util.List;

public class LYUTBoilerAnalysisMenu {
    public String Case = "";
    public String Exair = "";

    public String Fire_upside_ratio = "";

    public String Burner_secondary_air_distribution_up = "";
    public String Burner_secondary_air_distribution_down = "";
    public String First_Wind_swirl_angle = "";
    public String Second_Wind_swirl_angle = "";
    public List<LYUTBoilerAnalysisMenuitem> item;
    public Boolean expand = false;
}
