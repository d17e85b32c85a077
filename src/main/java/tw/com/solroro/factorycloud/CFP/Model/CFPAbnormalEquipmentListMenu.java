/*
 * Groups abnormal-equipment items under a single status and status name, with two display flags.
 */
package tw.com.solroro.factorycloud.CFP.Model;

import java.util.List;

public class CFPAbnormalEquipmentListMenu {


    public String status;
    public String statusName;
    public List<CFPAbnormalEquipmentListMenuitem> list;
    /**
     * Both flags start true.
     */
    public boolean visible = true;
    public boolean open = true;


}
