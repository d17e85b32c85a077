/*
 * Wraps a result string and one real-time menu, which is null until assigned.
 */
package tw.com.solroro.factorycloud.LIMS.Model;

public class IOTRealTimeMainMenu {
    public String result = "";
    public IOTRealTimeMenu data;
}
