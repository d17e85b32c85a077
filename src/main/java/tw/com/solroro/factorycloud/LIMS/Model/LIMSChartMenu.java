/*
 * Holds one chart point: a long timestamp, a record-time string and five float readings, all
 * defaulting to zero.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

public class LIMSChartMenu {
    public long timestamp = 0L;
    public String Record_Time = "";
    public float ProbTemp = 0F;
    public float He_Level = 0F;
    public float N2_Level = 0F;
    public float Prob_setTemp = 0F;
    public float CoilTemp = 0F;
}
