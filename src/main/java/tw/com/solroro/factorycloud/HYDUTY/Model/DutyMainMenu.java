/*
 * Top-level wrapper whose data field lists DutyMenu groups.
 */
package tw.com.solroro.factorycloud.HYDUTY.Model;

import java.util.List;

public class DutyMainMenu {
    public List<DutyMenu> data;
}
