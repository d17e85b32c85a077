/*
 * Wraps one component chart object, which is null until assigned.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

public class LIMSComponentChartMainMenu {
    public LIMSComponentChartMenu data;
}
