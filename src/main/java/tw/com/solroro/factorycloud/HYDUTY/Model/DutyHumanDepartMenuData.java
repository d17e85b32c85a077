/*
 * One person's department entry parsed from JSON. Status is a list of strings that stays null when
 * absent.
 */
package tw.com.solroro.factorycloud.HYDUTY.Model;

import java.util.List;

public class DutyHumanDepartMenuData {
    public int aid = 0;
    public String name = "";
    public String account = "";
    public String departName = "";
    public String position = "";
    public String departID = "";
    public String departgroupname = "";
    public List<String> status;
}
