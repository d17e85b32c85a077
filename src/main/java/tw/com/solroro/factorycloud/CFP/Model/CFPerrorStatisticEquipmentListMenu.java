/*
 * One equipment entry with eid, name and its list of error-statistic items.
 */
package tw.com.solroro.factorycloud.CFP.Model;

import java.util.List;

public class CFPerrorStatisticEquipmentListMenu {

    public int eid = 0;
    public String name = "";

    public List<CFPerrorStatisticEquipmentListMenuitem> list;
}
