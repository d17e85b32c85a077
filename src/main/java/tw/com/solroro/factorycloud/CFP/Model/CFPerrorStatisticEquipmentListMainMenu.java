/*
 * Wraps a list of error-statistic equipment entries; the list starts null.
 */
package tw.com.solroro.factorycloud.CFP.Model;

import java.util.List;

public class CFPerrorStatisticEquipmentListMainMenu {

    public List<CFPerrorStatisticEquipmentListMenu> data ;
}
