/*
 * Wraps a list of chart points, which stays null until assigned.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

import java.util.List;

public class LIMSChartMainMenu {
    public List<LIMSChartMenu> data;
}
