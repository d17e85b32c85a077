/*
 * Response wrapper pairing a result string with a list of DutyHumanDepartMenuData entries.
 */
package tw.com.solroro.factorycloud.HYDUTY.Model;

import java.util.List;

public class DutyHumanDepartMainMenu {
    public List<DutyHumanDepartMenuData> data;
    public String result = "";
}
