/*
 * Holds one component reading with display name, value, high and low limits, date, unit and two
 * timestamps; visible and open start true.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

public class LIMSInstrumentMenuData {
    public boolean visible = true;
    public boolean open = true;
    public String COMPONENT = "";
    public String COMPONENT_CH = "";
    public Double VALUE = 0.0;
    public Double LIMIT_H = 0.0;
    public Double LIMIT_L = 0.0;
    public String DATE = "";
    public String UNIT = "";
    public long TIMESTAMP = 0L;
    public long TIMESTAMP2 = 0L;
}
