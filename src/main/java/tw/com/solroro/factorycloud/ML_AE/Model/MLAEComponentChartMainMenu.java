/*
 * Outer holder that nests one MLAEComponentChartMenu in its data field.
 */
package tw.com.solroro.factorycloud.ML_AE.Model;

public class MLAEComponentChartMainMenu {
    public MLAEComponentChartMenu data;
}
