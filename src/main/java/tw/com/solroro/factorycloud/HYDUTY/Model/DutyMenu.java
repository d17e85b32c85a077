/*
 * One group: its departgroupname plus the DutyMenuHumanData entries belonging to it.
 */
package tw.com.solroro.factorycloud.HYDUTY.Model;

import java.util.List;

public class DutyMenu {
    public String departgroupname = "";
    public List<DutyMenuHumanData> humandata;
}
