/*
 * One data point: a numeric VALUE with its TIMESTAMP as a long and its DATE as text.
 */
package tw.com.solroro.factorycloud.ML_AE.Model;

public class MLAEComponentChartValues {
    public Double VALUE =0.0;
    public long TIMESTAMP = 0;
    public String DATE = "";
}
