/*
 * Reply holder that carries only a result string, empty by default.
 */
package tw.com.solroro.factorycloud.HYDUTY.Model;

public class DutyInsertData {
    public String result = "";
}
