/*
 * Top-level alarm query result, pairing a result string with its data payload.
 */
package tw.com.solroro.factorycloud.MCC.Model;

public class MCCgetAlarmMainMenu {
    public String result = "";
    public MCCgetAlarmMenu data = null;
}
