/*
 * Reply holder pairing a result string with a single DutyHumanDepartMenuData record.
 */
package tw.com.solroro.factorycloud.HYDUTY.Model;

public class DutyUserStandardData {
    public DutyHumanDepartMenuData data;
    public String result = "";
}
