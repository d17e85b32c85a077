/*
 * Holds one value with two long timestamps, all defaulting to zero.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

public class LIMSComponentChartValues {
    public Double VALUE = 0.0;
    public long TIMESTAMP = 0L;
    public long TIMESTAMP2 = 0L;
}
