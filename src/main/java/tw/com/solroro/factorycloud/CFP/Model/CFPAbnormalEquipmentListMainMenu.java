/*
 * Wraps a list of abnormal-equipment status groups in one public field, which starts null.
 */
package tw.com.solroro.factorycloud.CFP.Model;

import java.util.List;

public class CFPAbnormalEquipmentListMainMenu {

    public List<CFPAbnormalEquipmentListMenu> data;

}
