/*
 * Holds one float value with two long timestamps; all three start at zero.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

public class LIMSInstrumentDataMainMenuData {
    public long TIMESTAMP = 0L;
    public long TIMESTAMP2 = 0L;
    public float VALUE;
}
